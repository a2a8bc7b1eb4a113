/*
 * Picks the analytics value that reports a conversation's home-screen chat state, or null when
 * that state is not reported. The `when` is used as a returned expression and has no `else`, so
 * the compiler requires it to cover every ChatStateStatus case. A new status type will not compile
 * until it gets a branch here. Several conversation kinds share one value, so the result alone
 * does not say which kind of conversation it came from.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import co.prisator.marcopolo.analytics.AnalyticSchema

class ConversationChatStateAnalyticsBuilder {

    /**
     * Callers must handle null. Every Broadcast status except NeedsApproval returns null, and so
     * does TestBot. For example, Broadcast.Joined gives null, while Broadcast.NeedsApproval gives
     * NEEDS_APPROVAL.
     */
    fun forStatus(status: ChatStateStatus): AnalyticSchema.Properties.ConversationHomeStatus? {
        // Branches with `is` match on type, so they work for cases that carry data. Branches
        // without `is` compare against a single object by equality.
        return when (status) {
            is ChatStateStatus.OneOnOne.Emoji -> AnalyticSchema.Properties.ConversationHomeStatus.EMOJI
            ChatStateStatus.Broadcast.FinishSetup -> null
            is ChatStateStatus.Broadcast.Invited -> null
            is ChatStateStatus.Broadcast.InvitedIndirect -> null
            ChatStateStatus.Broadcast.Joined -> null
            is ChatStateStatus.Broadcast.JoinedAsOwnerOrCoowner -> null
            is ChatStateStatus.Broadcast.JoinedAsViewerOrInvitee -> null
            ChatStateStatus.Broadcast.NewCoOwner -> null
            is ChatStateStatus.Broadcast.NeedsApproval -> AnalyticSchema.Properties.ConversationHomeStatus.NEEDS_APPROVAL
            ChatStateStatus.Group.AddMembers -> AnalyticSchema.Properties.ConversationHomeStatus.ADD_MEMBERS
            is ChatStateStatus.Group.Emoji -> AnalyticSchema.Properties.ConversationHomeStatus.EMOJI
            ChatStateStatus.Group.Chat -> AnalyticSchema.Properties.ConversationHomeStatus.CHAT
            is ChatStateStatus.Group.PoloReceived -> AnalyticSchema.Properties.ConversationHomeStatus.POLO_RECEIVED
            is ChatStateStatus.Group.PoloSentUnWatched -> AnalyticSchema.Properties.ConversationHomeStatus.POLO_SENT_UNWATCHED
            is ChatStateStatus.Group.PoloSentWatched -> AnalyticSchema.Properties.ConversationHomeStatus.POLO_SENT_WATCHED
            is ChatStateStatus.Group.NeedsApproval -> AnalyticSchema.Properties.ConversationHomeStatus.NEEDS_APPROVAL
            ChatStateStatus.OneOnOne.AddedUnregistered -> AnalyticSchema.Properties.ConversationHomeStatus.ADDED_UNREGISTERED
            ChatStateStatus.OneOnOne.InviteNeeded -> AnalyticSchema.Properties.ConversationHomeStatus.INVITE_NEEDED
            is ChatStateStatus.OneOnOne.InviteSent -> AnalyticSchema.Properties.ConversationHomeStatus.INVITE_SENT
            is ChatStateStatus.OneOnOne.PoloReceived -> AnalyticSchema.Properties.ConversationHomeStatus.POLO_RECEIVED
            is ChatStateStatus.OneOnOne.PoloSentUnWatched -> AnalyticSchema.Properties.ConversationHomeStatus.POLO_SENT_UNWATCHED
            is ChatStateStatus.OneOnOne.PoloSentWatched -> AnalyticSchema.Properties.ConversationHomeStatus.POLO_SENT_WATCHED
            ChatStateStatus.OneOnOne.VideoInviteNeeded -> AnalyticSchema.Properties.ConversationHomeStatus.VIDEO_INVITE_NEEDED
            is ChatStateStatus.OneOnOne.VideoInviteSent -> AnalyticSchema.Properties.ConversationHomeStatus.VIDEO_INVITE_SENT
            is ChatStateStatus.OneOnOne.BirthdayWishesSent -> AnalyticSchema.Properties.ConversationHomeStatus.HAPPY_BIRTHDAY_SENT
            is ChatStateStatus.OneOnOne.Waved -> AnalyticSchema.Properties.ConversationHomeStatus.POLO_SENT
            is ChatStateStatus.OneOnOne.NeedsApproval -> AnalyticSchema.Properties.ConversationHomeStatus.NEEDS_APPROVAL
            is ChatStateStatus.OneOnOne.Deleted -> AnalyticSchema.Properties.ConversationHomeStatus.DELETED
            is ChatStateStatus.OneOnOne.Blocked -> AnalyticSchema.Properties.ConversationHomeStatus.BLOCKED
            is ChatStateStatus.OneOnOne.None -> AnalyticSchema.Properties.ConversationHomeStatus.NONE
            ChatStateStatus.TestBot -> null
            is ChatStateStatus.Transcribed -> AnalyticSchema.Properties.ConversationHomeStatus.POLO_TRANSCRIBED
            ChatStateStatus.Broadcast.None -> null
        }
    }
}
