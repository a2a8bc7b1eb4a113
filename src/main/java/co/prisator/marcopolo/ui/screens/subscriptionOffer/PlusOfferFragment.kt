/*
 * Shows a subscription offer screen. The view model is built lazily from three enum arguments in
 * the fragment's bundle. Once the view exists, each of its LiveData values is observed with
 * viewLifecycleOwner and copied onto views of the bound layout. Clicks are routed to close,
 * learn-more, terms, plan-option and purchase actions inherited from the upsell base class. The
 * binding is held only from onViewCreated until onDestroyView.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.PlusOfferActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.bind
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * The base class inflates the layout passed here; this subclass supplies the view model and UI
 * mode it asks for.
 */
class PlusOfferFragment :
    UpsellFragmentDeprecated(
        R.layout.plus_offer_activity
    ), LogProducer {
    /**
     * This lambda runs on first access of model, so the arguments and context are read only then.
     * A stored ordinal such as 2 for REFERRER_EXTRA maps to values()[2]. The default of -1 marks
     * the int form as absent, and getSerializable is tried next. If a key is missing in both
     * forms, the cast of null to the non-null enum throws.
     */
    private val model by viewModels<PlusOfferViewModel> {
        val args = requireArguments()
        // Enum arguments are stored either as an ordinal or as a Serializable
        val referrer = args.getInt("REFERRER_EXTRA", -1).takeIf { it != -1 }?.let { AnalyticSchema.Properties.SubPlusOfferReferrer.values()[it] }
            ?: @Suppress("DEPRECATION")
            args.getSerializable("REFERRER_EXTRA") as AnalyticSchema.Properties.SubPlusOfferReferrer

        val variant = args.getInt("VARIANT_EXTRA", -1).takeIf { it != -1 }?.let { AnalyticSchema.Properties.SubPlusOfferVariant.values()[it] }
            ?: @Suppress("DEPRECATION")
            args.getSerializable("VARIANT_EXTRA") as AnalyticSchema.Properties.SubPlusOfferVariant

        // Plan type follows the same ordinal-then-Serializable lookup as referrer and variant.
        val type = args.getInt("PLAN_TYPE_EXTRA", -1).takeIf { it != -1 }?.let { SubscriptionPlanType.values()[it] }
            ?: @Suppress("DEPRECATION")
            args.getSerializable("PLAN_TYPE_EXTRA") as SubscriptionPlanType

        // The three enums and a resource provider made from the context are handed to the factory
        // that creates PlusOfferViewModel.
        SubscriptionOfferViewModelFactory(referrer, variant, type, requireContext().asResourceProvider)
    }
    /**
     * Nullable so it can be dropped in onDestroyView; every access uses safe calls.
     */
    private var _layoutBinding: PlusOfferActivityBinding? = null

    override val viewModel: PlusOfferViewModel
        get() = model
    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view the base class already inflated from the layout given in the
        // constructor.
        _layoutBinding = PlusOfferActivityBinding.bind(view)

        viewModel.titleText.bind(_layoutBinding?.subscriptionOfferActivityTitleTextView, viewLifecycleOwner)
        viewModel.imageViewResource.observe(viewLifecycleOwner) { _layoutBinding?.subscriptionOfferActivityImageView?.setImageResource(it) }
        viewModel.purchasePricingText.observe(viewLifecycleOwner) { _layoutBinding?.subscriptionOfferActivityPriceBenefitView?.text = it.orEmpty() }
        // One visibility value drives both the individual and the family free-trial views.
        viewModel.freeTrialBenefitViewVisibility.observe(
            viewLifecycleOwner
        ) {
            _layoutBinding?.subscriptionOfferActivityFreeTrialBenefitView?.visibility = it
            _layoutBinding?.subscriptionOfferActivityFamilyFreeTrialBenefitView?.visibility = it
        }
        // Both free-trial views also share the same text.
        viewModel.freeTrialBenefitViewText.observe(
            viewLifecycleOwner
        ) {
            _layoutBinding?.subscriptionOfferActivityFreeTrialBenefitView?.text = it
            _layoutBinding?.subscriptionOfferActivityFamilyFreeTrialBenefitView?.text = it
        }
        viewModel.individualBenefitViewsVisibility.observe(viewLifecycleOwner) { _layoutBinding?.subscriptionOfferActivityIndividualBenefitViews?.visibility = it }
        viewModel.familyBenefitViewsVisibility.observe(viewLifecycleOwner) { _layoutBinding?.subscriptionOfferActivityFamilyBenefitViews?.visibility = it }
        viewModel.familyPlansUpsellTextViewVisibility.observe(
            viewLifecycleOwner
        ) {
            _layoutBinding?.subscriptionOfferFamilyPlansUpsellTextView?.visibility = it
            // The footer shows the inverse of the upsell text: VISIBLE text hides it, while GONE
            // or INVISIBLE text shows it.
            _layoutBinding?.subscriptionOfferFamilyPlansUpsellFooter?.visibility = if (it == View.VISIBLE) View.GONE else View.VISIBLE
        }
        viewModel.backgroundImageViewBottomMargin.observe(
            viewLifecycleOwner
        ) { margin ->
            val layoutParams = _layoutBinding?.subscriptionOfferActivityImageView?.layoutParams as ConstraintLayout.LayoutParams
            // The margin arrives in dp and is converted to pixels for the current density; 16 dp
            // at density 2.0 gives 32 px, and toInt truncates any fraction.
            layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, resources.displayMetrics).toInt()
            // Assigning the params back to the view makes the new margin take effect.
            _layoutBinding?.subscriptionOfferActivityImageView?.layoutParams = layoutParams
        }
        viewModel.planOptionsVisibility.observe(viewLifecycleOwner) {
            // The plan-options link and the terms dot always share one visibility.
            _layoutBinding?.subscriptionOfferSeePlanOptionsTextView?.visibility = it
            _layoutBinding?.subscriptionOfferActivityTosDot?.visibility = it
        }

        viewModel.purchaseButtonText.bind(_layoutBinding?.subscriptionOfferActivitySubscribeButton, viewLifecycleOwner)
        viewModel.familyPlanBulletTwoText.bind(_layoutBinding?.subscriptionOfferActivityFamilyBenefitTwo, viewLifecycleOwner)
        viewModel.familyPlanBulletThreeText.bind(_layoutBinding?.subscriptionOfferActivityFamilyBenefitThree, viewLifecycleOwner)
        // This value is a Boolean, unlike the Int visibilities above, so it is mapped to VISIBLE
        // or GONE here.
        viewModel.familyLearnMoreVisibility.observe(
            viewLifecycleOwner
        ) { _layoutBinding?.subscriptionOfferFamilyLearnMoreLayout?.visibility = if (it) View.VISIBLE else View.GONE }

        // listeners
        _layoutBinding?.subscriptionOfferLearnMoreLayout?.setOnClickListener { presentLearnMore() }
        _layoutBinding?.subscriptionOfferActivityCloseButton?.setOnClickListener { close() }
        _layoutBinding?.subscriptionOfferActivityTosTextView?.setOnClickListener { presentTermsAndConditions() }
        _layoutBinding?.subscriptionOfferSeePlanOptionsTextView?.setOnClickListener { presentPlanOptions() }
        _layoutBinding?.subscriptionOfferActivitySubscribeButton?.setOnClickListener { startPurchaseFlow() }
        // Unlike the plain plan-options link, this opens plan options with the family plan type
        // passed in.
        _layoutBinding?.subscriptionOfferFamilyPlansUpsellTextView?.setOnClickListener { presentPlanOptions(SubscriptionPlanType.FAMILY) }
        _layoutBinding?.subscriptionOfferFamilyLearnMoreLayout?.setOnClickListener { presentLearnMore() }
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is no longer referenced.
        _layoutBinding = null
        super.onDestroyView()
    }
}
