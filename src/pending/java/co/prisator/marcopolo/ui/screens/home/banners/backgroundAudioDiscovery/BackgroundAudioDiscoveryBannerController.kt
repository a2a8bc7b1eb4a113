/*
 * Controls the background audio discovery banner on the home screen. It builds banner views, gives
 * each view a reference back to itself, and handles their close taps. The view model is created
 * lazily with a tracker scoped to the BACKGROUND_AUDIO key. A close tap logs a dismiss event,
 * tells that tracker, then hides the views. The controller reports the lifecycle of the owner
 * passed in, so it can act as a LifecycleOwner bound to that owner.
 */
package co.prisator.marcopolo.ui.screens.home.banners.backgroundAudioDiscovery

import androidx.fragment.app.FragmentActivity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerView
import co.prisator.marcopolo.ui.screens.home.banners.deprecated.BannerControllerDeprecated

public class BackgroundAudioDiscoveryBannerController(
    private val _lifecycleOwner: LifecycleOwner,
    private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val _bannerTracker: BannerDidAppearTracker = BannerDidAppearTracker.instance(),
    _delegate: BannerControllerDelegate,
) : BannerControllerDeprecated<BackgroundAudioDiscoveryBannerView>(_offsetter, _delegate), LifecycleOwner {

    /**
     * Built on first access, so the scoped tracker is only requested when the view model is first
     * used.
     */
    override val viewModel: BackgroundAudioDiscoveryBannerViewModel by lazy {
        BackgroundAudioDiscoveryBannerViewModel(
            _scopedTracker = _bannerTracker.scoped(BannerTrackerKey.BACKGROUND_AUDIO),
        )
    }

    public override val lifecycle: Lifecycle = _lifecycleOwner.lifecycle

    override fun makeBannerView(context: FragmentActivity): BannerView {
        val view = BackgroundAudioDiscoveryBannerView(context, this)
        bannerViews.add(view)
        // A view created after the banner has already been hidden is hidden at once, with an empty
        // callback. This keeps late-created views in step with the ones hidden earlier.
        if (didHide) {
            view.hideImmediate {}
        }
        return view
    }

    fun onCloseTapped(bannerView: BackgroundAudioDiscoveryBannerView) {
        /**
         * Log analytics events when a user dismisses the banner
         */
        viewModel.logDismissEvent()

        /**
         * Tell the tracker that the banner should no longer be displayed
         */
        viewModel.trackerDidDismiss()

        /**
         * Hide the banner
         */
        hideBannerViews(bannerView)
    }
}
