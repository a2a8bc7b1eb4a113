/*
 * Shows a screen for choosing a subscription term, monthly or annual, for either the individual or
 * the family plan type, and starts a purchase from that choice. A caller builds the launch intent
 * with buildStartIntent. onCreate reads those extras, or after recreation the plan type and term
 * saved in onSaveInstanceState, and builds a SubscriptionPlansViewModel that holds the selection.
 * updatePlanTypeUI and selectPaidTerm read the selection back from the view model to refresh
 * texts, visibilities and highlighted tiers. The view model gets this activity as its delegate,
 * showPurchaseFlow hands its purchase to PurchaseWorkflowController, and onActivityResult passes
 * the outcome to that same controller.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SubscriptionPlansActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.UpsellOfferVariant

class SubscriptionPlansActivity : BaseActionBarActivity(), SubscriptionPlansViewModel.SubscriptionPlansViewModelDelegate {
    /**
     * Keys for intent extras and saved state. buildStartIntent writes the extras and onCreate
     * reads them with these same keys, so renaming a key on one side breaks the other.
     */
    companion object {
        private const val SAVED_SELECTED_PLAN_TYPE = "SAVED_SELECTED_PLAN_TYPE"
        private const val SAVED_SELECTED_TERM = "SAVED_SELECTED_TERM"
        private const val REFERRER_EXTRA = "REFERRER_EXTRA"
        private const val PLAN_TYPE_EXTRA = "PLAN_TYPE_EXTRA"
        private const val FIXED_PLAN_TYPE_EXTRA = "FIXED_PLAN_TYPE_EXTRA"
        private const val OFFER_VARIANT_EXTRA = "OFFER_VARIANT_EXTRA"

        /**
         * The offer variant extra is added only when it is non-null. onCreate therefore reads it
         * with a safe cast and gets null when it is absent.
         */
        fun buildStartIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            offerVariant: UpsellOfferVariant?,
            planType: SubscriptionPlanType,
            fixedPlanType: Boolean
        ): Intent {
            val intent = BaseActivityLoadIntent(context, SubscriptionPlansActivity::class.java)
            intent.putExtra(REFERRER_EXTRA, referrer)
            if (offerVariant != null) intent.putExtra(OFFER_VARIANT_EXTRA, offerVariant)
            intent.putExtra(PLAN_TYPE_EXTRA, planType)
            intent.putExtra(FIXED_PLAN_TYPE_EXTRA, fixedPlanType)
            return intent
        }
    }

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    /**
     * All three are assigned in onCreate before any listener or delegate callback can use them.
     * Reading them earlier throws an uninitialized-property exception.
     */
    private lateinit var _viewModel: SubscriptionPlansViewModel
    private lateinit var _layoutBinding: SubscriptionPlansActivityBinding
    private lateinit var _workflowController: PurchaseWorkflowController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _layoutBinding = SubscriptionPlansActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        // Created before the view model so that showPurchaseFlow and onActivityResult can reach
        // it. It gets a wrapped reference to this activity and the offered prices from the
        // application component.
        _workflowController = PurchaseWorkflowController(
            this.wrap(),
            MPApplication.getInstance()
                .appComponent
                .subscriptionOfferedPrices
        )

        // The referrer is cast non-nullably, so launching this screen without the referrer extra
        // written by buildStartIntent throws here.
        val referrer = intent.getSerializableExtra(REFERRER_EXTRA) as AnalyticSchema.Properties.SubPlusOfferReferrer
        val variant = intent.getSerializableExtra(OFFER_VARIANT_EXTRA) as? UpsellOfferVariant
        val fixedPlanType = intent.getBooleanExtra(FIXED_PLAN_TYPE_EXTRA, false)

        val planType: SubscriptionPlanType
        val term: SubscriptionPlanTerm
        // Saved state takes priority over the intent so that a recreated screen keeps the user's
        // choice, while a fresh launch takes the plan type from the intent and always starts on
        // ANNUAL. Example: the user picks the monthly family plan and rotates the device, so
        // FAMILY and MONTHLY are restored instead of the intent's plan type and ANNUAL.
        if (savedInstanceState != null) {
            planType = savedInstanceState.getSerializable(SAVED_SELECTED_PLAN_TYPE) as SubscriptionPlanType
            term = savedInstanceState.getSerializable(SAVED_SELECTED_TERM) as SubscriptionPlanTerm
        } else {
            planType = intent.getSerializableExtra(PLAN_TYPE_EXTRA) as SubscriptionPlanType
            term = SubscriptionPlanTerm.ANNUAL
        }

        if (term == null) {
            log.warn("Plan type and term should be non-null; PlanType: $planType Term: $term ; Saved Instance State: $savedInstanceState")
        }

        val resourceProvider: ResourceProvider = ResourceProvider(this)
        val paidProductManager: PaidProductManager = appComponent.paidProductManager
        _viewModel = SubscriptionPlansViewModel(
            planType,
            term,
            fixedPlanType,
            referrer,
            variant,
            resourceProvider,
            this,
            paidProductManager
        )

        // The visibility of the switch link is set once at creation from the view model, and
        // updatePlanTypeUI does not change it.
        _layoutBinding.switchPlanTypeTextView.apply {
            visibility = _viewModel.getSwitchPlanTypeTextViewVisibility()
        }

        val monthlyPlanViews = arrayListOf(
            _layoutBinding.subscriptionPlansMonthlyIndividualTierView,
            _layoutBinding.subscriptionPlansMonthlyFamilyTierView
        )
        val annualPlanViews = arrayListOf(
            _layoutBinding.subscriptionPlansAnnualIndividualTierView,
            _layoutBinding.subscriptionPlansAnnualFamilyTierView
        )

        // Each term has one individual view and one family view, and both views of a term select
        // the same term. Only one pair is shown at a time, as set in updatePlanTypeUI.
        monthlyPlanViews.forEach { planView: SubscriptionPaidTierView ->
            planView.setOnClickListener {
                selectPaidTerm(
                    SubscriptionPlanTerm.MONTHLY
                )
            }
        }
        annualPlanViews.forEach { planView: SubscriptionPaidTierView ->
            planView.setOnClickListener {
                selectPaidTerm(
                    SubscriptionPlanTerm.ANNUAL
                )
            }
        }

        _layoutBinding.subscriptionPlansTryPlusButton.setOnClickListener {
            _viewModel.beginPurchase()
        }
        // The plan type is switched in the view model first, then a new show event is tracked, and
        // then the screen is redrawn, so the redraw reads the new plan type.
        _layoutBinding.switchPlanTypeTextView.setOnClickListener {
            _viewModel.switchPlanType()
            _viewModel.trackShow()
            updatePlanTypeUI()
        }

        // The initial draw, followed by one show event for each creation, including creation after
        // recreation.
        updatePlanTypeUI()
        _viewModel.trackShow()
    }

    /**
     * Stores the view model's current plan type and term under the keys that onCreate reads back.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putSerializable(SAVED_SELECTED_PLAN_TYPE, _viewModel.getSelectedPlanType())
        savedInstanceState.putSerializable(SAVED_SELECTED_TERM, _viewModel.getSelectedTerm())
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * The action bar home button is routed through the back dispatcher, so it behaves the same as
     * a system back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The result code is passed on to this activity's own caller, and then the controller
        // handles the request together with the view model's current purchase.
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode)
        _workflowController.onActivityResult(requestCode, resultCode, data, _viewModel.purchase)
    }

    /**
     * Delegate callback from the view model, which starts the purchase workflow for the view
     * model's current purchase.
     */
    override fun showPurchaseFlow() {
        _workflowController.purchase(_viewModel.purchase)
    }

    /**
     * Redraws everything that depends on the plan type. selectPaidTerm runs first to re-highlight
     * the tiers against the stored term.
     */
    private fun updatePlanTypeUI() {
        selectPaidTerm(_viewModel.getSelectedTerm())

        _layoutBinding.subscriptionPlansFamilyPlanHeaderTextView.apply {
            text = _viewModel.getFamilyPlanHeaderText()
        }
        _layoutBinding.subscriptionPlansFamilyPlanDescriptionTextView.apply {
            text = _viewModel.getFamilyPlanDescriptionText()
        }
        _layoutBinding.subscriptionPlansFamilyPlanPaymentsUpgradeTextView.apply {
            text = _viewModel.getFamilyPaymentsUpgradeText()
        }

        _layoutBinding.switchPlanTypeTextView.apply {
            text = _viewModel.getSwitchPlanTypeText()
            emphasizedText = _viewModel.getEmphasizedSwitchPlanTypeText()
        }

        // The individual and family pairs must have different visibilities. The assertion flags a
        // state in which both pairs or neither pair would be visible.
        val individualTierViewsVisibility = _viewModel.getIndividualTierViewsVisibility()
        val familyTierViewsVisibility = _viewModel.getFamilyTierViewsVisibility()
        PlatformUtils.Assert(familyTierViewsVisibility != individualTierViewsVisibility) {
            "Individual tiers view visibility should not match Family tiers view visibility; values are $familyTierViewsVisibility / $individualTierViewsVisibility"
        }

        arrayListOf(
            _layoutBinding.subscriptionPlansMonthlyIndividualTierView,
            _layoutBinding.subscriptionPlansAnnualIndividualTierView
        ).forEach { it.setVisibility(individualTierViewsVisibility) }

        arrayListOf(
            _layoutBinding.subscriptionPlansMonthlyFamilyTierView,
            _layoutBinding.subscriptionPlansAnnualFamilyTierView
        ).forEach { it.setVisibility(familyTierViewsVisibility) }

        // The title bar branding follows the plan type. Any other type is reported through
        // AssertionFailure and then falls back to the individual branding.
        when (_viewModel.getSelectedPlanType()) {
            SubscriptionPlanType.INDIVIDUAL -> ActivityUtils.showTitleBarTextWithBackButton(
                this,
                getString(R.string.subscription_plans_individual_plan_branding),
                getString(R.string.plus)
            )
            SubscriptionPlanType.FAMILY -> ActivityUtils.showTitleBarTextWithBackButton(
                this,
                getString(R.string.subscription_plans_family_plan_branding),
                getString(R.string.plus_family)
            )
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                ActivityUtils.showTitleBarTextWithBackButton(
                    this,
                    getString(R.string.subscription_plans_individual_plan_branding),
                    getString(R.string.plus)
                )
            }
        }
    }

    /**
     * Stores the term in the view model, then marks each of the four tier views as selected when
     * its own tier matches the stored term. Example: selecting MONTHLY highlights both monthly
     * views, including the hidden pair, and clears both annual views.
     */
    private fun selectPaidTerm(tier: SubscriptionPlanTerm) {
        _viewModel.setSelectedPlanTerm(tier)

        val tierViews = arrayListOf(
            _layoutBinding.subscriptionPlansMonthlyIndividualTierView,
            _layoutBinding.subscriptionPlansAnnualIndividualTierView,
            _layoutBinding.subscriptionPlansMonthlyFamilyTierView,
            _layoutBinding.subscriptionPlansAnnualFamilyTierView
        )
        tierViews.forEach { tierView: SubscriptionPaidTierView ->
            val planTerm = tierView.viewModel.tier
            // Compares against getSelectedTerm rather than the argument, so the highlight shows
            // whatever term the view model actually kept.
            tierView.update(planTerm == _viewModel.getSelectedTerm())
        }
    }
}
