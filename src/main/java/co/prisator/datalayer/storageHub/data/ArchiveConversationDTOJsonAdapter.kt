/*
 * Converts ArchiveConversationDTO to and from a JSON object with snake_case keys, using one
 * delegate adapter per value type taken from the Moshi instance passed in. fromJson reads keys in
 * any order into locals and records in a bit mask which of the parameters with defaults appeared.
 * It then builds the object either with the plain constructor or, when a default is needed, with
 * Kotlin's defaults constructor found by reflection and cached in constructorRef. toJson writes
 * every property back under the same names in a fixed order.
 */
package co.prisator.datalayer.storageHub.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArchiveConversationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ArchiveConversationDTO>() {
    /**
     * The order of names sets the indices that selectName returns in fromJson, so conversation_id
     * is 0 and archive_count is 15; adding or moving a name means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conversation_id", "group",
            "messages", "client_archive_view_state", "can_freeze", "user_requested_thaw",
            "was_archived", "previous", "archive_mark", "glacier_mark", "trash_mark",
            "trash_archive_mark", "removed_mark", "unrecoverable_mark", "trash_count", "archive_count")

    /**
     * The last argument of each lookup is the property name that Moshi shows in lookup error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "conversationId")

    /**
     * This primitive adapter is shared by group, canFreeze and wasArchived, and fromJson rejects a
     * JSON null for any of them instead of using the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "group")

    private val nullableArchiveMessagesDTOAdapter: JsonAdapter<ArchiveMessagesDTO?> =
            moshi.adapter(ArchiveMessagesDTO::class.java, emptySet(), "messages")

    private val nullableArchiveViewStateAdapter: JsonAdapter<ArchiveViewState?> =
            moshi.adapter(ArchiveViewState::class.java, emptySet(), "clientArchiveViewState")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "userRequestedThaw")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "previous")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "trashCount")

    /**
     * This is set on the first read that lacks a key with a default, so later reads skip the
     * reflective lookup; concurrent first reads may each do the lookup, and the last write is
     * kept.
     */
    @Volatile
    private var constructorRef: Constructor<ArchiveConversationDTO>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ArchiveConversationDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ArchiveConversationDTO {
        // A repeated key overwrites its local, so the last value wins, and a key that never
        // appears keeps this starting value.
        var conversationId: String? = null
        // This false is only a placeholder: when group is absent its mask bit stays set, and the
        // constructor's own default replaces it.
        var group: Boolean? = false
        var messages: ArchiveMessagesDTO? = null
        var clientArchiveViewState: ArchiveViewState? = null
        var canFreeze: Boolean? = false
        var userRequestedThaw: Boolean? = null
        var wasArchived: Boolean? = false
        var previous: Long? = null
        var archiveMark: Long? = null
        var glacierMark: Long? = null
        var trashMark: Long? = null
        var trashArchiveMark: Long? = null
        var removedMark: Long? = null
        var unrecoverableMark: Long? = null
        var trashCount: Int? = null
        var archiveCount: Int? = null
        // A set bit marks a constructor parameter that was absent and keeps its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown name, which it
            // leaves unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once, while a missing key is reported only after
                    // the object ends.
                    conversationId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("conversationId", "conversation_id", reader)
                }
                1 -> {
                    group = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("group", "group", reader)
                    // This clears bit 1, the position of group among the constructor parameters,
                    // so the value read replaces the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // Nullable targets accept JSON null and have no mask bit, so an absent key and a
                // null both leave them null.
                2 -> messages = nullableArchiveMessagesDTOAdapter.fromJson(reader)
                3 -> clientArchiveViewState = nullableArchiveViewStateAdapter.fromJson(reader)
                4 -> {
                    canFreeze = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("canFreeze", "can_freeze", reader)
                    // This clears bit 4, the position of canFreeze.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    userRequestedThaw = nullableBooleanAdapter.fromJson(reader)
                    // An explicit JSON null still clears bit 5, so null, and not the default,
                    // reaches the constructor.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    wasArchived = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wasArchived", "was_archived", reader)
                    // This clears bit 6, the position of wasArchived.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> previous = nullableLongAdapter.fromJson(reader)
                8 -> archiveMark = nullableLongAdapter.fromJson(reader)
                9 -> glacierMark = nullableLongAdapter.fromJson(reader)
                10 -> trashMark = nullableLongAdapter.fromJson(reader)
                11 -> trashArchiveMark = nullableLongAdapter.fromJson(reader)
                12 -> removedMark = nullableLongAdapter.fromJson(reader)
                13 -> unrecoverableMark = nullableLongAdapter.fromJson(reader)
                14 -> trashCount = nullableIntAdapter.fromJson(reader)
                15 -> archiveCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Both skips are needed, because selectName did not consume the name and the
                    // value may be a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask matches only when bits 1, 4, 5 and 6 are all cleared, meaning group,
        // can_freeze, user_requested_thaw and was_archived all appeared. No default is then
        // needed, so the plain constructor is called and its !! casts cannot fail.
        if (mask0 == 0xffffff8d.toInt()) {
            return ArchiveConversationDTO(
                    conversationId ?: throw Util.missingProperty("conversationId",
                            "conversation_id", reader), group!!, messages, clientArchiveViewState,
                    canFreeze!!, userRequestedThaw, wasArchived!!, previous, archiveMark,
                    glacierMark, trashMark, trashArchiveMark, removedMark, unrecoverableMark,
                    trashCount, archiveCount)
        } else {
            // This lookup takes the 16 regular parameter types followed by an Int mask and the
            // marker type. Each type must match exactly, primitive or boxed, or
            // getDeclaredConstructor throws.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ArchiveConversationDTO> = this.constructorRef ?:
                    ArchiveConversationDTO::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaPrimitiveType,
                    ArchiveMessagesDTO::class.java, ArchiveViewState::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For example, JSON that lacks only can_freeze leaves mask0 at 0xffffff9d. The
            // constructor then applies can_freeze's default and ignores the false passed in that
            // position, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                    conversationId ?: throw Util.missingProperty("conversationId",
                            "conversation_id", reader),
                    group, messages, clientArchiveViewState, canFreeze, userRequestedThaw,
                    wasArchived, previous, archiveMark, glacierMark, trashMark, trashArchiveMark,
                    removedMark, unrecoverableMark, trashCount, archiveCount, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArchiveConversationDTO?) {
        // Callers that need null must wrap this adapter with nullSafe, because a direct call with
        // null throws.
        if (value_  == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nullable ones included, in the same order as options; the
        // writer's serializeNulls setting decides whether a null value still produces its key.
        writer.beginObject()
        writer.name("conversation_id")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("group")
        booleanAdapter.toJson(writer, value_.group)
        writer.name("messages")
        nullableArchiveMessagesDTOAdapter.toJson(writer, value_.messages)
        writer.name("client_archive_view_state")
        nullableArchiveViewStateAdapter.toJson(writer, value_.clientArchiveViewState)
        writer.name("can_freeze")
        booleanAdapter.toJson(writer, value_.canFreeze)
        writer.name("user_requested_thaw")
        nullableBooleanAdapter.toJson(writer, value_.userRequestedThaw)
        writer.name("was_archived")
        booleanAdapter.toJson(writer, value_.wasArchived)
        writer.name("previous")
        nullableLongAdapter.toJson(writer, value_.previous)
        writer.name("archive_mark")
        nullableLongAdapter.toJson(writer, value_.archiveMark)
        writer.name("glacier_mark")
        nullableLongAdapter.toJson(writer, value_.glacierMark)
        writer.name("trash_mark")
        nullableLongAdapter.toJson(writer, value_.trashMark)
        writer.name("trash_archive_mark")
        nullableLongAdapter.toJson(writer, value_.trashArchiveMark)
        writer.name("removed_mark")
        nullableLongAdapter.toJson(writer, value_.removedMark)
        writer.name("unrecoverable_mark")
        nullableLongAdapter.toJson(writer, value_.unrecoverableMark)
        writer.name("trash_count")
        nullableIntAdapter.toJson(writer, value_.trashCount)
        writer.name("archive_count")
        nullableIntAdapter.toJson(writer, value_.archiveCount)
        writer.endObject()
    }
}
