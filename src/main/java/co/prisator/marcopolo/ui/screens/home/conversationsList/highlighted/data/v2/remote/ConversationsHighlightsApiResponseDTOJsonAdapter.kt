/*
 * Converts ConversationsHighlightsApiResponseDTO to and from JSON in Moshi's generated-adapter
 * style. fromJson reads the single known key through a list adapter and skips all others, and
 * toJson writes that key back. The list adapter is resolved once, from the Moshi passed to the
 * constructor.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationsHighlightsApiResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationsHighlightsApiResponseDTO>() {
  /**
   * selectName returns 0 for "highlighted_conversations" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("highlighted_conversations")

  private val listOfConversationHighlightDTOAdapter:
      JsonAdapter<List<ConversationHighlightDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConversationHighlightDTO::class.java),
      emptySet(), "conversationsHighlights")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ConversationsHighlightsApiResponseDTO").append(')') }

  override fun fromJson(reader: JsonReader):
      ConversationsHighlightsApiResponseDTO {
    var conversationsHighlights: List<ConversationHighlightDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the list fails here at once, while a missing key is only caught after
        // the loop.
        0 -> conversationsHighlights = listOfConversationHighlightDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationsHighlights", "highlighted_conversations",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConversationsHighlightsApiResponseDTO(
        conversationsHighlights = conversationsHighlights ?: throw Util.missingProperty("conversationsHighlights", "highlighted_conversations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversationsHighlightsApiResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("highlighted_conversations")
    listOfConversationHighlightDTOAdapter.toJson(writer, value_.conversationsHighlights)
    writer.endObject()
  }
}
