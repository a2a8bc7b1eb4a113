/*
 * Fills a conversation row binding from a ConversationItem: the avatar, title, status and
 * substatus lines, badge, muted and blocked markers, and small icon. Each view whose visibility is
 * changed here gets it set on every path. So a binding reused for another conversation keeps
 * nothing from the previous one. The view-based cell calls this from bind.
 */
@file:JvmName("ConversationsListCellKt")

package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationsListCellBinding
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge
import co.prisator.marcopolo.utils.setColoredText

fun ConversationsListCellBinding.configure(conversation: ConversationItem) {
    with(conversationsListCellIcon) {
        setURL(conversation.imageUrl.url)
        setPlaceHolder(conversation.imageUrl.placeHolder)
        setAnimationEnabled(true)
    }

    val context = root.context

    conversationsListCellTitle.apply {
        text = conversation.title
        // The title color stays the same whatever the status, while the status and substatus lines
        // take their colors from the item.
        setTextColor(context.getColor(R.color.slate))
    }

    conversationsListCellSubtitle.apply {
        text = conversation.status.text(context)
        // Hidden when the status text is empty or only whitespace.
        isVisible = text.isNotBlank()
        setTextColor(context.getColor(conversation.status.color))
    }

    // Computed once and then used for both the text and the blank check.
    val substatusText = conversation.subStatus.text(context)
    conversationsListCellSubstatus.apply {
        text = substatusText
        isVisible = substatusText.isNotBlank()
        setTextColor(context.getColor(conversation.subStatus.color))
    }

    // At most one badge view is visible. That is the private-message indicator, or the text badge
    // when its text is non-empty, or neither of them.
    when (val bg = conversation.badge) {
        ConversationBadge.PrivateMessageIndicator -> {
            conversationsListCellBadge.isVisible = false
            conversationsListCellBroadcastUnseenPrivateMessageBadge.isVisible = true
        }
        is ConversationBadge.Text -> {
            conversationsListCellBroadcastUnseenPrivateMessageBadge.isVisible = false
            conversationsListCellBadge.apply {
                setColoredText(bg.text)
                isVisible = bg.text.isNotEmpty
            }
        }
        else -> {
            conversationsListCellBroadcastUnseenPrivateMessageBadge.isVisible = false
            conversationsListCellBadge.isVisible = false
        }
    }

    conversationsListCellMuted.isVisible = conversation.isMuted
    conversationsListCellBlocked.isVisible = conversation.isBlocked

    // Shows the small icon with the item's drawable when an icon is set, and otherwise hides it.
    conversation.icon?.let { icon ->
        conversationsListSmallIcon.apply {
            isVisible = true
            setImageDrawable(AppCompatResources.getDrawable(context, icon.drawable))
        }
    } ?: run { conversationsListSmallIcon.isVisible = false }
}
