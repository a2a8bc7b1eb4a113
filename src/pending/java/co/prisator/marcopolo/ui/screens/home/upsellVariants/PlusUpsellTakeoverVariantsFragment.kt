/*
 * Shows an upsell takeover screen whose text, visibility and header styling all come from LiveData
 * in a view model shared with the host activity. Taps are passed back to that activity.
 * onViewCreated first binds the inflated view, then registers one observer per LiveData, then
 * attaches click handlers. Every view property reads through _viewBinding, so none of them can be
 * used before that bind. Observers are tied to the view lifecycle, so each recreated view gets
 * fresh observers against its own binding.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusUpsellTakeoverVariantsActivityBinding
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanTerm
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView

/**
 * The superclass constructor inflates the layout from its id, so onViewCreated only has to bind
 * the existing view instead of inflating it.
 */
class PlusUpsellTakeoverVariantsFragment() : Fragment(R.layout.plus_upsell_takeover_variants_activity) {
    /**
     * Assigned only in onViewCreated. Reading it earlier, directly or through any view getter
     * below, throws UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: PlusUpsellTakeoverVariantsActivityBinding

    /**
     * Scoped to the activity, so the host activity and any sibling fragment see the same instance
     * and the same LiveData values this screen renders.
     */
    val _viewModel by activityViewModels<PlusUpsellTakeoverVariantsViewModel>()

    /**
     * Each getter reads the binding on every access instead of caching the view, so it always uses
     * the binding from the latest onViewCreated.
     */
    val _closeButton: ImageButton get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityCloseButton
    val _titleTextView: EmphasizedTextView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityTitleTextView
    val _headerImageView: ImageView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivity2xHeaderImageView
    val _headerTextView: TextView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityHeaderTextView
    val _descriptionTextView: EmphasizedTextView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityDescriptionTextView
    val _priceBenefitView: SubscriptionPlanBenefitView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityPriceBenefitView
    val _freeTrialBenefitView: SubscriptionPlanBenefitView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityFreeTrialBenefitView
    val _subscribeButton: MarcoPoloPlusButton get() = _viewBinding.plusUpsellTakeoverXpVariantsActivitySubscribeButton
    val _bottomButtonsLayout: LinearLayout get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityBottomButtonsLayout
    val _termsButtonLayout: LinearLayout get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityTermsButtonLayout
    val _tosTextView: TextView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityTosTextview
    val _tosTextView2: TextView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityTosTextview2
    val _seePlanOptionsTextView: TextView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivitySeePlanOptionsTextview
    val _bottomButtonsBulletView: TextView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityBottomButtonsBullet
    val _footerImageView: ImageView get() = _viewBinding.plusUpsellTakeoverXpVariantsActivityFooterImageView


    /**
     * The host activity must implement PlusUpsellTakeoverActivityListener. The cast runs on every
     * access, so each click uses whatever activity the fragment is attached to at that moment.
     */
    val _listener: PlusUpsellTakeoverActivityListener
        get() = activity as PlusUpsellTakeoverActivityListener

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any observer or click handler is registered, because all of their
        // callbacks reach views through the getters backed by this binding.
        _viewBinding = PlusUpsellTakeoverVariantsActivityBinding.bind(view)

        // Set up binding
        _viewModel.closeButtonVisibility.observe(
            viewLifecycleOwner,
            { _closeButton.visibility = it },
        )

        _viewModel.titleText.observe(
            viewLifecycleOwner,
            { _titleTextView.text = it },
        )

        _viewModel.upsell2XImageVisible.observe(
            viewLifecycleOwner,
            {
                // The header image and the title are mutually exclusive. The close icon swaps as
                // well: the white icon while the image is shown, the black one otherwise.
                // Close-button visibility is set by a separate observer and is not changed here.
                if (it) {
                    _headerImageView.visibility = View.VISIBLE
                    _titleTextView.visibility = View.GONE
                    _closeButton.setImageResource(R.drawable.ic_upsell_close_white)
                } else {
                    _headerImageView.visibility = View.GONE
                    _titleTextView.visibility = View.VISIBLE
                    _closeButton.setImageResource(R.drawable.ic_upsell_close_black)
                }
            },
        )

        _viewModel.footerImageVisible.observe(
            viewLifecycleOwner,
            {
                if (it) {
                    _footerImageView.visibility = View.VISIBLE
                } else {
                    _footerImageView.visibility = View.GONE
                }
            },
        )

        _viewModel.headerText.observe(
            viewLifecycleOwner,
            { _headerTextView.text = it },
        )

        // The value is read as sp, so 28f gives 28sp, scaled by the user's font-size setting.
        _viewModel.headerFontSize.observe(
            viewLifecycleOwner,
            { _headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) },
        )
        // The value is extra spacing added to each line, with the multiplier fixed at 1. For
        // example, 4f adds 4 pixels per line on top of normal spacing.
        _viewModel.headerExtraLineSpacing.observe(
            viewLifecycleOwner,
            { _headerTextView.setLineSpacing(it, 1f) },
        )

        _viewModel.descriptionText.observe(
            viewLifecycleOwner,
            { _descriptionTextView.text = it },
        )
        _viewModel.descriptionEmphasizedText.observe(
            viewLifecycleOwner,
            { _descriptionTextView.setEmphasizedText(it) },
        )
        _viewModel.priceBenefitViewText.observe(
            viewLifecycleOwner,
            { _priceBenefitView.setText(it) },
        )
        _viewModel.freeTrialBenefitViewText.observe(
            viewLifecycleOwner,
            { _freeTrialBenefitView.setText(it) },
        )
        _viewModel.subscribeButtonText.observe(
            viewLifecycleOwner,
            { _subscribeButton.text = it },
        )
        _viewModel.termsVisibility.observe(
            viewLifecycleOwner,
            { _termsButtonLayout.visibility = it },
        )
        _viewModel.seePlanOptionsVisibility.observe(
            viewLifecycleOwner,
            {
                // The bullet separator shares the plan-options visibility, so it is never shown
                // without that option beside it.
                _seePlanOptionsTextView.visibility = it
                _bottomButtonsBulletView.visibility = it
            },
        )

        _viewModel.bottomButtonsVisibility.observe(
            viewLifecycleOwner,
            { _bottomButtonsLayout.visibility = it },
        )

        // Closing is left entirely to the activity; the fragment never removes itself.
        _closeButton.setOnClickListener { _listener.onCloseClick() }

        // One lambda serves both terms links. The URL is read from the environment at click time
        // and opened with ACTION_VIEW by whatever app handles it.
        val showTerms =
            {
                val url = Uri.parse(MPApplication.getInstance().environment!!.termsOfServiceUrl)
                startActivity(Intent(Intent.ACTION_VIEW, url))
            }

        _tosTextView.setOnClickListener { showTerms() }
        _tosTextView2.setOnClickListener { showTerms() }

        _subscribeButton.setOnClickListener {
            // The term is always ANNUAL. The plan type is read from the view model at tap time, so
            // it reflects the view model's value at that moment.
            _listener.onSubscribeClick(_viewModel.planType, SubscriptionPlanTerm.ANNUAL)
        }

        _seePlanOptionsTextView.setOnClickListener {
            // Like subscribe, this reads the plan type at tap time; the second argument is always
            // false.
            _listener.onSeePlanOptionsClick(_viewModel.planType, false)
        }
    }
}
