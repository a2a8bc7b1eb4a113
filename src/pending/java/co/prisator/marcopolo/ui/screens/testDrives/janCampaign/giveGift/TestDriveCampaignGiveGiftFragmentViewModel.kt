/*
 * Holds the referrer for the give-gift takeover and reports its show and dismiss events to the
 * campaign analytics, tagging each event with that referrer.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.giveGift

import androidx.lifecycle.ViewModel

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.testDrives.janCampaign.TestDriveCoordinator

class TestDriveCampaignGiveGiftFragmentViewModel(
    private val _referrer: AnalyticSchema.Properties.JanCampaignReferrer,
    private val _testDriveCoordinator: TestDriveCoordinator = TestDriveCoordinator(),
    private val _takeoverTracker: TakeoverDidAppearTracker = TakeoverDidAppearTracker.getInstance()
) : ViewModel() {
    /**
     * The analytics object is built on first use and then shared by both log methods, so a view
     * model that never logs never creates it.
     */
    private val _analytics: AnalyticSchema.JanCampaignGiveGift by lazy {
        AnalyticSchema.JanCampaignGiveGift()
    }

    fun logShowEvent() {
        _analytics.takeoverShow(_referrer)
    }

    fun logDismissEvent() {
        _analytics.takeoverDismiss(_referrer)
    }
}
