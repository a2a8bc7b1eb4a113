/*
 * Shows the takeover layout: its button opens guest-pass recipient selection, and its close
 * control logs a dismiss event and finishes the host activity. Analytics go through a view model
 * built from the referrer enum ordinal in the arguments. The host activity calls logDismissEvent
 * on back press and calls didBecomeActive each time it becomes active. Only the first call logs a
 * show event.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.giveGift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.TestDriveCampaignGiveGiftTakeoverBinding
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.SendGuestPassUserSelectionActivity
import kotlinx.coroutines.runBlocking

private const val REFERRER_EXTRA = "REFERRER_EXTRA"

class TestDriveCampaignGiveGiftFragment : Fragment() {
    private val viewModel by viewModels<TestDriveCampaignGiveGiftFragmentViewModel> {
        // -1 marks a missing referrer extra
        val referrerOrdinal =
            requireArguments().getInt(REFERRER_EXTRA, -1).takeIf { it != -1 }
        // The ordinal indexes the enum constants, so an ordinal of 2 resolves to the third
        // constant. If the extra is missing, the value is null and the !! throws when the view
        // model is first used.
        val referrer = referrerOrdinal?.let {
            AnalyticSchema.Properties.JanCampaignReferrer::class.java.enumConstants?.get(it)
        }!!
        TestDriveCampaignGiveGiftFragmentViewModelFactory(referrer)
    }
    private lateinit var _layoutBinding: TestDriveCampaignGiveGiftTakeoverBinding
    /**
     * Per fragment instance, so a recreated fragment logs the show event again.
     */
    private var hasBecomeActive = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _layoutBinding = TestDriveCampaignGiveGiftTakeoverBinding.inflate(
            inflater,
            container,
            false
        )

        return _layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _layoutBinding = TestDriveCampaignGiveGiftTakeoverBinding.bind(view)

        // The takeover stays open behind the selection screen, so the user returns here
        // afterwards.
        _layoutBinding.testDriveCampaignGiveGiftTakeoverButton.setOnClickListener {
            startActivity(
                SendGuestPassUserSelectionActivity.buildStartIntent(
                    requireContext(),
                    source = InviteSource.JAN_2023_CAMPAIGN_GIFT_TEST_DRIVE
                )
            )
        }

        // This does the same as the activity's back-press callback, logging the dismiss event
        // before finishing.
        _layoutBinding.testDriveCampaignGiveGiftTakeoverClose.setOnClickListener {
            logDismissEvent()
            runBlocking {
                requireActivity().finish()
            }
        }
    }

    fun logDismissEvent() {
        viewModel.logDismissEvent()
    }

    /**
     * The flag keeps repeated activations, for example returning from guest-pass selection, from
     * logging duplicate show events.
     */
    fun didBecomeActive() {
        if (!hasBecomeActive) {
            viewModel.logShowEvent()
            hasBecomeActive = true
        }
    }
}
