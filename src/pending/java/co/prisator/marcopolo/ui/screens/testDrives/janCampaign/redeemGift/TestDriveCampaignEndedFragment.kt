/*
 * Shows the takeover that appears once the test-drive campaign has ended, offering a subscription
 * purchase. The view model is built lazily from the fragment's arguments and context. Once the
 * view exists, the pricing and button text follow live values from the view model, and the pricing
 * view is configured against the purchase button. Taps either start the purchase flow inherited
 * from the upsell base class or close the screen.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.databinding.TestDriveCampaignEndedTakeoverBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragment
import co.prisator.marcopolo.utils.bind

class TestDriveCampaignEndedFragment : UpsellFragment(R.layout.test_drive_campaign_ended_takeover) {
    private lateinit var _layoutBinding: TestDriveCampaignEndedTakeoverBinding

    /**
     * This runs on first access to viewModel, so the arguments must already hold the referrer. The
     * !! makes a missing extra throw, and an ordinal past the enum's size throws on get. For
     * example, an extra of 2 picks the third constant.
     */
    override val viewModel: TestDriveCampaignEndedFragmentViewModel by viewModels {
        val referrerExtra: Int = requireArguments().getInt("REFERRER_EXTRA", -1)
        // The referrer is passed as the enum ordinal; -1 means it is missing
        val referrer: SubPlusOfferReferrer =
            referrerExtra.takeIf { it != -1 }?.let { SubPlusOfferReferrer::class.java.enumConstants?.get(it) }!!
        TestDriveCampaignEndedFragmentViewModelFactory(
            referrer,
            requireContext().asResourceProvider
        )
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding has to be set here, before the calls below read its views.
        _layoutBinding = TestDriveCampaignEndedTakeoverBinding.bind(view)
        viewModel.purchasePricingText.bind(
            _layoutBinding.testDriveCampaignEndedTakeoverPricingTextView,
            viewLifecycleOwner
        )
        viewModel.purchaseButtonText.bind(
            _layoutBinding.testDriveCampaignEndedTakeoverButton,
            viewLifecycleOwner
        )
        _layoutBinding.testDriveCampaignEndedTakeoverPricing.configure(
            viewModel,
            _layoutBinding.testDriveCampaignEndedTakeoverButton,
            viewLifecycleOwner,
            this
        )
        _layoutBinding.testDriveCampaignEndedTakeoverButton.setOnClickListener {
            startPurchaseFlow()
        }
        _layoutBinding.testDriveCampaignEndedTakeoverCloseButton.setOnClickListener {
            close()
        }
    }
}
