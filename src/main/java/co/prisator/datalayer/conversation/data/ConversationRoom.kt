/*
 * Defines the conversation table row and the read-only views that other layers use on it.
 * ConversationRoom maps every column with a default and implements five domain interfaces, mostly
 * by passing stored fields through. It nests the PushHighlight reasons. isOneOnOne classifies a
 * row from its two type flags. ConversationDao reads these rows and writes either whole rows or
 * partial rows keyed by _id.
 */
package co.prisator.datalayer.conversation.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import co.prisator.datalayer.conversation.domain.BroadcastInfo
import co.prisator.datalayer.conversation.domain.ConversationAvatarInfo
import co.prisator.datalayer.conversation.domain.ConversationBadgeInfo
import co.prisator.datalayer.conversation.domain.ConversationCommon
import co.prisator.datalayer.conversation.domain.ConversationIdInfo
import co.prisator.datalayer.storageHub.data.ArchiveViewState
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import java.time.Instant
import java.util.EnumSet

/**
 * Row of the conversation table. Constructor order follows the table's columns, which the
 * generated readers rely on when they build a row positionally.
 */
@Entity(
    tableName = "conversation",
    indices = [
        Index(name = "index_conversation_bubbledAt", value = ["_bubbledAt"]),
        Index(name = "index_conversation_serverConversationID", value = ["_serverConversationID"]),
    ],
)
/**
 * The primary key defaults to 0 so that Room generates it on insert; the DAO's create paths copy
 * the returned id into a new instance. DAO code writes _createdAt, _modifiedAt and _bubbledAt as
 * epoch millis, and compares the storyline mark directly with message _createdAt. The defaultValue
 * strings become SQL column defaults; for enum columns they must spell an existing constant name,
 * such as UNKNOWN and NONE. A hidden row stays active in DAO queries only when it is a group, a
 * broadcast or a high-priority invite.
 */
