/*
 * Backs a pick-a-plan takeover screen. It holds the user's selected plan type, starting at FAMILY,
 * and the inherited annual-or-monthly term, and derives display state from both. Selections flow
 * from selectPlan into the selectedPlan state flow, which purchaseButtonText maps to a label
 * chosen by the offer. Term clicks go through the inherited updatePlanTerm and surface via
 * planTerm in the segmented control entity and the description resource. Purchase clicks become
 * one-shot actions on actionFlow: Dismiss for FREE and StartPurchaseFlow for any other plan.
 */
package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsSegmentedControlViewEntity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsSegmentedControlViewEntityMapper
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsViewModel
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SelectablePlanType.FAMILY
import co.prisator.monetization.domain.SelectablePlanType.FREE
import co.prisator.monetization.domain.SelectablePlanType.INDIVIDUAL
import co.prisator.monetization.domain.SelectablePlanType.STORAGE
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.getUpsellOfferVariant

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

// pick a plan
class PickPlanFeatureListViewModel(
    val offer: Offer,
    referrer: SubPlusOfferReferrer,
    planType: SubscriptionPlanType,
    offeredPrices: SubscriptionOfferedPrices,
    resourceProvider: ResourceProviderIntf,
    paidProductManager: PaidProductManager,
    private val analytics: PlusSubscriptionAnalytics,
) : UpsellViewModelDeprecated(
    UpsellType.TAKEOVER,
    planType,
    SubscriptionPlanTerm.ANNUAL,
    referrer,
    offer.variant.getUpsellOfferVariant(),
    offer.logOfferShowEvent,
    false,
    resourceProvider,
    offeredPrices,
    paidProductManager = paidProductManager,
) {

    /**
     * Chooses which of two takeover setups the screen runs. The constructor passes its variant
     * (converted by getUpsellOfferVariant) and its logOfferShowEvent flag straight to the
     * superclass, and the value also picks the button wording and whether trackShow logs.
     */
    enum class Offer {
        MONTHLY_UPSELL,
        STORAGE,
        ;

        val variant: SubPlusOfferVariant
            get() {
                return when (this) {
                    MONTHLY_UPSELL -> SubPlusOfferVariant.PICK_PLAN_B
                    STORAGE -> SubPlusOfferVariant.PICK_YOUR_PLAN
                }
            }

        val logOfferShowEvent: Boolean
            get() {
                return when (this) {
                    MONTHLY_UPSELL -> false
                    STORAGE -> true
                }
            }
    }

    /**
     * One-shot results of onPurchaseButtonClicked, read by the screen from actionFlow.
     */
    sealed interface Action {
        object StartPurchaseFlow : Action
        object Dismiss : Action
    }

    /**
     * Current plan choice; it starts at FAMILY, so the first button label is the family wording.
     * Because this is a state flow, emitting the plan it already holds does not notify collectors
     * again.
     */
    private val selectedPlan: MutableStateFlow<SelectablePlanType> = MutableStateFlow(FAMILY)

    private val _actionFlow: MutableActionStateFlow<Action> = MutableActionStateFlow<Action>()
    /**
     * Exposes the mutable action flow through its read-only type, so only this class sets events.
     */
    val actionFlow: ActionStateFlow<Action> by lazy { _actionFlow }

    /**
     * Recomputed on each selectedPlan change, and asLiveData collects the flow only while the
     * LiveData has active observers. Example: the STORAGE offer with INDIVIDUAL selected and no
     * trial gives the pick_plan_feature_list_get_plus string.
     */
    final override val purchaseButtonText: LiveData<String> by lazy {
        selectedPlan
            .map { type ->
                when (offer) {
                    Offer.STORAGE -> getStoragePurchaseButtonText(type)
                    Offer.MONTHLY_UPSELL -> getMonthlyUpsellPurchaseButtonText(type)
                }
            }.asLiveData()
    }

    private val segmentedControlMapper = SubscriptionPlanOptionsSegmentedControlViewEntityMapper(
        resourceProvider,
    )

    /**
     * Rebuilds the annual/monthly control model with the standard theme each time the inherited
     * planTerm LiveData changes, marking that term as selected.
     */
    val segmentedControlViewEntity: Flow<SubscriptionPlanOptionsSegmentedControlViewEntity> by lazy {
        planTerm.asFlow().map {
            segmentedControlMapper.convert(
                theme = SubscriptionPlanOptionsViewModel.Theme.STANDARD,
                selectedPlanTerm = it,
            )
        }
    }

    /**
     * Storage offer wording. The trial check uses the inherited freeTrialAvailable rather than a
     * per-plan lookup. STORAGE and FREE have fixed labels with no trial variant.
     */
    private fun getStoragePurchaseButtonText(selectedPlanType: SelectablePlanType): String =
        when (selectedPlanType) {
            FAMILY -> {
                if (freeTrialAvailable) {
                    resourceProvider.stringResource(R.string.plus_upsell_try_plus_family_free_trial)
                } else {
                    resourceProvider.stringResource(R.string.pick_plan_feature_list_get_plus_family)
                }
            }
            INDIVIDUAL -> {
                if (freeTrialAvailable) {
                    resourceProvider.stringResource(R.string.plus_upsell_try_plus_free_trial)
                } else {
                    resourceProvider.stringResource(R.string.pick_plan_feature_list_get_plus)
                }
            }
            STORAGE -> resourceProvider.stringResource(R.string.pick_plan_feature_list_get_storage)
            FREE -> resourceProvider.stringResource(R.string.pick_plan_feature_list_continue_with_free_plan)
            else -> {
                // shouldn't happen since this screen supports only the above plan types
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                // After the assertion call, any other plan type falls back to the individual
                // wording, so a label is still returned.
                if (freeTrialAvailable) {
                    resourceProvider.stringResource(R.string.plus_upsell_try_plus_free_trial)
                } else {
                    resourceProvider.stringResource(R.string.pick_plan_feature_list_get_plus)
                }
            }
        }

    private fun getMonthlyUpsellPurchaseButtonText(selectedPlanType: SelectablePlanType): String {
        // Unlike the storage path, trial availability is looked up for the selected plan through
        // the application-wide paidProductManager. A plan with no subscription type counts as
        // having no trial.
        val hasFreeTrialAvailable = (selectedPlanType.subscriptionType)
            ?.let { MPApplication.getInstance().paidProductManager.hasFreeTrialAvailable(it) } ?: false
        return when (selectedPlanType) {
            FAMILY -> {
                if (hasFreeTrialAvailable) {
                    resourceProvider.stringResource(R.string.plus_upsell_try_plus_family_free_trial)
                } else {
                    resourceProvider.stringResource(R.string.pick_plan_feature_list_sign_up_for_plus_family)
                }
            }
            INDIVIDUAL -> {
                if (hasFreeTrialAvailable) {
                    resourceProvider.stringResource(R.string.plus_upsell_try_plus_free_trial)
                } else {
                    resourceProvider.stringResource(R.string.pick_plan_feature_list_sign_up_for_plus)
                }
            }
            // This offer has no STORAGE label, so STORAGE falls into the else branch below.
            FREE -> resourceProvider.stringResource(R.string.pick_plan_feature_list_continue_with_free_plan)
            else -> {
                // shouldn't happen since this screen supports only the above plan types
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                if (hasFreeTrialAvailable) {
                    resourceProvider.stringResource(R.string.plus_upsell_try_plus_free_trial)
                } else {
                    resourceProvider.stringResource(R.string.pick_plan_feature_list_sign_up_for_plus)
                }
            }
        }
    }

    /**
     * Runs in viewModelScope. updatePlan runs before the emit, so the inherited plan has already
     * changed when the button text recomputes. Plans whose subscriptionType is null only change
     * the selection.
     */
    fun selectPlan(plan: SelectablePlanType) =
        viewModelScope.launch {
            plan.subscriptionType?.let { updatePlan(it) }
            selectedPlan.emit(plan)
        }

    fun onPurchaseButtonClicked() {
        // FREE needs no purchase, so it dismisses; every other selection, STORAGE included, starts
        // the purchase flow.
        if (selectedPlan.value == FREE) {
            _actionFlow.setEvent(Action.Dismiss)
        } else {
            _actionFlow.setEvent(Action.StartPurchaseFlow)
        }
    }

    /**
     * Only the term changes here; selectedPlan stays as it is, and planTerm observers update the
     * control and the description.
     */
    fun onAnnualButtonClicked() {
        updatePlanTerm(SubscriptionPlanTerm.ANNUAL)
    }

    fun onMonthlyButtonClicked() {
        updatePlanTerm(SubscriptionPlanTerm.MONTHLY)
    }

    fun trackShow() {
        // Only the monthly upsell logs the pick-plan event here
        if (offer == Offer.MONTHLY_UPSELL) {
            // A null offerVariant passes a null complex variant to the analytics call.
            analytics.subPlusPickPlan(referrer, offerVariant?.complexVariant)
        }
    }

    /**
     * Resource keys the superclass uses for default pricing text, annual here and monthly below.
     */
    final override fun getPricingTextDefaultKeyAnnual(): Int = R.string.pick_plan_annual_price_key
    final override val pricingTextDefaultKeyMonthly: Int =
        R.string.subscription_plan_option_monthly_price

    /**
     * Maps each planTerm value to a string resource id. freeTrialAvailable is read at mapping
     * time, so only term changes re-run it. Example: MONTHLY without a trial yields the
     * no-free-trial monthly description id.
     */
    val purchasePlanDescription: LiveData<Int> by lazy {
        planTerm.map { planTerm ->
            when (planTerm) {
                SubscriptionPlanTerm.ANNUAL -> {
                    if (freeTrialAvailable) {
                        R.string.pick_plan_feature_list_billed_annually_after_trial
                    } else {
                        R.string.subscription_plan_options_no_free_trial_pricing_description_annual
                    }
                }
                SubscriptionPlanTerm.MONTHLY -> {
                    if (freeTrialAvailable) {
                        R.string.pick_plan_feature_list_billed_monthly_after_trial
                    } else {
                        R.string.subscription_plan_options_no_free_trial_pricing_description_monthly
                    }
                }
            }
        }
    }
}
