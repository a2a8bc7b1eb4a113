/*
 * View model for an upsell screen that fixes the base UpsellViewModel to an individual annual plan
 * with no promos, and turns its inherited free-trial, selected-plan and price-refresh flows into
 * UI state. The button label and the pricing text both switch on whether a free trial is
 * available. The pricing text is filled with a total and a monthly price, which are read from the
 * pricing engine each time the plan or term changes. Every exposed value is a StateFlow shared
 * while subscribed, and it starts as a blank string or an empty list until its upstream emits.
 */
package co.prisator.monetization_ui.darkCoffee

import androidx.lifecycle.viewModelScope
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.UpsellViewModel
import co.prisator.monetization_ui.core.waitForPriceRefresh
import co.prisator.monetization_ui.domain.UpsellDependencies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DarkCoffeeUpsellViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    dependencies: UpsellDependencies
) : UpsellViewModel(
    referrer = referrer,
    variant = AnalyticSchema.Properties.SubPlusOfferVariant.DARK_COFFEE_STATIC,
    promos = emptyList(),
    plan = SelectablePlanType.INDIVIDUAL,
    planTerm = SubscriptionPlanTerm.ANNUAL,
    shouldLogOfferShowEvent = true,
    shouldLogOfferFamilyShowEvent = true,
    dependencies = dependencies
) {
    /**
     * Shows the blank string resource until isFreeTrialAvailable first emits.
     */
    override val purchaseButtonText: StateFlow<StringResObject> =
        isFreeTrialAvailable
            .map { isFreeTrialAvailable ->
                if (isFreeTrialAvailable) {
                    StringResObject(R.string.start_free_trial)
                } else {
                    StringResObject(R.string.sounds_good_to_me)
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), StringResObject(R.string.blank_string))

    // Total and per-month price of the selected plan, used as format arguments of the pricing text
    private val priceScheme: Flow<Array<Any>> = combine(
        selectedPlan,
        selectedPlanTerm
    ) { plan, term ->
        val planType =
            plan.subscriptionType ?: return@combine arrayOf("", "")

        // Each format reads only the first emission of its pricing flow, and a null price becomes
        // an empty string. A plan without a subscription type skips both lookups and yields two
        // empty strings.
        val totalPrice = pricingEngine
            .pricing(format = PricingEngine.Format.Total, planType, term)
            .first().orEmpty()

        val ourPrice = pricingEngine
            .pricing(format = PricingEngine.Format.ByMonth, planType, term)
            .first().orEmpty()

        // The order is total first and per-month second, which sets the positional format
        // arguments of both pricing strings.
        arrayOf<Any>(totalPrice, ourPrice)
    }

    /**
     * A fixed two-item list; the empty list only shows before the first collection.
     */
    val bulletPoints: StateFlow<List<StringResObject>> = flowOf(
        listOf(
            StringResObject(R.string.dark_coffee_takeover_catch_up_faster),
            StringResObject(R.string.dark_coffee_takeover_multitask_and_listen)
        )
    )
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Prices pass through waitForPriceRefresh with isPriceRefreshing before they are combined with
     * the free-trial state.
     */
    val pricingText: StateFlow<StringResObject> =
        combine(
            priceScheme.waitForPriceRefresh(isPriceRefreshing),
            isFreeTrialAvailable
        ) { priceScheme, isFreeTrialAvailable ->
            if (isFreeTrialAvailable) {
                // Both branches get the same argument array, so each string resource is filled
                // from the same total and monthly values.
                StringResObject(R.string.dark_coffee_takeover_price_with_free_trial, priceScheme)
            } else {
                StringResObject(R.string.dark_coffee_takeover_price_no_free_trial, priceScheme)
            }
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), StringResObject(R.string.blank_string))
}
