/*
 * Turns a conversation's badge info into the one ConversationBadge its list row shows, resolving
 * labels through the injected resource provider. build checks the join state first; only if that
 * yields nothing does getDefaultBehaviour apply a fixed priority, and the first matching rule
 * wins.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.conversation.domain.ConversationBadgeInfo
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ColoredText
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge.PrivateMessageIndicator
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge.Text

class ConversationBadgeBuilder(private val resourceProvider: ResourceProviderIntf) {
    fun build(badgeInfo: ConversationBadgeInfo): ConversationBadge {
        // A null join state, BROADCAST_JOINED and UNKNOWN all fall through to the default rules;
        // both invited variants return early, outranking any unread count.
        badgeInfo.joinState?.let {
            when (it) {
                ConversationJoinState.BROADCAST_INVITED,
                ConversationJoinState.BROADCAST_INVITED_INDIRECT ->
                    return Text(
                        text = ColoredText(resourceProvider.stringResource(R.string.conversation_badge_status_invited)),
                    )
                ConversationJoinState.BROADCAST_JOINED,
                ConversationJoinState.UNKNOWN -> {}
            }
        }

        return getDefaultBehaviour(badgeInfo)
    }

    private fun getDefaultBehaviour(badgeInfo: ConversationBadgeInfo): ConversationBadge {
        // The count is formatted into the string, e.g. 3 unread builds the unread label with 3; a
        // count of zero or less moves on to the next rule.
        return if (badgeInfo.unreadMessageCount > 0) {
            Text(
                text =
                    ColoredText(
                        resourceProvider.stringResource(
                            R.string.conversation_badge_status_unread,
                            badgeInfo.unreadMessageCount,
                        ),
                    ),
            )
        } else if (badgeInfo.isBroadcastOwnerOrCoowner && badgeInfo.unreadPrivateMessageCount > 0) {
            // Reached only when no regular messages are unread and the user owns or co-owns the
            // broadcast.
            PrivateMessageIndicator
        } else if (badgeInfo.needsAttention) {
            // Only this label passes an explicit color; the other text badges pass none.
            ConversationBadge.Text(
                text =
                    ColoredText(
                        text = resourceProvider.stringResource(R.string.conversation_badge_status_new),
                        color = R.color.summer_sky,
                    ),
            )
        } else {
            // With no rule matching, a text badge from the empty string resource is still
            // returned, never null.
            Text(
                text = ColoredText(resourceProvider.stringResource(R.string.empty)),
            )
        }
    }
}
