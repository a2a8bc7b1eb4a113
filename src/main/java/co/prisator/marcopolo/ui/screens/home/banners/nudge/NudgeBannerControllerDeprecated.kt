/*
 * Extends the deprecated banner controller with a tap hook for nudge banner views, passing the
 * offsetter and delegate straight to the superclass.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge

import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.deprecated.BannerControllerDeprecated

/**
 * Base class to be used with [NudgeBannerView].
 */
@Deprecated("Use NudgeBannerController instead.")
abstract class NudgeBannerControllerDeprecated<BannerView : co.prisator.marcopolo.ui.screens.home.banners.core.BannerView>(
    _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    _delegate: BannerControllerDelegate,
) : BannerControllerDeprecated<BannerView>(_offsetter, _delegate) {

    /**
     * NudgeBannerView calls this on every click of its root layout, passing itself.
     */
    abstract fun onTapped(bannerView: BannerView)
}
