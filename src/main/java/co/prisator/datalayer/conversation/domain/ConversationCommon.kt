package co.prisator.datalayer.conversation.domain

// This class acts as a pseudo view transformer for use in common tasks. For everything else, you
// *probably* want to use one of the more targeted leaf interface descriptors.
interface ConversationCommon {
    val conversationId: Long
    val xid: String?
    val lastActiveAtSec: Long
    val title: String?
    val groupOrBroadcastTitle get() = title
    val unreadMessageCount: Int
    val trashCount: Int
    val archiveCount: Int
    val isBroadcast: Boolean
    val isGroup: Boolean
    /**
     * One-on-one is derived, not stored: any conversation with both flags false counts as
     * one-on-one.
     */
    val isOneOnOne get() = (!isGroup && !isBroadcast)
    val isServiceGroup: Boolean
    val modifiedAtMs: Long?
    val bubbledAtMs: Long?
    val archiveMarkSec: Long?
    val removedMarkSec: Long?
    val iconId: String?
    val introMessageXid: String?
    val storylineMarkSec: Long?
    val storylineMarkRefreshNeeded: Boolean
    val storylineMarkOverridden: Boolean
    val unwatchedFollowup: Boolean
}
