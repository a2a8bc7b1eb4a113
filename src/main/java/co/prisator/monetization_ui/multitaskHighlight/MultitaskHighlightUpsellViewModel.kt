/*
 * Builds the state for an upsell screen whose price line follows the chosen plan and term. The
 * constructor picks a FAMILY or INDIVIDUAL plan from the offer variant. Two private flows ask the
 * pricing engine for the total and per-month prices. Both prices then pass through
 * waitForPriceRefresh with isPriceRefreshing. purchasePricingText joins them with the free-trial
 * flag into either Loading or a formatted string resource.
 */
package co.prisator.monetization_ui.multitaskHighlight

import androidx.lifecycle.viewModelScope

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.core.UpsellViewModel
import co.prisator.monetization_ui.core.waitForPriceRefresh
import co.prisator.monetization_ui.domain.UpsellDependencies

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.MutableStateFlow

class MultitaskHighlightUpsellViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    dependencies: UpsellDependencies,
) : UpsellViewModel(
    referrer = referrer,
    variant = variant,
    plan = if (variant == AnalyticSchema.Properties.SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_MULTITASK_HIGHLIGHT_DARK) {
        /**
         * Only the dark whole-family multitask variant starts on FAMILY; every other variant
         * starts on INDIVIDUAL.
         */
        SelectablePlanType.FAMILY
    } else {
        SelectablePlanType.INDIVIDUAL
    },
    dependencies = dependencies,
) {

    sealed interface PricingTextState {
        data object Loading : PricingTextState
        data class Loaded(val price: StringResObject) : PricingTextState
    }

    // Each read builds a new flow that holds the continue label, and nothing updates it
    // afterwards.
    override val purchaseButtonText: StateFlow<StringResObject>
        get() = MutableStateFlow(
            StringResObject(co.prisator.monetization_ui.R.string.continue_text)
        )

    // Stays Loading until both the total and the monthly price are known.
    val purchasePricingText: StateFlow<PricingTextState> by lazy {
        // combine emits nothing until all three sources have emitted once, so the stateIn initial
        // Loading covers that gap. WhileSubscribed stops the upstream work while no one collects.
        combine(
            getTotalPrice().waitForPriceRefresh(isPriceRefreshing),
            getMonthlyPrice().waitForPriceRefresh(isPriceRefreshing),
            isFreeTrialAvailable,
        ) { totalPricing, monthlyPricing, isFreeTrialAvailable ->
            when {
                // With a free trial available, the until-cancelled string is chosen; either string
                // gets the total as its first argument and the monthly price as its second.
                totalPricing != null && monthlyPricing != null -> PricingTextState.Loaded(
                    StringResObject(
                        if (isFreeTrialAvailable) {
                            co.prisator.monetization_ui.R.string.background_audio_takeover_benefits_pricing_until_cancelled
                        } else {
                            co.prisator.monetization_ui.R.string.background_audio_takeover_benefits_pricing
                        },
                        arrayOf(totalPricing, monthlyPricing),
                    )
                )
                else -> PricingTextState.Loading
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PricingTextState.Loading)
    }

    // Reads the current value once, so callers see a snapshot rather than a stream.
    fun isFamily(): Boolean =
        selectedPlan.value == SelectablePlanType.FAMILY

    // flatMapLatest drops the previous pricing flow whenever the plan or term changes. A plan
    // without a subscriptionType yields null, which keeps the text at Loading.
    private fun getTotalPrice() = combine(selectedPlan, selectedPlanTerm, ::Pair)
        .flatMapLatest { (plan, term) ->
            plan.subscriptionType
                ?.let { pricingEngine.pricing(PricingEngine.Format.Total, it, term) }
                ?: flowOf(null)
        }

    // Mirrors getTotalPrice but uses the ByMonth format, which supplies the second format
    // argument.
    private fun getMonthlyPrice() = combine(selectedPlan, selectedPlanTerm, ::Pair)
        .flatMapLatest { (plan, term) ->
            plan.subscriptionType
                ?.let { pricingEngine.pricing(PricingEngine.Format.ByMonth, it, term) }
                ?: flowOf(null)
        }
}
