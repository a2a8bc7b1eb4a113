/*
 * Extension factories on the tracker companions for takeovers, banners and tooltips; each returns
 * the tracker held by the application's app component instead of building a new one, looked up
 * through MPApplication.getInstance() on every call.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.marcopolo.MPApplication

fun TakeoverDidAppearTracker.Companion.instance(): TakeoverDidAppearTracker {
    return MPApplication.getInstance().appComponent.takeoverTracker
}

fun BannerDidAppearTracker.Companion.instance(): BannerDidAppearTracker {
    return MPApplication.getInstance().appComponent.bannerTracker
}

fun TooltipDidAppearTracker.Companion.instance(): TooltipDidAppearTracker {
    return MPApplication.getInstance().appComponent.tooltipTracker
}
