/*
 * Drives a price-increase offer screen on top of the shared upsell view model. It builds at most
 * one winback promo from the renewal product's yearly equivalent and hands it to the base class
 * with an annual term. It then derives the promo price, the discount percentage and the regular
 * annual price from the pricing engine, each held back while prices refresh, and folds them into a
 * single UI state. Purchases take the base path for winback offers or a retention purchase
 * otherwise. Showing and detaching report to the takeover tracker only when a tracker key was
 * given.
 */
package co.prisator.monetization_ui.priceIncreaseOffer

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.Promo
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.UpsellPromo
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferUseCases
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
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The starting plan comes from the renewal product's yearly equivalent and falls back to
 * INDIVIDUAL when that product has no plan type or no selectable type.
 */
@StabilityInferred(parameters = 0)
class PriceIncreaseUpsellViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    dependencies: UpsellDependencies,
    private val offerType: PriceIncreaseOfferType,
    private val trackerKey: TakeoverTrackerKey?,
    private val useCases: PriceIncreaseOfferUseCases,
    private val takeoverTracker: TakeoverDidAppearTracker,
) : UpsellViewModel(
        referrer = referrer,
        variant = offerType.variant,
        promos = buildPromos(useCases, dependencies),
        plan =
            useCases.renewalProduct.yearlyEquivalent
                .planType
                ?.selectableType
                ?: SelectablePlanType.INDIVIDUAL,
        planTerm = SubscriptionPlanTerm.ANNUAL,
        dependencies = dependencies,
    ) {
    /**
     * The label is fixed: the flow is exposed only as a read-only StateFlow, so it always holds
     * the redeem text.
     */
    override val purchaseButtonText: StateFlow<StringResObject> =
        MutableStateFlow(
            StringResObject(
                R.string.redeem_offer,
            ),
        )

    /**
     * Plan and term are read from their current values once, when this property is initialised,
     * and priced with the 25% winback discount in total format.
     */
    private val _promoPrice: Flow<String> =
        pricingEngine
            .pricing(
                PricingEngine.Format.Total,
                selectedPlan.value.subscriptionType ?: SubscriptionPlanType.INDIVIDUAL,
                selectedPlanTerm.value,
                Promo.WINBACK_DISCOUNT_25,
            ).filterNotNull()
            .waitForPriceRefresh(isPriceRefreshing)

    /**
     * transformLatest cancels the discount flow of the previous product as soon as a new non-null
     * product is selected, so only the latest product's percentage is emitted.
     */
    private val _discountPercentage =
        selectedProduct.filterNotNull().transformLatest { product ->
            emitAll(
                pricingEngine.discountPercentage(
                    product,
                    selectedPromo.map { it?.promo },
                ),
            )
        }.waitForPriceRefresh(isPriceRefreshing)

    /**
     * combine emits nothing until both the promo price and the percentage have produced a value;
     * the string arguments are passed in that order, price first.
     */
    private val renewText: Flow<StringResObject> =
        combine(
            _promoPrice.filterNotNull(),
            _discountPercentage.filterNotNull(),
        ) { promoPrice, discountPercentage ->
            StringResObject(
                R.string.price_increase_offer_renew_text,
                arrayOf(promoPrice, discountPercentage),
            )
        }

    /**
     * The filter only decides when to re-query; the query itself reads selectedPlan.value and
     * selectedPlanTerm.value, with no promo, giving the regular annual total.
     */
    private val _annualPrice =
        selectedPlan
            .filter { it.subscriptionType != null }
            .transformLatest {
                emitAll(
                    pricingEngine.pricing(
                        PricingEngine.Format.Total,
                        selectedPlan.value.subscriptionType ?: SubscriptionPlanType.INDIVIDUAL,
                        selectedPlanTerm.value,
                    ),
                )
            }.waitForPriceRefresh(isPriceRefreshing)
            .filterNotNull()

    /**
     * Stays at Init until all five sources have emitted at least once, and keeps the upstream
     * running for 5 seconds after the last collector leaves.
     */
    val uiState: StateFlow<PriceIncreaseUIState> =
        combine(
            purchaseButtonText,
            selectedPlan.mapNotNull { it.subscriptionType },
            renewText,
            _promoPrice,
            _annualPrice,
        ) { purchaseButtonText, planType, renewText, promoPrice, regularPrice ->
            PriceIncreaseUIState(
                daysRemaining = useCases.daysOff,
                renewText = renewText,
                subscriptionPlanType = planType,
                promoPrice = promoPrice,
                annualPrice = regularPrice,
                purchaseButtonText = purchaseButtonText,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            PriceIncreaseUIState.Init,
        )

    companion object {
        private fun getRenewalPlan(dependencies: UpsellDependencies): Product? = dependencies.paidProductManager.mostRecentExpiredProduct

        private fun buildPromos(
            useCases: PriceIncreaseOfferUseCases,
            dependencies: UpsellDependencies,
        ): List<UpsellPromo> {
            val yearlyEquivalent =
                useCases.renewalProduct.yearlyEquivalent

            val promos = mutableListOf<UpsellPromo>()
            // Only the seven listed yearly products receive the WINBACK_DISCOUNT_25 promo; any
            // other yearly equivalent yields an empty list.
            when (yearlyEquivalent) {
                Product.SUPPORTER_YEARLY_DISCOUNT,
                Product.PLUS_YEARLY,
                Product.SUPPORTER_YEARLY,
                Product.PLUS_FAMILY_YEARLY_A,
                Product.PLUS_FAMILY_YEARLY_B,
                Product.PLUS_FAMILY_YEARLY_DISCOUNT,
                Product.PLUS_FAMILY_YEARLY,
                ->
                    promos +=
                        UpsellPromo(
                            product = yearlyEquivalent,
                            promo = Promo.WINBACK_DISCOUNT_25,
                            productsEngine = dependencies.productsEngine,
                        )

                else -> Unit
            }
            return promos
        }
    }

    override fun getPurchase(): SubscriptionPurchase {
        return when (offerType) {
            PriceIncreaseOfferType.WINBACK ->
                super.getPurchase()
            // Requires a selected product: the non-null assertion throws if selectedProduct is
            // still null when a retention purchase is made.
            PriceIncreaseOfferType.RETENTION ->
                SubscriptionPurchase.createRetentionPromoPurchase(
                    selectedProduct.value!!,
                    selectedPromo.value?.promo,
                    referrer,
                    paidProductManager = paidProductManager,
                )
        }
    }

    override fun onContentShown(purchaseButtonText: String) {
        super.onContentShown(purchaseButtonText)
        // With no tracker key, the base class still handles the event but no takeover appearance
        // is recorded.
        trackerKey?.let {
            takeoverTracker.scoped(it).didAppear()
        }
    }

    override fun onDetach(): Job {
        // The dismissal is reported before the base onDetach runs, and its returned Job is passed
        // back unchanged.
        trackerKey?.let {
            takeoverTracker.scoped(it).didDismiss()
        }
        return super.onDetach()
    }
}
