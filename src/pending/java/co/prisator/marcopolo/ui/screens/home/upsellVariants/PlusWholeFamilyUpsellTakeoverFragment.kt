/*
 * Shows a full-screen upsell for the family annual plan. Its text comes from a view model shared
 * with the host activity, and close and subscribe taps go to that activity. onViewCreated binds
 * the inflated layout first, then adds observers tied to the view's lifecycle, so each LiveData
 * update rewrites one view until that view is destroyed. The terms link opens the environment's
 * terms-of-service address in another activity.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusWholeFamilyUpsellTakeoverActivityBinding
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionPlanBenefitView
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.widgets.EmphasizedTextView

class PlusWholeFamilyUpsellTakeoverFragment : Fragment(R.layout.plus_whole_family_upsell_takeover_activity) {

    /**
     * Assigned in onViewCreated. Every getter below reads through it, so touching them earlier
     * throws.
     */
    lateinit var _viewBinding: PlusWholeFamilyUpsellTakeoverActivityBinding
    /**
     * Scoped to the host activity, so this fragment and the activity share one instance, and it
     * outlives recreation of the fragment.
     */
    val _viewModel by activityViewModels<PlusWholeFamilyUpsellTakeoverViewModel>()

    val _titleView: EmphasizedTextView get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityTitleTextView
    val _descriptionView: TextView get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityDescriptionTextView
    val _priceBenefitView: SubscriptionPlanBenefitView get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityPriceBenefitView
    val _freeTrialBenefitView: SubscriptionPlanBenefitView get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityFreeTrialBenefitView
    val _addPeopleBenefitView: SubscriptionPlanBenefitView get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityAddPeopleBenefitView
    val _speedBenefitView: SubscriptionPlanBenefitView get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivitySpeedBenefitView
    val _subscribeButton: MarcoPoloPlusButton get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivitySubscribeButton
    val _closeButton: ImageButton get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityCloseButton
    val _termsView: TextView get() = _viewBinding.plusUpsellTakeoverXpWholeFamilyActivityTosTextview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _viewBinding = PlusWholeFamilyUpsellTakeoverActivityBinding.bind(view)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so a
        // retained view model never writes into a stale binding. emphasize runs after every new
        // title is set.
        _viewModel.titleText.observe(viewLifecycleOwner) {
            _titleView.text = it
            _titleView.emphasize()
        }
        _viewModel.descriptionText.observe(viewLifecycleOwner) {
            _descriptionView.text = it
        }
        _viewModel.priceBenefitViewText.observe(viewLifecycleOwner) {
            _priceBenefitView.text = it
        }
        _viewModel.freeTrialBenefitViewText.observe(viewLifecycleOwner) {
            _freeTrialBenefitView.text = it
        }
        // GONE removes the row from the layout, so no blank gap is left. A value of true shows it
        // and false collapses it.
        _viewModel.freeTrialBenefitViewVisible.observe(viewLifecycleOwner) {
            _freeTrialBenefitView.visibility = if (it) View.VISIBLE else View.GONE
        }
        _viewModel.addPeopleBenefitViewText.observe(viewLifecycleOwner) {
            _addPeopleBenefitView.text = it
        }
        _viewModel.speedBenefitViewText.observe(viewLifecycleOwner) {
            _speedBenefitView.text = it
        }
        _viewModel.subscribeButtonText.observe(viewLifecycleOwner) {
            _subscribeButton.text = it
        }

        // The host activity is resolved at tap time, not when the view is set up.
        _closeButton.setOnClickListener { _listener.onCloseClick() }
        _termsView.setOnClickListener {
            // The environment is read on each tap, so the address comes from whichever environment
            // is current then.
            val env: Environment = MPApplication.getInstance().environment!!
            val uri = Uri.parse(env.termsOfServiceUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        // The plan type and term are fixed here, whatever the price text on screen says.
        _subscribeButton.setOnClickListener {
            _listener.onSubscribeClick(SubscriptionPlanType.FAMILY, SubscriptionPlanTerm.ANNUAL)
        }
    }

    /**
     * The cast runs on every access. It throws if the fragment has no activity or the host does
     * not implement the listener.
     */
    val _listener: PlusUpsellTakeoverActivityListener
        get() = activity as PlusUpsellTakeoverActivityListener
}
