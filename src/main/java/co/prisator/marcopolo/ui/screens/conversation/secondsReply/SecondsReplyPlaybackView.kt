/*
 * A FrameLayout that inflates the V4 seconds-reply layout and fills it from a
 * SecondsReplyPlaybackViewEntity. SelectedLayout exposes one set of views over either binding, so
 * configure and setOnClickListener work without knowing the layout version. Only SecondsV4 is
 * built here. An optional styled attribute sets the content container's bottom margin once, at
 * construction. The view's click listener is shared with the body text and the audio container.
 */
package co.prisator.marcopolo.ui.screens.conversation.secondsReply

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsReplyPlayerViewBinding
import co.prisator.marcopolo.databinding.SecondsReplyPlayerViewV4Binding
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView

class SecondsReplyPlaybackView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // The user image is nullable because the V3 layout has none, which is why configure uses a
    // safe call on it.
    sealed class SelectedLayout {
        abstract val secondsReplyUserImage: UserImageView?
        abstract val secondsReplyTextContainer: View
        abstract val secondsReplyAudioContainer: View
        abstract val secondsReplyUserText: TextView
        abstract val secondsReplyPlayerBody: TextView

        data class SecondsV3(val viewBinding: SecondsReplyPlayerViewBinding) : SelectedLayout() {
            override val secondsReplyUserImage: UserImageView?
                get() = null
            override val secondsReplyTextContainer: View
                get() = viewBinding.fragmentConversationSecondsReplyPlayerScroller
            override val secondsReplyAudioContainer: View
                get() = viewBinding.fragmentConversationSecondsReplyPlayerAudio
            override val secondsReplyUserText: TextView
                get() = viewBinding.fragmentConversationSecondsReplyPlayerUserReplied
            override val secondsReplyPlayerBody: TextView
                get() = viewBinding.fragmentConversationSecondsReplyPlayerBody
        }

        data class SecondsV4(val viewBinding: SecondsReplyPlayerViewV4Binding) : SelectedLayout() {
            override val secondsReplyUserImage: UserImageView
                get() = viewBinding.fragmentConversationSecondsReplyPlayerUserImage
            override val secondsReplyTextContainer: View
                get() = viewBinding.fragmentConversationSecondsReplyPlayerScroller
            override val secondsReplyAudioContainer: View
                get() = viewBinding.fragmentConversationSecondsReplyPlayerAudio
            override val secondsReplyUserText: TextView
                get() = viewBinding.fragmentConversationSecondsReplyPlayerUserReplied
            override val secondsReplyPlayerBody: TextView
                get() = viewBinding.fragmentConversationSecondsReplyPlayerBody
        }
    }

    // Typed as SecondsV4 rather than SelectedLayout so that both the shared accessors and the raw
    // binding, such as contentContainerView, are reachable.
    private val _viewBinding: SelectedLayout.SecondsV4

    init {
        val viewBinding =
            SecondsReplyPlayerViewV4Binding.inflate(LayoutInflater.from(context), this, true)
        _viewBinding = SelectedLayout.SecondsV4(viewBinding)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SecondsReplyPlaybackView)
        // First attribute of the styleable: bottom margin of the content container
        val boundHeight =
            styledAttributes.getDimensionPixelSize(0, -1)
        // The TypedArray is recycled right after the single read, since nothing later uses it.
        styledAttributes.recycle()

        if (boundHeight != -1) {
            val layoutParams =
                (_viewBinding.viewBinding.contentContainerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = boundHeight
                }
            // The params are assigned back so the changed margin is applied to the view.
            _viewBinding.viewBinding.contentContainerView.layoutParams = layoutParams
        }
    }

    override fun setOnClickListener(clickListener: OnClickListener?) {
        // The same listener is set on the body text and the audio container so taps on them reach
        // it too. Passing null clears all three.
        super.setOnClickListener(clickListener)
        _viewBinding.secondsReplyPlayerBody.setOnClickListener(clickListener)
        _viewBinding.secondsReplyAudioContainer.setOnClickListener(clickListener)
    }

    fun configure(viewEntity: SecondsReplyPlaybackViewEntity) {
        // replyType is a format string resource filled with the user name. messageTextSize is a
        // dimension resource that getDimension returns already in pixels.
        val userNameText = context.getString(viewEntity.replyType, viewEntity.userName)
        val messageTextSizeValue = context.resources.getDimension(viewEntity.messageTextSize)

        _viewBinding.secondsReplyTextContainer.visibility =
            if (viewEntity.isTextContainerVisible) View.VISIBLE else View.GONE
        _viewBinding.secondsReplyAudioContainer.visibility =
            if (viewEntity.isAudioContainerVisible) View.VISIBLE else View.GONE
        _viewBinding.secondsReplyUserText.text = userNameText
        _viewBinding.secondsReplyPlayerBody.text = viewEntity.message
        // The size is applied in pixels so the dimension already resolved above is not scaled a
        // second time.
        _viewBinding.secondsReplyPlayerBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSizeValue)
        // With V4 the image always exists. The safe call only matters for a layout without one.
        _viewBinding.secondsReplyUserImage?.configure(viewEntity.userImage)
    }
}
