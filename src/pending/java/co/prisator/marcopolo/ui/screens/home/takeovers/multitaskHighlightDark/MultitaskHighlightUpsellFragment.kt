/*
 * Shows the multitask highlight upsell. The view model is built from the referrer and variant
 * ordinals in the fragment arguments, and the status bar is hidden. When the monthly pick-plan
 * flag is on, the title, second benefit, header image and branding are chosen by plan type. The
 * view model's LiveData then drive the pricing line, its visibility, the free-trial line and its
 * cancellation link, all tied to the view lifecycle. The purchase button opens one of two plan
 * pickers depending on another flag, and the close button ends the screen.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.multitaskHighlightDark

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListActivity
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.PickPlanFeatureListViewModel
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.ui.widgets.EmphasizedString
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.emphasize
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

private const val REFERRER_EXTRA = "REFERRER_EXTRA"
private const val VARIANT_EXTRA = "VARIANT_EXTRA"

class MultitaskHighlightUpsellFragment : UpsellFragmentDeprecated(R.layout.plus_whole_family_graphic_multitask_highlight_dark_fragment) {
    /**
     * The arguments are decoded on first use of viewModel. A missing key gives the default -1,
     * which becomes null and makes checkNotNull throw IllegalStateException. An ordinal outside
     * the enum's range throws when enumConstants is indexed.
     */
    override val viewModel: MultitaskHighlightUpsellViewModel by viewModels {
        PlusWholeFamilyGraphicMultitaskHighlightDarkViewModelFactory(
            checkNotNull(
                requireArguments()
                    .getInt("REFERRER_EXTRA", -1)
                    .takeIf { it != -1 }
                    ?.let { AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(it) }
            ),
            checkNotNull(
                requireArguments()
                    .getInt("VARIANT_EXTRA", -1)
                    .takeIf { it != -1 }
                    ?.let { AnalyticSchema.Properties.SubPlusOfferVariant::class.java.enumConstants?.get(it) }
            ),
            requireContext().applicationContext.asResourceProvider
        )
    }

    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    private lateinit var binding: PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding

    /**
     * Reports the subscriptions UI mode to the base fragment.
     */
    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the layout view that was passed in rather than inflating a new one.
        binding = PlusWholeFamilyGraphicMultitaskHighlightDarkFragmentBinding.bind(view)
        val windowInsetsController = WindowCompat.getInsetsController(requireActivity().window, view)
        // Hides the status bar through the activity's window while this upsell shows.
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())

        // When this flag is off, the layout's own title, second benefit, image and branding are
        // left as they are.
        if (FeatureManager.monthlyUpsellPickPlanIndividualAndroid.get()) {
            // Family plans get the family title, the plan description, a center-cropped image and
            // branding with the family part emphasised in the plus colour. Every other plan gets
            // the individual versions, with the image centred and unscaled.
            if (viewModel.planValue == SubscriptionPlanType.FAMILY) {
                binding.wholeFamilyGraphicMultitaskHighlightTitle.setText(R.string.whole_family_graphic_multitask_highlight_title)
                binding.wholeFamilyGraphicMultitaskHighlightBenefitTwo.setText(getString(R.string.whole_family_graphic_multitask_highlight_plan_description))
                binding.wholeFamilyGraphicMultitaskHighlightHeaderImage.setImageResource(R.drawable.enjoy_plus_w_everyone)
                binding.wholeFamilyGraphicMultitaskHighlightHeaderImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.wholeFamilyGraphicMultitaskHighlightBranding.emphasize(
                    EmphasizedString(
                        R.string.marco_polo_plus_family,
                        parts = listOf(EmphasizedString.EmphasizedPart(R.string.plus_family, colorRes = R.color.pumpkin_plus))
                    )
                )
            } else {
                binding.wholeFamilyGraphicMultitaskHighlightTitle.setText(R.string.individual_graphic_multitask_highlight_title)
                binding.wholeFamilyGraphicMultitaskHighlightBenefitTwo.setText(getString(R.string.individual_graphic_multitask_highlight_fast_forward))
                binding.wholeFamilyGraphicMultitaskHighlightHeaderImage.setImageResource(R.drawable.multitask_highlight_individual_dark)
                binding.wholeFamilyGraphicMultitaskHighlightHeaderImage.scaleType = ImageView.ScaleType.CENTER
                binding.wholeFamilyGraphicMultitaskHighlightBranding.emphasize(
                    EmphasizedString(
                        R.string.marco_polo_plus,
                        parts = listOf(EmphasizedString.EmphasizedPart(R.string.plus, colorRes = R.color.pumpkin_plus))
                    )
                )
            }
        }

        // The fourth benefit view shows the pricing text, and the pricing-bullet flag value shows
        // or hides that same view.
        viewModel.purchasePricingText.bind(binding.wholeFamilyGraphicMultitaskHighlightBenefitFour, viewLifecycleOwner)
        viewModel.isPricingBulletVisible.bindVisible(binding.wholeFamilyGraphicMultitaskHighlightBenefitFour, viewLifecycleOwner)
        viewModel.isFreeTrialBenefitVisible.bindVisible(binding.wholeFamilyGraphicMultitaskHighlightBenefitThree, viewLifecycleOwner)
        // Destructures UnderlineString into its two resources and turns the matching substring
        // into a link to the subscription-cancelling URL from Environment.
        viewModel.freeTrialText.bind(viewLifecycleOwner) { (freeTrialStringRes, linkedTextRes) ->
            val freeTrialText = getString(freeTrialStringRes)
            val linkedText = getString(linkedTextRes)
            // The link covers the first occurrence of the linked text; for example, a 7-character
            // linked text found at index 20 spans 20 to 27, with the end exclusive.
            val linkStart = freeTrialText.indexOf(linkedText)
            val linkEnd = linkStart + linkedText.length

            val richFreeText = SpannableString(freeTrialText)

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            richFreeText.setSpan(
                URLSpan(Environment(requireContext()).howToCancelSubscriptionUrl),
                linkStart,
                linkEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.wholeFamilyGraphicMultitaskHighlightBenefitThree.setText(richFreeText)
        }
        binding.wholeFamilyGraphicMultitaskHighlightPurchaseButton.setOnClickListener {
            // With the v2 pick-plan flag on, the newer picker opens with a monthly upsell offer
            // for the selectable form of the current plan type. Otherwise the feature-list picker
            // opens with its monthly upsell offer. Both pass the referrer and use the same request
            // code.
            if (FeatureManager.pickPlanUpsellV2Android.get()) {
                startActivityForResult(
                    PickPlanActivity.buildStartIntent(
                        requireContext(),
                        PickPlanViewModel.Offer.MonthlyUpsell(
                            null,
                            viewModel.planValue.getSelectableType()
                        ),
                        viewModel.referrer
                    ),
                    46
                )
            } else {
                startActivityForResult(
                    PickPlanFeatureListActivity.buildStartIntent(
                        context = requireContext(),
                        offer = PickPlanFeatureListViewModel.Offer.MONTHLY_UPSELL,
                        referrer = viewModel.referrer,
                    ),
                    46
                )
            }
        }
        binding.wholeFamilyGraphicMultitaskHighlightPricingView.configure(
            viewModel,
            binding.wholeFamilyGraphicMultitaskHighlightPurchaseButton,
            viewLifecycleOwner,
            this
        )
        binding.wholeFamilyGraphicMultitaskHighlightCloseButton.setOnClickListener {
            close()
        }
    }
}
