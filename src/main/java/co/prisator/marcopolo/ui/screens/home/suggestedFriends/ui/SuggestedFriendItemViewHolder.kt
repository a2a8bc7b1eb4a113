/*
 * Shows one suggested-friend row in a RecyclerView. The holder inflates its layout once, and
 * configure then copies the item's image, name, labels and button texts into the views. It routes
 * the action button to one callback and the wave button to the other. Private extension helpers
 * below work out the wave button's visibility, alpha and background from the item's wave text and
 * waved state. The action listener is set for every item, but the wave listener is set only for
 * Wave items.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SuggestedFriendItemViewHolderBinding
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem
import co.prisator.marcopolo.ui.widgets.imageviews.MPImageView
import co.prisator.marcopolo.utils.pass

class SuggestedFriendItemViewHolder(
    private val onWaveClicked: (SuggestedFriendItem.Wave) -> Unit,
    private val onActionClicked: (SuggestedFriendItem) -> Unit,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.suggested_friend_item_view_holder,
        parent,
        false
    )
) {
    /**
     * View binding over the inflated row, created once per holder and reused by every configure
     * call.
     */
    val binding = SuggestedFriendItemViewHolderBinding.bind(itemView)

    /**
     * Sets both VISIBLE and GONE explicitly because a recycled holder may still show or hide views
     * for an earlier item.
     */
    fun configure(suggestedFriendItem: SuggestedFriendItem) {
        val context = binding.root.context
        binding.userImageView.setURL(suggestedFriendItem.imageUrl.url)
        binding.userImageView.setPlaceHolder(suggestedFriendItem.imageUrl.placeHolder)
        binding.titleText.text = suggestedFriendItem.name
        binding.newLabel.visibility =
            if (suggestedFriendItem.isNewRecommendation) View.VISIBLE else View.GONE
        val statusText = suggestedFriendItem.statusText(context)
        binding.statusText.text = statusText
        // A null or whitespace-only status hides the line instead of leaving an empty gap.
        binding.statusText.visibility =
            if (statusText.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.actionButton.text = suggestedFriendItem.actionText(context)
        binding.waveButton.text = suggestedFriendItem.waveText(context)
        // Wave text controls two things. Null makes the button GONE, while "" keeps it VISIBLE but
        // with alpha 0, so it stays invisible and still takes its layout space.
        binding.waveButton.visibility =
            if (suggestedFriendItem.isWaveButtonVisible(context)) View.VISIBLE else View.GONE
        binding.waveButton.alpha = suggestedFriendItem.waveAlpha(context)
        binding.waveButton.background = suggestedFriendItem.waveBackground(context)

        binding.actionButton.setOnClickListener {
            onActionClicked(suggestedFriendItem)
        }

        when (suggestedFriendItem) {
            is SuggestedFriendItem.Birthday -> pass
            is SuggestedFriendItem.Wave -> {
                binding.waveButton.setOnClickListener {
                    onWaveClicked(suggestedFriendItem)
                }
            }
        }
    }
}

private fun SuggestedFriendItem.isWaveButtonVisible(context: Context) =
    waveText(context) != null

private fun SuggestedFriendItem.waveAlpha(context: Context) =
    if (waveText(context) == "") 0f else 1.0f

/**
 * Birthday items and Wave items that have already waved get no background; only a Wave with
 * hasWaved false gets the rounded drawable.
 */
private fun SuggestedFriendItem.waveBackground(context: Context): Drawable? =
    when (this) {
        is SuggestedFriendItem.Birthday -> null
        is SuggestedFriendItem.Wave ->
            if (hasWaved) {
                null
            } else {
                AppCompatResources.getDrawable(context, R.drawable.bg_rounded_husky_6dp)
            }
    }
