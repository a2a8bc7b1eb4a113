/*
 * A cell for the interaction list: a FrameLayout that takes the full width and wraps its height.
 * It inflates its binding into itself. It then exposes the avatar, message, emoji and video views
 * through getters, which BroadcastInteractionCellDecorator fills in and clears.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.marcopolo.databinding.BroadcastInteractionCellViewBinding
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.ui.widgets.imageviews.VideoImageView

class BroadcastInteractionCellView(context: Context) : FrameLayout(context) {
    private val _binding: BroadcastInteractionCellViewBinding

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Passing true attaches the inflated layout straight to this FrameLayout.
        _binding = BroadcastInteractionCellViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    val userImage: UserImageView
        get() = _binding.userImage
    val messageText: TextView
        get() = _binding.messageText
    val emojisText: TextView
        get() = _binding.emojisText
    val videoImage: VideoImageView
        get() = _binding.videoImage
}
