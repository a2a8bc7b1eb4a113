/*
 * Shows a message's photo inline, inset over a blurred copy of the same image. setMessage builds
 * two Fresco controllers from the one URI: a blurred one for the background and a plain one for
 * the foreground. clear detaches both. Taps on the view are caught by a tap-only gesture detector
 * and passed to the interaction listener, if one has been set.
 */
package co.prisator.marcopolo.ui.screens.conversation.photoPolo

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PhotoPoloPlayerViewBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment
import co.prisator.marcopolo.ui.widgets.TapOnlyGestureDetector
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import jp.wasabeef.fresco.processors.BlurPostprocessor

class PhotoPoloPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val viewBinding: PhotoPoloPlayerViewBinding
    private var playerInteractionListener: VideoPoloPlayerFragment.OnPlayerInteractionListener? = null
    private val gestureRecognizer: TapOnlyGestureDetector

    init {
        viewBinding = PhotoPoloPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Inset the image within the blurred background
        val params = viewBinding.fragmentConversationPhotoPoloPlayerImg.layoutParams as LayoutParams
        // These margins change the existing layout params object in place and override the values
        // from the layout file.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.photo_polo_layout_margin_top_2)
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.photo_polo_layout_margin_2)
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.photo_polo_layout_margin_2)
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.photo_polo_layout_margin_bottom_2)

        // Only taps reach the listener. If no listener has been set yet, the tap is dropped.
        gestureRecognizer = TapOnlyGestureDetector(this) {
            playerInteractionListener?.onPlayerTouched()
        }
    }

    fun setMessage(message: Message) {
        val imageUri = Uri.parse(message.getImageURL())
        // The blur is applied as a postprocessor with radius 8 to the decoded bitmap. The
        // foreground uses a separate plain request, so it stays sharp.
        val blurredImageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
            .setPostprocessor(BlurPostprocessor(getContext(), 8))
            .build()
        val blurBgController = Fresco.newDraweeControllerBuilder()
            .setImageRequest(blurredImageRequest)
            .build()
        viewBinding.fragmentConversationPhotoPoloPlayerBlurBg.controller = blurBgController
        val imageController = Fresco.newDraweeControllerBuilder()
            .setUri(imageUri)
            .build()
        viewBinding.fragmentConversationPhotoPoloPlayerImg.controller = imageController
    }

    /**
     * Clears both views so neither keeps showing the previous message's image.
     */
    fun clear() {
        viewBinding.fragmentConversationPhotoPoloPlayerBlurBg.controller = null
        viewBinding.fragmentConversationPhotoPoloPlayerImg.controller = null
    }

    fun setOnPlayerTouchedListener(playerInteractionListener: VideoPoloPlayerFragment.OnPlayerInteractionListener) {
        this.playerInteractionListener = playerInteractionListener
    }
}
