/*
 * Shows the welcome takeover, where a tour button opens PlusTourActivity for a result and a
 * not-now button finishes the host activity. If the tour comes back with RESULT_OK, the host also
 * finishes; any other result leaves the takeover on screen. The host activity calls
 * didBecomeActive, which reports the takeover's appearance to TakeoverDidAppearTracker at most
 * once per fragment instance.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.databinding.TestDriveCampaignWelcomeTakeoverBinding
import co.prisator.marcopolo.ui.screens.plusTour.PlusTourActivity
import co.prisator.marcopolo.utils.getFullScreenActivityTopMargin

@StabilityInferred(parameters = 0)
class TestDriveCampaignWelcomeFragment : Fragment() {
    /**
     * Guards the tracker call so that repeated activations log only once. It is not saved in the
     * instance state, so a newly created fragment instance logs again.
     */
    private var hasBecomeActive = false
    private lateinit var viewBinding: TestDriveCampaignWelcomeTakeoverBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TestDriveCampaignWelcomeTakeoverBinding.inflate(inflater, container, false)
            .also { viewBinding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TestDriveCampaignWelcomeTakeoverBinding.bind(view).apply {
            // Pushes content below the status bar, because the host activity lays out full screen
            // behind it.
            root.setPadding(0, getFullScreenActivityTopMargin(resources.displayMetrics), 0, 0)

            testDriveCampaignWelcomeTakeoverTourButton.setOnClickListener {
                startActivityForResult(
                    PlusTourActivity.buildStartIntent(requireContext()),
                    PLUS_TOUR_REQUEST
                )
            }

            testDriveCampaignWelcomeTakeoverNotNowButton.setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the tour's result is acted on here; other request codes get nothing beyond the
        // super call.
        if (requestCode == PLUS_TOUR_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                requireActivity().finish()
            }
        }
    }

    fun didBecomeActive() {
        if (!hasBecomeActive) {
            TakeoverDidAppearTracker
                .getInstance().scoped(TakeoverTrackerKey.JAN_2023_TEST_DRIVE_CAMPAIGN_WELCOME_DIALOG).didAppear()
            hasBecomeActive = true
        }
    }

    companion object {
        /**
         * Request code that ties the tour launch to its result in onActivityResult.
         */
        private const val PLUS_TOUR_REQUEST = 44
    }
}
