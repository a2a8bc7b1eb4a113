/*
 * Backs the plus-tour banner. It sends show, dismiss and tap analytics events tagged with the
 * given referrer, and a tap also emits an action asking the screen to open the plus tour.
 * Impressions and disappearance arrive through BannerViewModel hooks, which are overridden here
 * while still calling the base versions.
 */
package co.prisator.marcopolo.ui.screens.home.banners.plusTour

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.analytics.AnalyticSchema

import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel

class PlusTourBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    private val analyticTracker: AnalyticTracker?,
    private val referrer: AnalyticSchema.Properties.PlusTourBannerReferrer,
) : BannerViewModel(scopedTracker) {
    interface Action {
        data class OpenPlusTour(val referrer: AnalyticSchema.Properties.PlusTourReferrer) : Action
    }

    private val _action = MutableActionStateFlow<Action>()
    /**
     * Exposes the same flow read-only, so observers receive the events that onTap sets.
     */
    val action: ActionStateFlow<Action> by lazy { _action }

    override fun onImpressionTracked() {
        super.onImpressionTracked()
        analyticTracker?.track(AnalyticSchema.PlusTourBanner.Show(referrer))
    }

    override fun onDisappear() {
        super.onDisappear()
        analyticTracker?.track(AnalyticSchema.PlusTourBanner.Dismiss(referrer))
    }

    fun onTap() {
        analyticTracker?.track(AnalyticSchema.PlusTourBanner.Tap(referrer))
        // The action always carries the BANNER referrer, whatever referrer this banner was built
        // with for analytics.
        _action.setEvent(Action.OpenPlusTour(AnalyticSchema.Properties.PlusTourReferrer.BANNER))
        dismiss()
    }
}