data class ConversationRoom(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    override val conversationId: Long = 0L,

    @ColumnInfo(name = "_serverConversationID")
    override val xid: String? = null,

    @ColumnInfo(name = "_iconID")
    override val iconId: String? = null,

    @ColumnInfo(name = "_creatorXID")
    val creatorXid: String? = null,

    @ColumnInfo(name = "_welcomeVideoXID")
    val welcomeVideoXid: String? = null,

    @ColumnInfo(name = "_introMessageXID")
    override val introMessageXid: String? = null,

    @ColumnInfo(name = "_title")
    override val title: String? = null,

    @ColumnInfo(name = "_inviteMessage")
    val inviteMessage: String? = null,

    @ColumnInfo(name = "_groupshareURL")
    val groupShareUrl: String? = null,

    @ColumnInfo(name = "_inviteID")
    val inviteId: String? = null,

    @ColumnInfo(name = "_createdAt")
    val createdAt: Long? = null,

    @ColumnInfo(name = "_modifiedAt")
    val modifiedAt: Long? = null,

    @ColumnInfo(name = "_bubbledAt")
    val bubbledAt: Long? = null,

    @ColumnInfo(name = "_lastOpenedAt")
    val lastOpenedAt: Instant? = null,

    @ColumnInfo(name = "_lastActiveAt")
    val lastActiveAt: Instant? = null,

    @ColumnInfo(name = "_archiveMark")
    val archiveMark: Long? = null,

    @ColumnInfo(name = "_storylineMark")
    val storylineMark: Long? = null,

    @ColumnInfo(name = "_storylineMarkOverridden", defaultValue = "0")
    val isStorylineMarkOverridden: Boolean = false,

    @ColumnInfo(name = "_storylineMarkRefreshNeeded", defaultValue = "0")
    val isStorylineMarkRefreshNeeded: Boolean = false,

    @ColumnInfo(name = "_inviteLinkSentAt")
    val inviteLinkSentAt: Long? = null,

    @ColumnInfo(name = "_inviteLinkNotNowAt")
    val inviteLinkNotNowAt: Instant? = null,

    @ColumnInfo(name = "_group", defaultValue = "0")
    override val isGroup: Boolean = false,

    @ColumnInfo(name = "_isFamilyGroup", defaultValue = "0")
    val isFamilyGroup: Boolean = false,

    @ColumnInfo(name = "_posted", defaultValue = "0")
    val isPosted: Boolean = false,

    @ColumnInfo(name = "_postNeeded", defaultValue = "0")
    val isPostNeeded: Boolean = false,

    @ColumnInfo(name = "_deleted", defaultValue = "0")
    val isDeleted: Boolean = false,

    @ColumnInfo(name = "_hidden", defaultValue = "0")
    val isHidden: Boolean = false,

    @ColumnInfo(name = "_muted", defaultValue = "0")
    val isMuted: Boolean = false,

    @ColumnInfo(name = "_restricted", defaultValue = "0")
    val isRestricted: Boolean = false,

    @ColumnInfo(name = "_needsAttention", defaultValue = "0")
    override val needsAttention: Boolean = false,

    @ColumnInfo(name = "_highPriorityInvite", defaultValue = "0")
    val isHighPriorityInvite: Boolean = false,

    @ColumnInfo(name = "_unreadMessageCount", defaultValue = "0")
    override val unreadMessageCount: Int = 0,

    @ColumnInfo(name = "_creationLocation")
    val creationLocation: ConversationCreationLocation? = null,

    @ColumnInfo(name = "_welcomeViewedByCurrentUser", defaultValue = "0")
    val welcomeViewedByCurrentUser: Boolean = false,

    @ColumnInfo(name = "_currentUserIsAdmin", defaultValue = "0")
    val currentUserIsAdmin: Boolean = false,

    @ColumnInfo(name = "_sortEmptyByQuality", defaultValue = "0")
    val sortEmptyByQuality: Boolean = false,

    @ColumnInfo(name = "_recipientQuality")
    val recipientQuality: Int? = null,

    @ColumnInfo(name = "_favoriteSort", defaultValue = "0")
    val favoriteSort: Int = 0,

    @ColumnInfo(name = "_favorited", defaultValue = "0")
    val isFavorited: Boolean = false,

    @ColumnInfo(name = "_unwatchedFollowup", defaultValue = "0")
    val hasUnwatchedFollowup: Boolean = false,

    @ColumnInfo(name = "_serviceGroup", defaultValue = "0")
    override val isServiceGroup: Boolean = false,

    @ColumnInfo(name = "_addedMembersNeedingInvite", defaultValue = "0")
    val addedMembersNeedingInvite: Boolean = false,

    @ColumnInfo(name = "_notesShown", defaultValue = "0")
    val notesShown: Boolean = false,

    @ColumnInfo(name = "_broadcast", defaultValue = "0")
    override val isBroadcast: Boolean = false,

    @ColumnInfo(name = "_excludeFromUserDiscovery", defaultValue = "0")
    val isExcludedFromUserDiscovery: Boolean = false,

    @ColumnInfo(name = "_broadcastViewerCount", defaultValue = "0")
    val broadcastViewerCount: Int = 0,

    @ColumnInfo(name = "_changesAwaitingPatch", defaultValue = "0")
    val changesAwaitingPatch: EnumSet<ConversationChangesAwaitingPatch> =
        EnumSet.noneOf(ConversationChangesAwaitingPatch::class.java),

    @ColumnInfo(name = "_joinState")
    override val joinState: ConversationJoinState? = null,

    @ColumnInfo(name = "_interactionsViewedAt")
    override val interactionsViewedAt: Long? = null,

    @ColumnInfo(name = "_broadcastInvitesSent", defaultValue = "0")
    override val broadcastInvitesSent: Boolean = false,

    @ColumnInfo(name = "_currentUserRole")
    override val currentUserRole: ConversationUserRole? = null,

    @ColumnInfo(name = "_currentUserPreviousRole")
    override val currentUserPreviousRole: ConversationUserRole? = null,

    @ColumnInfo(name = "_broadcastViewersCanInvite", defaultValue = "0")
    val broadcastViewersCanInvite: Boolean = false,

    @ColumnInfo(name = "_invitedByXID")
    val invitedByXid: String? = null,

    @ColumnInfo(name = "_broadcastSharingType", defaultValue = "UNKNOWN")
    override val broadcastSharingType: BroadcastSharingType = BroadcastSharingType.UNKNOWN,

    @ColumnInfo(name = "_deletedAt")
    val deletedAt: Long? = null,

    @ColumnInfo(name = "_postBackoffTiming_id")
    val postBackoffTimingId: Long? = null,

    @ColumnInfo(name = "_notes")
    val notes: String? = null,

    @ColumnInfo(name = "_notesUpdatedAtMs", defaultValue = "0")
    val notesUpdatedAtMs: Long = 0L,

    @ColumnInfo(name = "_unreadPrivateMessageCount", defaultValue = "0")
    override val unreadPrivateMessageCount: Int = 0,

    @ColumnInfo(name = "_clientArchiveViewState")
    val clientArchiveViewState: ArchiveViewState? = null,

    @ColumnInfo(name = "_canFreeze", defaultValue = "0")
    val canFreeze: Boolean = false,

    @ColumnInfo(name = "_userRequestedThaw", defaultValue = "0")
    val userRequestedThaw: Boolean = false,

    @ColumnInfo(name = "_wasArchived", defaultValue = "0")
    val wasArchived: Boolean = false,

    @ColumnInfo(name = "_trashMark")
    val trashMark: Long? = null,

    @ColumnInfo(name = "_trashArchiveMark")
    val trashArchiveMark: Long? = null,

    @ColumnInfo(name = "_removedMark")
    val removedMark: Long? = null,

    @ColumnInfo(name = "_unrecoverableMark")
    val unrecoverableMark: Long? = null,

    @ColumnInfo(name = "_trashCount", defaultValue = "0")
    override val trashCount: Int = 0,

    @ColumnInfo(name = "_archiveCount", defaultValue = "0")
    override val archiveCount: Int = 0,

    @ColumnInfo(name = "_archivePrevious")
    val archivePrevious: Long? = null,

    @ColumnInfo(name = "_trashArchivePrevious")
    val trashArchivePrevious: Long? = null,

    @ColumnInfo(name = "_reachedEndOfArchive", defaultValue = "0")
    val reachedEndOfArchive: Boolean = false,

    @ColumnInfo(name = "_reachedGlacierMark", defaultValue = "0")
    val reachedGlacierMark: Boolean = false,

    @ColumnInfo(name = "_reachedTrashGlacierMark", defaultValue = "0")
    val reachedTrashGlacierMark: Boolean = false,

    @ColumnInfo(name = "_reachedTrashMark", defaultValue = "0")
    val reachedTrashMark: Boolean = false,

    @ColumnInfo(name = "_reachedRemovedMark", defaultValue = "0")
    val reachedRemovedMark: Boolean = false,

    @ColumnInfo(name = "_reachedEndOfTrashArchive", defaultValue = "0")
    val reachedEndOfTrashArchive: Boolean = false,

    @ColumnInfo(name = "_reachedUnrecoverableMark", defaultValue = "0")
    val reachedUnrecoverableMark: Boolean = false,

    @ColumnInfo(name = "_reachedTrashUnrecoverableMark", defaultValue = "0")
    val reachedTrashUnrecoverableMark: Boolean = false,

    @ColumnInfo(name = "_glacierMark")
    val glacierMark: Long? = null,

    @ColumnInfo(name = "inviteVideoSentAt")
    val inviteVideoSentAt: Long? = null,

    @ColumnInfo(name = "highlightReason", defaultValue = "NONE")
    val highlightReason: PushHighlight? = PushHighlight.NONE,

    @ColumnInfo(name = "highlightedAt")
    val highlightedAt: Instant? = null,

    @ColumnInfo(name = "_needsApproval", defaultValue = "0")
    override val needsApproval: Boolean = false,

    @ColumnInfo(name = "lastRefreshedArchivedOnStorylineDate")
    val lastRefreshedArchivedOnStorylineDate: Instant? = null,

    @ColumnInfo(name = "_broadcastSpecialType")
    override val broadcastSpecialType: BroadcastSpecialType? = null,

    @ColumnInfo(name = "_hydrated")
    val isHydrated: Boolean? = null,
) : ConversationCommon, ConversationAvatarInfo, ConversationIdInfo, ConversationBadgeInfo, BroadcastInfo {
    // Returns the raw title for every kind of conversation, 1:1 included.
    override val groupOrBroadcastTitle: String?
        get() = title

    // Stored as epoch seconds by the Instant converter.
    override val lastActiveAtSec: Long
        get() = lastActiveAt?.epochSecond ?: 0L

    // Passes the stored value through; the DAO writes it in epoch millis.
    override val modifiedAtMs: Long?
        get() = modifiedAt

    // Passes _bubbledAt through; the active-chat queries compare it against millisecond cutoffs.
    override val bubbledAtMs: Long?
        get() = bubbledAt

    // Passes the stored value through with no unit conversion, whatever the interface name says.
    override val archiveMarkSec: Long?
        get() = archiveMark

    override val removedMarkSec: Long?
        get() = removedMark

    // Pass-through; the DAO storyline queries compare this value directly with message _createdAt.
    override val storylineMarkSec: Long?
        get() = storylineMark

    // This getter and the two below only rename stored flags for the interfaces.
    override val storylineMarkRefreshNeeded: Boolean
        get() = isStorylineMarkRefreshNeeded

    override val storylineMarkOverridden: Boolean
        get() = isStorylineMarkOverridden

    override val unwatchedFollowup: Boolean
        get() = hasUnwatchedFollowup

    /**
     * Why a conversation is highlighted on the home screen; stored by name.
     */
    enum class PushHighlight {
        /**
         * Matches the column's SQL default and is also the Kotlin default for highlightReason.
         */
        NONE,
        DORMANT,
        BIRTHDAY,
        REJOINING_USER,
        /**
         * Values are stored by name, so renaming or removing a constant breaks rows that already
         * hold it.
         */
        UNKNOWN,
    }
}

/**
 * True only when both flags are false, the same test as IS_1_ON_1: a broadcast is never 1:1, even
 * when its isGroup is false.
 */
fun ConversationRoom.isOneOnOne() = !isGroup && !isBroadcast
