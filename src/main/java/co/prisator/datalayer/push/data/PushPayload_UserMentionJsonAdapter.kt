/*
 * Reads and writes a PushPayload.UserMention as a JSON object with four string keys, "cid", "mid",
 * "mention_text" and "context", through one shared String adapter. No property has a default, so
 * fromJson needs no mask or reflection. It collects the four values and calls the constructor by
 * name, failing if any value is missing.
 */
package co.prisator.datalayer.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PushPayload_UserMentionJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushPayload.UserMention>() {
  /**
   * Position in this list is the index selectName returns, so "cid" is 0 and "context" is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cid", "mid", "mention_text",
      "context")

  /**
   * One adapter serves all four keys because each is a plain String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationXid")

  /**
   * 45 = 21 for the prefix + 23 for the type name + 1 for the parenthesis.
   */
  override fun toString(): String =
      buildString(45) {
        append("GeneratedJsonAdapter(").append("PushPayload.UserMention").append(')')
      }

  override fun fromJson(reader: JsonReader): PushPayload.UserMention {
    var conversationXid: String? = null
    var messageXid: String? = null
    var mentionText: String? = null
    var context: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws at once, so a variable stays null only when its key is absent.
          conversationXid = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("conversationXid", "cid", reader)
        }
        1 -> {
          messageXid = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("messageXid", "mid", reader)
        }
        2 -> {
          mentionText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mentionText", "mention_text", reader)
        }
        3 -> {
          context = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("context", "context", reader)
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PushPayload.UserMention(
        conversationXid = conversationXid ?: throw Util.missingProperty("conversationXid", "cid",
            reader),
        messageXid = messageXid ?: throw Util.missingProperty("messageXid", "mid", reader),
        mentionText = mentionText ?: throw Util.missingProperty("mentionText", "mention_text",
            reader),
        context = context ?: throw Util.missingProperty("context", "context", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushPayload.UserMention?) {
    // Only non-null values are written, and each call emits all four keys in a fixed order.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cid")
    stringAdapter.toJson(writer, value_.conversationXid)
    writer.name("mid")
    stringAdapter.toJson(writer, value_.messageXid)
    writer.name("mention_text")
    stringAdapter.toJson(writer, value_.mentionText)
    writer.name("context")
    stringAdapter.toJson(writer, value_.context)
    writer.endObject()
  }
}
