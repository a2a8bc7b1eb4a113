/*
 * Fills a conversations list cell binding from a ConversationItem: avatar, title, status and
 * sub-status lines, badge, muted and blocked markers, and an optional small icon.
 * HighlightedConversationsListCell.bind calls it before wiring the overflow click. The file
 * annotation fixes the name of the JVM class that holds the top-level function.
 */
@file:JvmName("HighlightedConversationsListCellKt")

package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationsListCellBinding
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge
import co.prisator.marcopolo.utils.setColoredText

/**
 * Configure a conversations list cell with a flat [ConversationItem].
 */
internal fun ConversationsListCellBinding.configure(conversation: ConversationItem) {
    conversationsListCellIcon.setURL(conversation.imageUrl.url)
    conversationsListCellIcon.setPlaceHolder(conversation.imageUrl.placeHolder)
    conversationsListCellIcon.setAnimationEnabled(true)

    val context: Context = root.context

    conversationsListCellTitle.text = conversation.title.stringValue(context)
    conversationsListCellTitle.setTextColor(context.getColor(R.color.slate))

    conversationsListCellSubtitle.text = conversation.status.text(context)
    // Each text line is hidden when its resolved text is blank, so an empty status or sub-status
    // takes no space; its colour is still set from the status.
    conversationsListCellSubtitle.isVisible = conversationsListCellSubtitle.text.isNotBlank()
    conversationsListCellSubtitle.setTextColor(context.getColor(conversation.status.color))

    conversationsListCellSubstatus.text = conversation.subStatus.text(context)
    conversationsListCellSubstatus.isVisible = conversationsListCellSubstatus.text.isNotBlank()
    conversationsListCellSubstatus.setTextColor(context.getColor(conversation.subStatus.color))

    // Each branch sets the visibility of both badge views, so the private-message indicator and
    // the text badge never show together.
    when (val badge = conversation.badge) {
        ConversationBadge.PrivateMessageIndicator -> {
            conversationsListCellBadge.visibility = View.GONE
            conversationsListCellBroadcastUnseenPrivateMessageBadge.visibility = View.VISIBLE
        }

        is ConversationBadge.Text -> {
            conversationsListCellBroadcastUnseenPrivateMessageBadge.visibility = View.GONE
            conversationsListCellBadge.setColoredText(badge.text)
            // An empty badge text hides the text badge too, leaving neither badge visible.
            conversationsListCellBadge.isVisible = badge.text.isNotEmpty
        }
    }

    conversationsListCellMuted.isVisible = conversation.isMuted
    conversationsListCellBlocked.isVisible = conversation.isBlocked

    val icon = conversation.icon
    // With no icon the view is only hidden; its drawable is set only when an icon is present.
    conversationsListSmallIcon.isVisible = icon != null
    if (icon != null) {
        conversationsListSmallIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                icon.drawable
            )
        )
    }
}
