/*
 * Base for home-screen nudge banners: it hands the offsetter and delegate straight to the shared
 * banner controller and adds one tap hook that every subclass must implement.
 */
package co.prisator.marcopolo.ui.screens.home.banners.nudge

import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.base.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.banners.base.BaseBannerController
import co.prisator.marcopolo.ui.screens.home.banners.base.BaseBannerView

abstract class NudgeBannerController<BannerView : BaseBannerView>(
    _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    _delegate: BannerControllerDelegate,
) : BaseBannerController<BannerView>(_offsetter, _delegate) {
    /**
     * Receives the tapped view itself, so an implementation can use that view's context to start
     * another screen.
     */
    abstract fun onTapped(bannerView: BannerView)
}
