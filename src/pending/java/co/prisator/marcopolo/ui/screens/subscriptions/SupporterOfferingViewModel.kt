/*
 * Holds the supporter offer screen's state: the video source and its 16:9 aspect ratio; observable
 * video, mute, fullscreen, pause and control properties; the fetched product details; and the
 * playback position that is saved across lifecycle restarts.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.content.Context
import android.net.Uri
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.widgets.VideoProgressBarViewModel
import co.prisator.marcopolo.utils.SubscriptionUtils
import com.android.billingclient.api.SkuDetails

class SupporterOfferingViewModel(
        private val context: Context,
        val product: Product) {

    val progressBar = VideoProgressBarViewModel()
    val videoUrl: Uri? = Uri.parse("http://static.example/video/offering_video.mp4")
    /**
     * This is width over height, about 1.78.
     */
    val videoAspectRatio: Double = (16.0 / 9.0) // 16:9
    val videoState = Property(VideoState.Loading, false)
    val isMuted = Property(true, false)
    val isFullscreen = Property(false, false)
    val isPaused = Property(false, false)
    var fullscreenControlsState = Property(FullscreenControlsState.Hidden, false)
    var productDetails: SkuDetails? = null
    /**
     * Computed once, on first read. With productDetails set, it formats the price and the billing
     * period. Otherwise the unknown-price text stays, because later assignments to productDetails
     * do not update it.
     */
    val purchaseButtonText: Property<String> by lazy { Property<String>(getInitialPurchaseButtonText(), false) }
    /**
     * Set by the controller on pause while the video is Playing or Paused. It stays null if no
     * position was available.
     */
    var startVideoPosition: Long? = null
    var startIsVideoCompleted : Boolean = false

    private fun getInitialPurchaseButtonText(): String {
        val productDetails = productDetails
        return if (productDetails != null) {
            context.getString(R.string.subscription_supporter_offering_button_format,
                              productDetails.price,
                              SubscriptionUtils.getInstance().getPeriodString(context, productDetails))
        } else {
            context.resources.getString(R.string.subscription_supporter_offering_button_unknown)
        }
    }

}
