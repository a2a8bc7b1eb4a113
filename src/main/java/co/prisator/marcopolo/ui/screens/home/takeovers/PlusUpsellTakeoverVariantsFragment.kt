/*
 * Renders the Plus upsell variants screen. A ViewModel obtained from the app component drives the
 * header, description, benefits, images and three pricing views through LiveData bindings. The
 * variant comes from the host activity's intent. The referrer comes from the fragment arguments,
 * stored either as an ordinal or as a Serializable enum. The view binding is created in
 * onViewCreated and every view property reads through it, so no view may be touched earlier. All
 * observers are tied to viewLifecycleOwner and stop when the view is destroyed.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.databinding.PlusUpsellTakeoverVariantsActivityBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.growth.UpsellPricingView
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEmphasized
import co.prisator.marcopolo.utils.bindResource
import co.prisator.marcopolo.utils.bindVisible

/**
 * Same key strings as PlusUpsellTakeoverActivity.IntentExtra; the factory reads VARIANT from the
 * activity intent and REFERRER from the fragment arguments.
 */
private const val REFERRER_EXTRA = "REFERRER"
private const val VARIANT_EXTRA = "VARIANT"

/**
 * Shared intent builder for the Custom-2x-Family (TWOXGRAPHIC_FAMILY) treatment of
 * [PlusUpsellTakeoverVariantsFragment], hosted by [activityClass]. The referrer is
 * passed as its ordinal.
 */
internal fun buildCustom2xFamilyUpsellIntent(
    context: Context,
    activityClass: Class<*>,
    referrer: SubPlusOfferReferrer,
): Intent =
    Intent(context, activityClass)
        .putExtra(VARIANT_EXTRA, SubPlusOfferVariant.TWOXGRAPHIC_FAMILY)
        .putExtra(REFERRER_EXTRA, referrer.ordinal)

