package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusWholeFamilyUpsellTakeoverActivityBinding
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView

/**
 * Renders the whole-family upsell takeover from view model LiveData and sends taps to the host
 * activity. The layout is inflated by the Fragment constructor and bound in onViewCreated, and
 * every view accessor reads that binding. Text and visibility change only through observers tied
 * to the view lifecycle. Close and subscribe taps go to the activity through
 * PlusUpsellTakeoverActivityListener, and the terms link opens the environment's terms-of-service
 * URL.
 */
class PlusWholeFamilyUpsellTakeoverFragment: Fragment(R.layout.plus_whole_family_upsell_takeover_activity) {

    /**
     * Set in onViewCreated, so any view accessor used before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: PlusWholeFamilyUpsellTakeoverActivityBinding

    /**
     * Scoped to the host activity, so this fragment shares one view model instance with the
     * activity and its other fragments.
     */
    private val viewModel: PlusWholeFamilyUpsellTakeoverViewModel by activityViewModels()

    private val addPeopleBenefitView: SubscriptionPlanBenefitView
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView

    private val closeButton: ImageButton
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityCloseButton

    private val descriptionView: TextView
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView

    private val freeTrialBenefitView: SubscriptionPlanBenefitView
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView

    private val termsView: TextView
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityTosTextview

    private val priceBenefitView: SubscriptionPlanBenefitView
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView

    private val speedBenefitView: SubscriptionPlanBenefitView
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView

    private val subscribeButton: MarcoPoloPlusButton
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton

    private val titleView: EmphasizedTextView
        get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityTitleTextView

    /**
     * The cast runs on every access, so a host activity that does not implement the listener fails
     * with ClassCastException when the first tap arrives.
     */
    private val listener: PlusUpsellTakeoverActivityListener
        get() = activity as PlusUpsellTakeoverActivityListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = PlusWholeFamilyUpsellTakeoverActivityBinding.bind(view)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and are
        // added again on the next onViewCreated, without firing into a released binding.
        viewModel.titleText.observe(viewLifecycleOwner) {
            titleView.text = it
            // emphasize runs after the new text is set, so the emphasis applies to the current
            // title each time it changes.
            titleView.emphasize()
        }
        viewModel.descriptionText.observe(viewLifecycleOwner) {
            descriptionView.text = it
        }
        viewModel.priceBenefitViewText.observe(viewLifecycleOwner) {
            priceBenefitView.text = it
        }
        viewModel.freeTrialBenefitViewText.observe(viewLifecycleOwner) {
            freeTrialBenefitView.text = it
        }
        // GONE removes the free-trial row from the layout, so the rows after it move up instead of
        // leaving a gap.
        viewModel.freeTrialBenefitViewVisible.observe(viewLifecycleOwner) {
            freeTrialBenefitView.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.addPeopleBenefitViewText.observe(viewLifecycleOwner) {
            addPeopleBenefitView.text = it
        }
        viewModel.speedBenefitViewText.observe(viewLifecycleOwner) {
            speedBenefitView.text = it
        }
        viewModel.subscribeButtonText.observe(viewLifecycleOwner) {
            subscribeButton.text = it
        }
        closeButton.setOnClickListener {
            listener.onCloseClick()
        }
        // The terms URL comes from the application environment, and the !! throws
        // NullPointerException if no environment is set when the link is tapped.
        termsView.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(MPApplication.getInstance().environment!!.termsOfServiceUrl)
                )
            )
        }
        // The purchase is read from the view model at tap time, so it reflects the view model's
        // state at that moment.
        subscribeButton.setOnClickListener {
            listener.onSubscribeClick(viewModel.purchase)
        }
    }
}
