/*
 * Shows pricing text and a fixed continue button for an upsell screen locked to the individual
 * annual plan. Total and monthly prices come from the pricing engine for the current plan and
 * term. Each price passes through waitForPriceRefresh with isPriceRefreshing, and the two are then
 * combined with free-trial availability into a Loading or Loaded state. On detach, the screen's
 * dismissal is reported to the takeover tracker before the base detach runs.
 */
package co.prisator.monetization_ui.aiFeaturesLaunch

import androidx.lifecycle.viewModelScope
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.UpsellViewModel
import co.prisator.monetization_ui.core.waitForPriceRefresh
import co.prisator.monetization_ui.domain.UpsellDependencies
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/**
 * Only referrer, variant and dependencies are forwarded from callers; plan and term are always
 * INDIVIDUAL and ANNUAL.
 */
class AIFeaturesLaunchUpsellViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    private val takeoverDidAppearTracker: TakeoverDidAppearTracker,
    upsellDependencies: UpsellDependencies,
) : UpsellViewModel(
    referrer = referrer,
    variant = variant,
    plan = SelectablePlanType.INDIVIDUAL,
    planTerm = SubscriptionPlanTerm.ANNUAL,
    dependencies = upsellDependencies,
) {

    /**
     * Built lazily on first read. It starts as Loading, and WhileSubscribed keeps the upstream
     * price flows running only while something collects.
     */
    val purchasePricingText: StateFlow<PricingTextState> by lazy {
        combine(
            getTotalPrice().waitForPriceRefresh(isPriceRefreshing),
            getMonthlyPrice().waitForPriceRefresh(isPriceRefreshing),
            isFreeTrialAvailable,
        ) { totalPrice, monthlyPrice, freeTrialAvailable ->
            if (totalPrice != null && monthlyPrice != null) {
                // Reached only when both prices are non-null. If either is null the state stays
                // Loading, for example while a plan without a subscription type is selected.
                val stringRes = if (freeTrialAvailable) {
                    R.string.background_audio_takeover_benefits_pricing_until_cancelled
                } else {
                    R.string.background_audio_takeover_benefits_pricing
                }
                // Arguments are passed in the fixed order total, then monthly, for either string.
                PricingTextState.Loaded(StringResObject(stringRes, arrayOf(totalPrice, monthlyPrice)))
            } else {
                PricingTextState.Loading
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            PricingTextState.Loading,
        )
    }

    /**
     * Each read of this getter creates a new flow holding the same constant text.
     */
    override val purchaseButtonText: StateFlow<StringResObject>
        get() = MutableStateFlow(
            StringResObject(R.string.continue_text)
        )

    private fun getTotalPrice(): Flow<String?> {
        // flatMapLatest drops the previous plan's pricing flow whenever plan or term changes. A
        // plan with a null subscriptionType emits null instead of a price.
        return combine(selectedPlan, selectedPlanTerm, ::Pair).flatMapLatest { (selectedPlanType, selectedPlanTerm) ->
            selectedPlanType.subscriptionType?.let {
                pricingEngine.pricing(
                    format = PricingEngine.Format.Total,
                    subscriptionType = it,
                    planTerm = selectedPlanTerm,
                )
            } ?: flowOf(null)
        }
    }

    private fun getMonthlyPrice(): Flow<String?> {
        // Same pipeline as getTotalPrice, but with the per-month format.
        return combine(selectedPlan, selectedPlanTerm, ::Pair).flatMapLatest { (selectedPlanType, selectedPlanTerm) ->
            selectedPlanType.subscriptionType?.let {
                pricingEngine.pricing(
                    format = PricingEngine.Format.ByMonth,
                    subscriptionType = it,
                    planTerm = selectedPlanTerm,
                )
            } ?: flowOf(null)
        }
    }

    override fun onDetach(): Job {
        // Records the dismissal under the MONTHLY_UPSELL key, then returns the base class's detach
        // job.
        takeoverDidAppearTracker.scoped(TakeoverTrackerKey.MONTHLY_UPSELL).didDismiss()
        return super.onDetach()
    }

    sealed interface PricingTextState {
        data class Loaded(val price: StringResObject) : PricingTextState
        data object Loading : PricingTextState
    }
}
