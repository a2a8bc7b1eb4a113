/*
 * Shows the pick-a-plan takeover. It rebuilds its view model from the launch arguments, forwards
 * prices, the plan term and descriptions to a child diffable fragment, and sends button taps back
 * to the view model. The view model answers through an action flow that either dismisses the
 * takeover or starts a purchase. The binding exists only between onViewCreated and onDestroyView,
 * and it must be set before the child fragment is first looked up.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.databinding.PickPlanFeatureListFragmentBinding
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.configure
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable.PickPlanFeatureListDiffableFragment
import co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList.diffable.PlanSelectedDelegate
import co.prisator.marcopolo.ui.screens.upsells.DismissalMethod
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.bind
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanType

private const val REFERRER_ARG = "REFERRER_ARG"
private const val OFFER_ARG = "OFFER_ARG"
private const val PLAN_TYPE_ARG = "PLAN_TYPE_ARG"

class PickPlanFeatureListFragment : UpsellFragmentDeprecated(R.layout.pick_plan_feature_list_fragment) {

    private var _binding: PickPlanFeatureListFragmentBinding? = null

    /**
     * The factory only builds PickPlanFeatureListViewModel, through the app component; any other
     * requested class throws IllegalArgumentException.
     */
    override val viewModel: PickPlanFeatureListViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(PickPlanFeatureListViewModel::class.java)) {
                    val bundle = requireArguments()
                    val appComponent = requireAppComponent()
                    // Enum arguments are stored by ordinal; -1 means the argument is missing
                    val offer = bundle.getInt("OFFER_ARG", -1).takeIf { it != -1 }
                        ?.let { PickPlanFeatureListViewModel.Offer::class.java.enumConstants?.get(it) }!!
                    val referrer = bundle.getInt("REFERRER_ARG", -1).takeIf { it != -1 }
                        ?.let { AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(it) }!!
                    val planType = bundle.getInt("PLAN_TYPE_ARG", -1).takeIf { it != -1 }
                        ?.let { SubscriptionPlanType::class.java.enumConstants?.get(it) }!!
                    return appComponent.pickPlanTakeoverViewModel(
                        offer,
                        referrer,
                        planType
                    ) as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    override val uiMode = UiMode.SUBSCRIPTIONS

    /**
     * Throws whenever it is read while no view exists.
     */
    private val binding: PickPlanFeatureListFragmentBinding
        get() = _binding!!

    /**
     * Looked up from the container on first use and then cached by lazy.
     */
    private val diffableFragment: PickPlanFeatureListDiffableFragment by lazy {
        binding.diffableFragmentContainer.getFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // statusBarColor only takes effect when the translucent status flag is off and system bar
        // backgrounds are drawn, so the two flag changes come first.
        requireActivity().window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = requireContext().getColor(R.color.off_white)
        }

        // This must come before the next line, because the lazy child lookup reads binding.
        _binding = PickPlanFeatureListFragmentBinding.bind(view)
        diffableFragment.planSelectedDelegate = planSelectedDelegate
        diffableFragment.setOffer(viewModel.offer)

        // Every subscription here is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        viewModel.planTerm.bind(viewLifecycleOwner) {
            diffableFragment.setSubscriptionPlanTerm(it)
        }

        viewModel.familyPlanPriceText.observe(viewLifecycleOwner) {
            diffableFragment.setFamilyPlanPriceText(it)
        }

        viewModel.familyPlanPriceByMonthText.observe(viewLifecycleOwner) {
            diffableFragment.setFamilyPlanPriceByMonthText(it)
        }


        viewModel.individualPlanPriceText.observe(viewLifecycleOwner) {
            diffableFragment.setIndividualPlanPriceText(it)
        }

        viewModel.individualPlanPriceByMonthText.observe(viewLifecycleOwner) {
            diffableFragment.setIndividualPlanPriceByMonthText(it)
        }


        viewModel.storagePlanPriceText.observe(viewLifecycleOwner) {
            diffableFragment.setStoragePlanPriceText(it)
        }

        viewModel.storagePlanPriceByMonthText.observe(viewLifecycleOwner) {
            diffableFragment.setStoragePlanPriceByMonthText(it)
        }

        viewModel.purchasePlanDescription.bind(viewLifecycleOwner) {
            diffableFragment.setPurchasePlanDescription(it)
        }

        // Dismiss closes with REMAIN_ON_FREE recorded; StartPurchaseFlow hands off to the
        // inherited purchase flow.
        consume(viewModel.actionFlow) {
            when (it) {
                PickPlanFeatureListViewModel.Action.Dismiss -> dismissTakeover()
                PickPlanFeatureListViewModel.Action.StartPurchaseFlow -> startPurchaseFlow()
            }
        }

        with(binding) {
            segmentedControl.backgroundView.setImageResource(R.drawable.segmented_control_bg_deep_ocean_blue)

            // Inside with(binding), the fragment label makes the fragment itself the receiver of
            // observe and viewModel.
            this@PickPlanFeatureListFragment.observe(this@PickPlanFeatureListFragment.viewModel.segmentedControlViewEntity) {
                segmentedControl.configure(it)
            }

            segmentedControl.annualButton.setOnClickListener {
                this@PickPlanFeatureListFragment.viewModel.onAnnualButtonClicked()
            }

            segmentedControl.monthlyButton.setOnClickListener {
                this@PickPlanFeatureListFragment.viewModel.onMonthlyButtonClicked()
            }

            activityCloseButton.setOnClickListener { close() }

            purchaseButton.setOnClickListener {
                this@PickPlanFeatureListFragment.viewModel.onPurchaseButtonClicked()
            }

            // A null text is shown as an empty button label.
            viewModel.purchaseButtonText.observe(viewLifecycleOwner) { purchaseButton.text = it ?: "" }

            upsellPricingView.configure(viewModel, purchaseButton, viewLifecycleOwner, this@PickPlanFeatureListFragment)
        }

        // Show tracking runs once per view creation, after all observers and listeners are
        // attached.
        viewModel.trackShow()
    }

    private fun dismissTakeover() {
        // Set before close() so the dismissal method is already recorded when closing runs.
        dismissalMethod = DismissalMethod.REMAIN_ON_FREE
        close()
    }

    /**
     * Property initializers run at construction, so this delegate exists before onViewCreated
     * hands it to the child fragment.
     */
    private val planSelectedDelegate = object : PlanSelectedDelegate {
        override fun onPlanSelected(plan: SelectablePlanType) {
            viewModel.selectPlan(plan)
        }
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view; reading binding then throws until the
        // next onViewCreated.
        _binding = null

        super.onDestroyView()
    }
}