class PlusUpsellTakeoverVariantsFragment :
    UpsellFragmentDeprecated(R.layout.plus_upsell_takeover_variants_activity) {
    // viewModels is lazy, so this factory first runs when onViewCreated reads viewModel, by which
    // time the arguments and the activity are available. Any model class other than the variants
    // ViewModel is rejected with IllegalArgumentException.
    override val viewModel: PlusUpsellTakeoverVariantsViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return when {
                    modelClass.isAssignableFrom(PlusUpsellTakeoverVariantsViewModel::class.java) -> {
                        // requireArguments throws if the fragment was added without arguments.
                        val args: Bundle = requireArguments()
                        // The referrer is stored either as an enum ordinal or as a serializable enum
                        val referrerInt: Int? =
                            args.getInt(
                                "REFERRER",
                                -1
                            ).takeIf { it != -1 }
                        // Bundle.getInt returns the -1 default when the key is absent or holds a
                        // non-Int, which sends the lookup to getSerializable. For example, a
                        // stored ordinal of 2 maps to enumConstants[2], while an ordinal outside
                        // that array throws. The ordinal round-trips only while the enum's
                        // declaration order matches on both sides.
                        val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer? =
                            (if (referrerInt == null) null
                            else AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(referrerInt))
                                ?: args.getSerializable("REFERRER") as AnalyticSchema.Properties.SubPlusOfferReferrer?
                        val variant: AnalyticSchema.Properties.SubPlusOfferVariant =
                            requireActivity().getIntent()
                                .getSerializableExtra("VARIANT") as AnalyticSchema.Properties.SubPlusOfferVariant
                        // The referrer is cast to a non-null type, so arguments with neither form
                        // of referrer, or an intent without VARIANT, make creation throw.
                        requireAppComponent().plusUpsellTakeoverVariantsViewModel(
                            referrer as AnalyticSchema.Properties.SubPlusOfferReferrer, variant
                        ) as T
                    }
                    else -> throw IllegalArgumentException("cannot create ${modelClass}")
                }
            }
        }
    })

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    // Each view property goes through _viewBinding on every access rather than caching the view.
    private val closeButton: ImageButton
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityCloseButton

    private val titleTextView: EmphasizedTextView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityTitleTextView

    private val headerImageView: ImageView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivity2xHeaderImageView

    private val headerTextView: TextView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityHeaderTextView

    private val descriptionTextView: EmphasizedTextView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityDescriptionTextView

    private val familyVariantBenefitView: SubscriptionPlanBenefitView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityFamilyVariantBenefitView

    private val priceBenefitView: SubscriptionPlanBenefitView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityPriceBenefitView

    private val freeTrialBenefitView: SubscriptionPlanBenefitView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView

    private val subscribeButton: MarcoPoloPlusButton
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivitySubscribeButton

    private val footerImageView: ImageView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityFooterImageView

    private val horizontalUpsellPricingView: UpsellPricingView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsUpsellPricingView

    private val verticalPlansAndTermsContainer: LinearLayout
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsUpsellVerticalPlansTermsContainer

    private val familyVariantPlanOptionsPricingView: UpsellPricingView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsFamilyVariantPlanOptions

    private val familyVariantTermsPricingView: UpsellPricingView
        private get() = _viewBinding.plusUpsellTakeoverXpVariantsFamilyVariantTerms

    // Assigned in onViewCreated after super; reading any view property before that throws
    // UninitializedPropertyAccessException.
    private lateinit var _viewBinding: PlusUpsellTakeoverVariantsActivityBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this._viewBinding = PlusUpsellTakeoverVariantsActivityBinding.bind(view)

        // bind views
        viewModel.headerText.bind(headerTextView, viewLifecycleOwner)

        // The !! makes a null font size throw; sizes are applied in sp units, so they scale with
        // the user's font setting.
        viewModel.headerFontSize.observe(viewLifecycleOwner, Observer { value ->
            headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value!!)
        })

        viewModel.descriptionText.bindEmphasized(descriptionTextView, viewLifecycleOwner)

        viewModel.titleTextVisible.bindVisible(titleTextView, viewLifecycleOwner)
        viewModel.closeButtonImageResource.bindResource(closeButton, viewLifecycleOwner)

        viewModel.bullet2Text.bind(priceBenefitView, viewLifecycleOwner)

        viewModel.bullet3Text.bind(freeTrialBenefitView.textView, viewLifecycleOwner)

        val footerImageVisible: LiveData<Boolean> = viewModel.footerImageVisible
        footerImageVisible.bindVisible(footerImageView, viewLifecycleOwner)

        // The 2x image flag drives the header image view, not the footer.
        val upsell2XImageVisible: LiveData<Boolean> = viewModel.upsell2XImageVisible
        upsell2XImageVisible.bindVisible(headerImageView, viewLifecycleOwner)

        val horizontalUpsellPricingVisible: LiveData<Boolean> = viewModel.horizontalUpsellPricingVisible
        horizontalUpsellPricingVisible.bindVisible(horizontalUpsellPricingView, viewLifecycleOwner)

        val verticalUpsellPricingVisible: LiveData<Boolean> = viewModel.verticalUpsellPricingVisible
        verticalUpsellPricingVisible.bindVisible(verticalPlansAndTermsContainer, viewLifecycleOwner)

        // Same non-null rule as the font size: a null emission throws here.
        viewModel.horizontalPlanOptionsVisible.observe(
            viewLifecycleOwner,
            Observer { isVisible ->
                horizontalUpsellPricingView.showPlanOptions(isVisible!!)
            })
        // Sets zero extra spacing and a 1x multiplier, overriding any line spacing the layout gave
        // the header.
        headerTextView.setLineSpacing(0F, 1F)

        viewModel.familyVariantBenefitVisible.bindVisible(familyVariantBenefitView, viewLifecycleOwner)

        // All three pricing views are configured against the same ViewModel and subscribe button,
        // while the visibility bindings above decide whether the horizontal view or the vertical
        // container shows.
        horizontalUpsellPricingView.configure(viewModel, subscribeButton, viewLifecycleOwner, this)
        familyVariantPlanOptionsPricingView.configure(
            viewModel, subscribeButton, viewLifecycleOwner, this
        )
        familyVariantTermsPricingView.configure(viewModel, subscribeButton, viewLifecycleOwner, this)

        // wire up listeners
        closeButton.setOnClickListener(
            View.OnClickListener { view: View? -> close() })
        subscribeButton.setOnClickListener(
            View.OnClickListener { view: View? -> startPurchaseFlow() })
    }
}
