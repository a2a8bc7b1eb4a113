/*
 * Inflates one conversation row and fills it from a ConversationItem: the avatar URL and
 * placeholder, the title, and the status and sub-status lines, whose text and color come from the
 * item. The badge area shows either a private-message indicator or a text badge, never both. The
 * holder is created once per row, and the adapter calls configure on each bind.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList._prototypeConcatAdapter.conversationItem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationItemViewHolderBinding
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge
import co.prisator.marcopolo.utils.setColoredText

internal class ConversationItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.conversation_item_view_holder,
        parent,
        false
    )
) {
    val binding = ConversationItemViewHolderBinding.bind(itemView)

    fun configure(conversationItem: ConversationItem) {
        binding.run {
            imageUser.apply {
                setURL(conversationItem.imageUrl.url)
                placeHolder = conversationItem.imageUrl.placeHolder
            }
            val context = itemView.context
            textTitle.text = conversationItem.title

            // Status text is resolved with the context, and its color is a resource id that is
            // turned into a color.
            textStatus.text = conversationItem.status.text(context)
            textStatus.setTextColor(context.getColor(conversationItem.status.color))

            textSubStatus.text = conversationItem.subStatus.text(context)
            textSubStatus.setTextColor(context.getColor(conversationItem.subStatus.color))

            // Both branches set both badge visibilities, so a recycled row never keeps the
            // previous item's badge state.
            when (val badge = conversationItem.badge) {
                ConversationBadge.PrivateMessageIndicator -> {
                    unseenPrivateMessageBadge.visibility = View.VISIBLE
                    textBadge.visibility = View.GONE
                }
                is ConversationBadge.Text -> {
                    unseenPrivateMessageBadge.visibility = View.GONE
                    textBadge.setColoredText(badge.text)
                    // Empty text hides the badge entirely, and GONE also frees its space.
                    textBadge.visibility = if (badge.text.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
