/*
 * Binds a SecondsItemContentViewEntity onto this item's views: the card's text, size and
 * background, the thumbnail image and its background, and whether the image or the card layout is
 * shown.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.view.View
import co.prisator.marcopolo.databinding.SecondsItemContentViewBinding
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes

fun SecondsItemContentViewBinding.configure(viewEntity: SecondsItemContentViewEntity) {

    if (viewEntity.isCardLayoutVisible) {
        cardTextView.textSize = viewEntity.cardTextSize.toFloat()

        cardTextView.text = viewEntity.cardText
        // A null background leaves the card's current background as it is.
        viewEntity.cardBackground?.let { background ->
            cardTextView.setBackgroundResource(background.backgroundRes)
        }
    }

    imageView.imageBackgroundColor = viewEntity.imageBackgroundResource
    imageView.configure(viewEntity.thumbEntity)

    imageView.visibility = if (viewEntity.isImageViewVisible) View.VISIBLE else View.GONE
    cardLayout.visibility = if (viewEntity.isCardLayoutVisible) View.VISIBLE else View.GONE
}
