/*
 * Maps one row of the Room table "message" to a Kotlin value. The constructor stores raw column
 * values: string ids, epoch-second timestamps, many boolean flags and enum-typed columns. The
 * getters in the class body wrap those values in typed ids and Instants, and derive the note and
 * read states. Each getter is computed on every access from the stored fields, so a copy() with
 * changed columns updates them without further work.
 */
package co.prisator.datalayer.conversation

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import co.prisator.contracts.datalayer.data.ImageXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.seconds.RelatedSecondsData
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.ReceiveScenario
import java.time.Instant

/**
 * The three indexes cover lookups and ordering by conversation, creator and creation time. Their
 * explicit names are part of the Room schema, so renaming one changes the schema and needs a
 * matching migration.
 */
@Entity(
    tableName = "message",
    indices = [
        Index(value = ["_conversation_id"], name = "index_message_conversation_id"),
        Index(value = ["_creator_id"], name = "index_message_creator_id"),
        Index(value = ["_createdAt"], name = "index_message_createdAt")
    ]
)
data class MessageRoom constructor(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "_id")
    val xid: String,

    @ColumnInfo(name = "_conversation_id")
    val conversationId: Long,

    @ColumnInfo(name = "_creator_id")
    val creatorId: Long? = null,

    @ColumnInfo(name = "_createdAt")
    val createdAt: Long = Instant.now().epochSecond,

    @ColumnInfo(name = "_event")
    val event: MessageEvent? = null,

    @ColumnInfo(name = "_text")
    val text: String? = null,

    @ColumnInfo(name = "_textBackground", defaultValue = "0")
    val noteBackground: NoteBackground = NoteBackground.Blue,

    @ColumnInfo(name = "_imported", defaultValue = "0")
    val isImported: Boolean = false,

    @ColumnInfo(name = "_imageXID")
    val imageXid: String? = null,

    @ColumnInfo(name = "_imageUploaded")
    val isImageUploaded: Boolean = false,

    @ColumnInfo(name = "_video_id")
    val videoXid: String? = null,

    @ColumnInfo(name = "_lastPlayLocation")
    val lastPlayLocation: Double? = 0.0,

    @ColumnInfo(name = "_prototype")
    val prototype: String? = null,

    @ColumnInfo(name = "_viewed", defaultValue = "0")
    val isViewed: Boolean = false,

    @ColumnInfo(name = "_put", defaultValue = "0")
    val put: Boolean = false,

    @ColumnInfo(name = "_putNeeded", defaultValue = "0")
    val isPutNeeded: Boolean = false,

    @ColumnInfo(name = "_interrupted", defaultValue = "0")
    val isInterrupted: Boolean = false,

    @ColumnInfo(name = "_parsedAsArchived", defaultValue = "0")
    val parsedAsArchived: Boolean = false,

    @ColumnInfo(name = "_parsedAsTrash", defaultValue = "0")
    val parsedAsTrash: Boolean = false,

    @ColumnInfo(name = "_hidden", defaultValue = "0")
    val isHidden: Boolean = false,

    @ColumnInfo(name = "_blocked", defaultValue = "0")
    val isBlocked: Boolean = false,

    @ColumnInfo(name = "_deleted", defaultValue = "0")
    val isDeleted: Boolean = false,

    @ColumnInfo(name = "_live", defaultValue = "0")
    val isLive: Boolean = false,

    @ColumnInfo(name = "_presentAtRecordStart", defaultValue = "0")
    val isPresentAtRecordStart: Boolean = false,

    @ColumnInfo(name = "_playbackIncomplete", defaultValue = "0")
    val isPlaybackIncomplete: Boolean = false,

    @ColumnInfo(name = "_contentOverrideType")
    val contentOverrideType: MessageContentOverrideType? = null,

    @ColumnInfo(name = "_reactionsEmojis")
    val reactionEmojis: String? = null,

    @ColumnInfo(name = "_receivedAt", defaultValue = "0")
    val receivedAt: Long = 0,

    @ColumnInfo(name = "_receiveScenario", defaultValue = "SYNC")
    val receiveScenario: ReceiveScenario = ReceiveScenario.SYNC,

    @ColumnInfo(name = "_bookmarked", defaultValue = "0")
    val isBookmarked: Boolean = false,

    @ColumnInfo(name = "_forwarded", defaultValue = "0")
    val isForwarded: Boolean = false,

    @ColumnInfo(name = "_fromMessageXID")
    val fromMessageXid: String? = null,

    @ColumnInfo(name = "_fromConversationXID")
    val fromConversationXid: String? = null,

    @ColumnInfo(name = "_hasReminder", defaultValue = "0")
    val hasReminder: Boolean = false,

    @Embedded
    val relatedSecondData: RelatedSecondsData? = null,

    @ColumnInfo(name = "_actionLabel")
    val actionLabel: String? = null,

    @ColumnInfo(name = "_action")
    val action: String? = null,

    @ColumnInfo(name = "_allowTextReply", defaultValue = "0")
    val allowTextReply: Boolean = false,

    @ColumnInfo(name = "_description")
    val description: String? = null,

    @ColumnInfo(name = "_subject")
    val subject: String? = null,

    @ColumnInfo(name = "_shareURL")
    val shareUrl: String? = null,

    @ColumnInfo(name = "_urgent", defaultValue = "0")
    val isUrgent: Boolean = false,

    @ColumnInfo(name = "_animateText", defaultValue = "0")
    val animateText: Boolean = false,

    // SPECIALIZED PORTION
    @ColumnInfo(name = "_specializedType")
    val specializedType: String? = null,

    @ColumnInfo(name = "_specializedEmoji")
    val specializedEmoji: String? = null,

    // @formatter:off
        @ColumnInfo(name = "_specializedTextBackground", defaultValue = "0")
        val specializedTextBackground: NoteBackground = NoteBackground.Blue,
    // @formatter:on

    // Topics

    // @formatter:off
        @ColumnInfo(name = "_topicText")
        val topicText: String? = null,

        @ColumnInfo(name = "_topicType", defaultValue = "NONE")
        val topicType: MessageTopicType = MessageTopicType.NONE,
    // @formatter:on

    // @formatter:off
        @ColumnInfo(name = "_putBackoffTiming_id")
        val putBackoffTiming: Long? = null,
    // @formatter:on

    @ColumnInfo(name = "_archiveMark")
    val archiveMark: Long? = null,

    @ColumnInfo(name = "_label")
    val label: String? = null,

    @ColumnInfo(name = "_labelColor", defaultValue = "BLUE")
    val labelColor: MessageLabelColor = MessageLabelColor.BLUE,

    @ColumnInfo(name = "_repliedToMessage")
    val repliedToMessage: MessageXid? = null,

    @ColumnInfo(name = "_hydrated")
    val isHydrated: Boolean? = true
) {
    // Builds a new MessageXid wrapper around the stored string on each call.
    val messageXid: MessageXid get() = MessageXid(xid)
    // Returns exactly the same value as messageXid.
    val mxid: MessageXid get() = messageXid
    // A null creatorId yields null rather than a UserId.
    val creatorUid: UserId? get() = creatorId?.let { UserId(it) }
    // The stored string goes into the typed wrapper unchanged, and null stays null.
    val vxid: VideoXid? get() = videoXid?.let { VideoXid(it) }
    // Works the same way as vxid, using the image column.
    val ixid: ImageXid? get() = imageXid?.let { ImageXid(it) }
    // createdAt holds whole seconds, so createdAt = 60 becomes the instant one minute after the
    // epoch, with no millisecond part.
    val createdAtInstant: Instant get() = Instant.ofEpochSecond(createdAt)

    // A message with text counts as a note
    val isNotePolo: Boolean get() = text != null
    // Zero is both the Kotlin and the SQL default, so it is treated as "no receive time" and
    // returns null, as does any negative value. For example, receivedAt = 0 gives null, while
    // receivedAt = 5 gives the instant five seconds after the epoch.
    val receivedAtInstant: Instant? get() = if (receivedAt > 0) Instant.ofEpochSecond(receivedAt) else null

    // Both conditions must hold. For example, isViewed = true with isPlaybackIncomplete = true
    // gives false, and isViewed = false gives false whatever the playback flag is.
    val isRead: Boolean get() = !isPlaybackIncomplete && isViewed
}
