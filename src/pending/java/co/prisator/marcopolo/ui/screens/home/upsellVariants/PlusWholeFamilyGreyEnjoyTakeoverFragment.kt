/*
 * Shows a full-screen upsell for the family plan. Every text comes from a view model shared with
 * the host activity, and every button sends its click to that activity. The layout must exist
 * before the LiveData observers and click listeners are attached in onViewCreated.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusWholeFamilyGreyEnjoyTakeoverActivityBinding
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * The layout id given to Fragment makes the framework inflate the view, so onViewCreated only
 * binds it.
 */
class PlusWholeFamilyGreyEnjoyTakeoverFragment : Fragment(R.layout.plus_whole_family_grey_enjoy_takeover_activity) {

    /**
     * This is set only in onViewCreated, and reading it earlier throws.
     */
    lateinit var _viewBinding: PlusWholeFamilyGreyEnjoyTakeoverActivityBinding
    /**
     * The cast runs on every click, so the host activity must implement the listener or the click
     * throws.
     */
    val _listener: PlusUpsellTakeoverActivityListener
        get() = activity as PlusUpsellTakeoverActivityListener

    /**
     * The view model is scoped to the host activity, so values posted there by the activity or
     * sibling fragments appear here.
     */
    val _viewModel by activityViewModels<PlusWholeFamilyUpsellTakeoverViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _viewBinding = PlusWholeFamilyGreyEnjoyTakeoverActivityBinding.bind(view)
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and never write to a stale binding.
        _viewModel.descriptionText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityHeaderTextView.setText(it)
        }
        _viewModel.titleText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView.setText(it)
            // The title is styled again after each new text, because setText replaces what
            // emphasize worked on.
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityTitleTextView.emphasize()
        }
        _viewModel.subscribeButtonText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton.setText(it)
        }
        _viewModel.freeTrialBenefitViewText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityFreeTrialBenefitTextview.setText(it)
        }
        _viewModel.priceBenefitViewText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityPricingBenefitTextview.setText(it)
        }
        _viewModel.addPeopleBenefitViewText.observe(viewLifecycleOwner) {
            _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityAddPeopleBenefitTextview.setText(it)
        }

        _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityCloseButton.setOnClickListener {
            _listener.onCloseClick()
        }

        // Opens the terms of service in an external viewer
        fun showTerms() {
            val env = MPApplication.getInstance().environment!!
            // The link comes from the runtime environment, not a constant.
            val url: Uri = Uri.parse(env.termsOfServiceUrl)
            val textIntent = Intent(Intent.ACTION_VIEW, url)
            startActivity(textIntent)
        }

        _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivityTosTextView.setOnClickListener { showTerms() }

        _viewBinding.plusWholeFamilyGreyEnjoyTakeoverActivitySubscribeButton.setOnClickListener {
            // The plan type and term are fixed here, whatever the texts above show.
            _listener.onSubscribeClick(SubscriptionPlanType.FAMILY, SubscriptionPlanTerm.ANNUAL)
        }
    }
}
