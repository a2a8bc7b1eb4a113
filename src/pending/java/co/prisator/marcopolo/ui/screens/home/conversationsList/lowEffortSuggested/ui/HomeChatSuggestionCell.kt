/*
 * Renders one suggested-chat row from a HomeChatSuggestionItem, with avatar, name and a last-seen
 * status line. Chat, wave and close taps go to callbacks supplied by the caller, each receiving
 * the item's userId, and close also receives its xid. The same userId serves as the cell's diffing
 * id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.lowEffortSuggested.ui

import android.content.Context
import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeChatSuggestionCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.lowEffortSuggested.domain.HomeChatSuggestionItem
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.toLastSeenText

class HomeChatSuggestionCell(
    private val item: HomeChatSuggestionItem,
    private val onChatClicked: (userId: Long) -> Unit,
    private val onWaveClicked: (userId: Long) -> Unit,
    private val onCloseHomeChatSuggestionClicked: (userId: Long, xid: String) -> Unit
) : DiffableViewItem<HomeChatSuggestionCellBinding, HomeChatSuggestionItem>(
    modelId = item.userId,
    model = item,
    resId = R.layout.home_chat_suggestion_cell
) {

    override fun initialize(view: View): HomeChatSuggestionCellBinding =
        HomeChatSuggestionCellBinding.bind(view)

    @Suppress("MaxLineLength")
    override fun bind(binding: HomeChatSuggestionCellBinding, position: Int) {
        with(binding) {
            val context = root.context

            userImageView.setURL(item.imageUrl.url)
            userImageView.setPlaceHolder(item.imageUrl.placeHolder)

            titleText.text = item.name
            statusText.text = item.statusText(context)

            // The listeners capture this cell's item, so each bind points them at this item's ids.
            chatButton.setOnClickListener { onChatClicked(item.userId) }
            closeButton.setOnClickListener { onCloseHomeChatSuggestionClicked(item.userId, item.xid) }
            waveButton.setOnClickListener { onWaveClicked(item.userId) }
        }
    }
}

/**
 * Picks the status wording. If the item hides its active date, an approximate text is built from
 * lastSeenAt's epoch seconds. Otherwise the exact last-seen text is used.
 */
private fun HomeChatSuggestionItem.statusText(context: Context): String {
    if (isActiveDateHidden) {
        return StringUtils.createApproximateLastSeenText(context, lastSeenAt.epochSecond)
    }
    return lastSeenAt.toLastSeenText(context)
}
