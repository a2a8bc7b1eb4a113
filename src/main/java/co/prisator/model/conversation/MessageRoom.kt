/*
 * Maps one row of the Room table "message" to an immutable Kotlin value, with each property bound
 * to an underscore-prefixed column name. Each defaultValue sets the SQL default the schema
 * declares for that column, while the Kotlin default applies when an instance is built in code.
 * Times are stored as whole epoch seconds in Long columns, and the getter methods convert them to
 * Instant when read. The typed id and the note flag are computed properties with no backing field,
 * so Room stores no column for them. The @Embedded relatedSecondData has its fields flattened into
 * this same table rather than a separate one.
 */
package co.prisator.model.conversation

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.model.common.MessageXid
import co.prisator.model.seconds.RelatedSecondsData
import co.prisator.model.temp.NoteBackground
import java.time.Instant

/**
 * Represents a message in the database.
 */
@Entity(
    tableName = "message",
)
/**
 * PrimaryKey(false) turns off auto-generation, so every instance must be given its own xid before
 * insert; the id is a String, not a row number. The createdAt default calls Instant.now() each
 * time an instance is built without that argument. copy() passes the existing value through, so a
 * copied message keeps its original creation time. lastPlayLocation and isHydrated are nullable
 * but default to 0.0 and true rather than null, so a null read back from a row differs from an
 * instance built in code.
 */
data class MessageRoom(
    @PrimaryKey(false)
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
    @Deprecated(message = "Can be removed when storageHubMinStorylinePolosInfraAndroidV2 is resolved on", level = DeprecationLevel.WARNING)
    @ColumnInfo(name = "_isArchived", defaultValue = "0")
    val isArchived: Boolean = false,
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
    val receivedAt: Long = 0L,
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
    @ColumnInfo(name = "_specializedType")
    val specializedType: String? = null,
    @ColumnInfo(name = "_specializedEmoji")
    val specializedEmoji: String? = null,
    @ColumnInfo(name = "_specializedTextBackground", defaultValue = "0")
    val specializedTextBackground: NoteBackground = NoteBackground.Blue,
    @ColumnInfo(name = "_topicText")
    val topicText: String? = null,
    @ColumnInfo(name = "_topicType", defaultValue = "NONE")
    val topicType: MessageTopicType = MessageTopicType.NONE,
    @ColumnInfo(name = "_putBackoffTiming_id")
    val putBackoffTiming: Long? = null,
    @ColumnInfo(name = "_archiveMark")
    val archiveMark: Long? = null,
    @ColumnInfo(name = "_hydrated")
    val isHydrated: Boolean? = true
) {

    /**
     * Returns the [MessageXid] for this message
     */
    val messageXid: MessageXid
        get() = MessageXid(xid)

    // Whole seconds are turned back into an Instant with zero nanoseconds. For example, a
    // createdAt of 90 gives the instant 90 seconds after the epoch.
    fun getCreatedAtInstant(): Instant {
        return Instant.ofEpochSecond(createdAt)
    }

    // A receivedAt of 0 means no receive time was recorded, since both the Kotlin default and the
    // column default are 0.
    fun getReceivedAtInstant(): Instant? {
        // Any value that is not positive yields null, so both 0 and -5 give null, while 1 gives
        // one second after the epoch.
        return if (receivedAt > 0) {
            Instant.ofEpochSecond(receivedAt)
        } else {
            null
        }
    }

    // The flag is true whenever text is non-null, including an empty string. It is false only when
    // the text column holds null.
    val isNotePolo: Boolean
        get() = text != null
}
