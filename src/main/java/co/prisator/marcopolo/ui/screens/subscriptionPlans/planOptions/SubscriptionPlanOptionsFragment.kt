/*
 * Shows the subscription plan options screen: a header, an annual/monthly segmented control, a
 * child list of plan types and a pricing view, all driven by SubscriptionPlanOptionsViewModel. The
 * view model is built from the fragment arguments, and its referrer and variant are decoded from
 * either ordinals or serialized enums. Term buttons and list selections report to the view model.
 * Its flows and LiveData are pushed back into the views and the child list's own view model while
 * the view is at least STARTED. onViewCreated must bind the views before setupBindings runs,
 * because every collector writes through viewBinding.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SubscriptionPlanOptionsFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList.SubscriptionPlanOptionsListFragment
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList.SubscriptionPlanOptionsListView
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.getColor
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * These are the same keys that SubscriptionPlanOptionsActivity.buildStartIntent writes.
 */
private const val REFERRER_EXTRA = "REFERRER_EXTRA"
private const val VARIANT_EXTRA = "VARIANT_EXTRA"

class SubscriptionPlanOptionsFragment :
    UpsellFragmentDeprecated(R.layout.subscription_plan_options_fragment) {
    override val viewModel: SubscriptionPlanOptionsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This factory only builds SubscriptionPlanOptionsViewModel; a request for any
                // other class throws IllegalArgumentException here.
                require(modelClass.isAssignableFrom(SubscriptionPlanOptionsViewModel::class.java)) { "cannot create $modelClass" }
                val args = requireArguments()
                // Enum extras may be stored either as an ordinal or as a serializable value
                val referrer =
                    args.getInt(
                        "REFERRER_EXTRA",
                        -1,
                    ).takeIf { it != -1 }?.let {
                        // An int of -1 means no ordinal was stored; otherwise the int indexes the
                        // enum constants, so 2 yields the third declared referrer. With no
                        // ordinal, the value must be a serialized SubPlusOfferReferrer, and the
                        // cast throws if the key holds neither.
                        AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(
                            it,
                        )
                    } ?: args.getSerializable(
                        "REFERRER_EXTRA",
                    ) as AnalyticSchema.Properties.SubPlusOfferReferrer
                val variant =
                    args.getInt(
                        "VARIANT_EXTRA",
                        -1,
                    ).takeIf { it != -1 }?.let {
                        // The variant is decoded the same way as the referrer; the activity's
                        // default stores the ordinal of PLAN_OPTIONS_V2.
                        AnalyticSchema.Properties.SubPlusOfferVariant::class.java.enumConstants?.get(
                            it,
                        )
                    } ?: args.getSerializable(
                        "VARIANT_EXTRA",
                    ) as AnalyticSchema.Properties.SubPlusOfferVariant
                return SubscriptionPlanOptionsViewModel(
                    referrer,
                    variant,
                    requireContext().asResourceProvider,
                ) as T
            }
        }
    }

    /**
     * The child fragment is looked up from its container on every access, so this getter only
     * works while the view binding exists.
     */
    private val planOptionsFragment: SubscriptionPlanOptionsListFragment
        get() = viewBinding.planOptionsContainerView.getFragment()

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS
    private lateinit var viewBinding: SubscriptionPlanOptionsFragmentBinding

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before setupBindings, whose coroutine reads viewBinding when the view
        // reaches STARTED.
        viewBinding = SubscriptionPlanOptionsFragmentBinding.bind(view)

        viewBinding.closeButton.setOnClickListener {
            requireActivity().finish()
        }
        viewBinding.purchaseButton.setOnClickListener {
            startPurchaseFlow()
        }
        viewBinding.segmentedControl.annualButton.setOnClickListener {
            viewModel.updatePlanTerm(SubscriptionPlanTerm.ANNUAL)
        }
        viewBinding.segmentedControl.monthlyButton.setOnClickListener {
            viewModel.updatePlanTerm(SubscriptionPlanTerm.MONTHLY)
        }

        viewBinding.upsellPricingView.configure(viewModel, viewBinding.purchaseButton, viewLifecycleOwner, this)

        setupBindings()

        viewModel.trackShow()
    }

    /**
     * The coroutine is launched on the fragment's lifecycleScope but gated by the view lifecycle.
     * The block restarts each time the view reaches STARTED, and every launchIn(this) collector is
     * cancelled when the view drops below STARTED. repeatOnLifecycle returns once the view
     * lifecycle is destroyed, which ends the returned Job.
     */
    private fun setupBindings(): Job {
        return lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Initialize plan options fragment
                planOptionsFragment.configure(
                    object : SubscriptionPlanOptionsListView.Delegate {
                        // A tap only reports to the view model; the child list's highlighted plan
                        // is set by the plan collector below.
                        override fun onPlanTypeSelected(planType: SubscriptionPlanType) {
                            viewModel.updatePlan(planType)
                        }
                    },
                )

                // Update plan options fragment with initial viewmodel state
                with(planOptionsFragment.listViewModel) {
                    // Theme and free-trial availability are read once per start rather than
                    // observed, so the child list picks up any change only on the next pass
                    // through this block.
                    updateTheme(viewModel.theme)
                    updateFreeTrialAvailable(viewModel.freeTrialAvailable)
                }
                // The theme holds color resource ids, which getColor resolves here before they are
                // applied.
                viewModel.theme.also { theme ->
                    viewBinding.headerTextView.setTextColor(
                        getColor(
                            theme.primaryColorRes,
                        ),
                    )
                    viewBinding.segmentedControl.backgroundView.setBackgroundResource(theme.segmentedControlImageRes)
                    viewBinding.upsellPricingView.setOptionsTextColor(
                        getColor(
                            theme.pricingViewTextColorRes,
                        ),
                    )
                }

                viewModel.header.onEach {
                    viewBinding.headerTextView.setText(it)
                }.launchIn(this)

                viewModel.segmentedControlViewEntity.onEach {
                    viewBinding.segmentedControl.configure(it)
                }.launchIn(this)

                // plan and planTerm are LiveData, so asFlow turns them into flows collected in the
                // same scope as the others.
                viewModel.plan.asFlow().onEach {
                    planOptionsFragment.listViewModel.updateSelectedPlanType(it)
                }.launchIn(this)

                viewModel.planTerm.asFlow().onEach { planTerm ->
                    planOptionsFragment.listViewModel.updatePlanTerm(planTerm)
                }.launchIn(this)

                // Each pricing stream passes its text unchanged to the matching update method on
                // the child list's view model.
                viewModel.familyPlanPricing.onEach { pricingText ->
                    planOptionsFragment.listViewModel.updateFamilyPlanPriceText(pricingText)
                }.launchIn(this)

                viewModel.individualPlanPricing.onEach { pricingText ->
                    planOptionsFragment.listViewModel.updateIndividualPlanPriceText(pricingText)
                }.launchIn(this)

                viewModel.familyPlanPricingDescription.onEach { pricingText ->
                    planOptionsFragment.listViewModel.updateFamilyPricingDescription(pricingText)
                }.launchIn(this)

                viewModel.individualPlanPricingDescription.onEach { description ->
                    planOptionsFragment.listViewModel.updateIndividualPricingDescription(description)
                }.launchIn(this)
            }
        }
    }

}
