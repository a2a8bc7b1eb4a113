/*
 * Holds the image URL and plus-badge visibility for a conversation image and binds them onto the
 * view binding, where a null entity clears the image and hides the badge.
 */
package co.prisator.marcopolo.ui.widgets

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.marcopolo.databinding.ConversationImageViewBinding

/** Represents the contents of a ConversationImageView */
@StabilityInferred(parameters = 0)
data class ConversationImageViewEntity(
    val imageUrl: ImageUrl?,
    val isPlusBadgeVisible: Boolean
)

/**
 * With a null entity, a null URL is passed on and the badge is hidden, because null == true is
 * false.
 */
fun ConversationImageViewBinding.bind(viewEntity: ConversationImageViewEntity?) {
    imageView.setImageUrl(viewEntity?.imageUrl)
    plusBadge.visibility = if (viewEntity?.isPlusBadgeVisible == true) View.VISIBLE else View.GONE
}
