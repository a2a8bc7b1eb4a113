/*
 * Shows the takeover screen for an expiring guest pass. The view model is built from the referrer
 * in the fragment arguments. Once the view exists, the view model's texts and family-benefit
 * visibility are bound to the layout, and each control is wired to an upsell action. The show
 * event and the takeover appearance are recorded each time the view is created. The layout binding
 * is held only between onViewCreated and onDestroyView.
 */
package co.prisator.marcopolo.ui.screens.guestPasses.availablePasses

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.GuestPassExpiringTakeoverBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEmphasized

private const val REFERRER_EXTRA = "REFERRER_EXTRA"

class GuestPassExpiringTakeoverFragment :
        UpsellFragmentDeprecated(R.layout.guest_pass_expiring_takeover) {

    override val viewModel: GuestPassExpiringTakeoverViewModel by viewModels(factoryProducer = {
        requireArguments().run {
            // The referrer is passed as an enum ordinal, falling back to a serialized value
            val referrerTag = getInt(REFERRER_EXTRA, -1)
            val referrer = if (referrerTag != -1) {
                // The ordinal indexes the declared constants, so a tag of 2 resolves to the third
                // constant.
                AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(referrerTag)
                    ?: getSerializable(REFERRER_EXTRA) as AnalyticSchema.Properties.SubPlusOfferReferrer
            } else {
                // With no ordinal, the referrer must have been stored as a Serializable of this
                // enum type for the cast to succeed.
                getSerializable(REFERRER_EXTRA) as AnalyticSchema.Properties.SubPlusOfferReferrer
            }
            // This lambda runs on the first access to viewModel, so arguments and context must be
            // available by then.
            GuestPassExpiringTakeoverViewModelFactory(referrer, requireContext().asResourceProvider)
        }
    })

    /**
     * Nullable so the binding can be dropped when the view is destroyed, while the fragment itself
     * lives on.
     */
    private var _layoutBinding: GuestPassExpiringTakeoverBinding? = null

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GuestPassExpiringTakeoverBinding.bind(view).apply {
            _layoutBinding = this

            activityCloseButton.setOnClickListener { close() }
            planOptionsTextView.setOnClickListener { presentPlanOptions() }
            termsAndConditionsTextView.setOnClickListener { presentTermsAndConditions() }
            upsellButton.setOnClickListener { startPurchaseFlow() }
            // The alternative plan is read when the click happens, not when the view is set up.
            changePlanTextView.setOnClickListener { presentPlanOptions(viewModel.alternativePlanValue) }

            // Tying bindings to viewLifecycleOwner stops updates once the view is destroyed.
            viewModel.titleText.bind(headerTextView, viewLifecycleOwner)
            viewModel.subtitleText.bindEmphasized(subtitleTextView, viewLifecycleOwner)
            viewModel.purchaseButtonText.bind(upsellButton, viewLifecycleOwner)
            viewModel.planOptionsText.bind(planOptionsTextView, viewLifecycleOwner)

            viewModel.familyBenefitVisible.observe(viewLifecycleOwner) { visible ->
                _layoutBinding?.familyBenefitOneTextView?.visibility = if (visible) View.VISIBLE else View.GONE
            }
            viewModel.switchPlanText.bindEmphasized(changePlanTextView, viewLifecycleOwner)
        }

        PlusSubscriptionAnalytics.instance.guestPassExpiringShow()
        TakeoverDidAppearTracker.instance()
            .scoped(TakeoverTrackerKey.GUEST_PASS_EXPIRING)
            .didAppear()
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no reference to a destroyed view.
        _layoutBinding = null
        super.onDestroyView()
    }
}
