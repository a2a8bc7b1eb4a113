/*
 * Drives a home-screen takeover that sells the individual annual plan with a seven-day free-trial
 * offer. An annual price flow and a per-month price flow from the products engine are combined
 * with the button text into one UI state, and each emission picks the with-trial or no-trial
 * pricing string. The countdown comes from a timestamp in the key-value store that onContentShown
 * writes only on the first showing, so that showing fixes the two-day window. Showing and
 * detaching send appear and dismiss events to the takeover tracker under the given key.
 */
package co.prisator.monetization_ui.homeScreenTakeoverPricing

import androidx.lifecycle.viewModelScope
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.StringResObject
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.FreeTrial
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.extensions.pricePerMonthForOffer
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.UpsellViewModel
import co.prisator.monetization_ui.domain.UpsellDependencies
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class HomeScreenTakeoverPricingTakeoverViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    dependencies: UpsellDependencies,
    private val trackerKey: TakeoverTrackerKey,
    private val takeoverTracker: TakeoverDidAppearTracker,
    private val kvPreferences: KeyValueStore
) : UpsellViewModel(
    referrer,
    AnalyticSchema.Properties.SubPlusOfferVariant.TWO5_PERCENT_SPECIAL_OFFER,
    emptyList(),
    SelectablePlanType.INDIVIDUAL,
    SubscriptionPlanTerm.ANNUAL,
    dependencies = dependencies
) {
    companion object {
        /**
         * Key in the key-value store holding the instant the offer was first shown; this class
         * does not overwrite it once it is set.
         */
        const val OFFER_SHOWN_AT_KEY = "HOME_SCREEN_TAKEOVER_PRICING_OFFER_SHOWN_AT"
    }

    private val individualAnnualProduct: Product =
        paidProductManager.product(SubscriptionPlanType.INDIVIDUAL, SubscriptionPlanTerm.ANNUAL)

    /**
     * No code here emits a new value, so combine re-emits only when a price changes.
     */
    override val purchaseButtonText: StateFlow<StringResObject> = MutableStateFlow(
        StringResObject(R.string.redeem_offer)
    )

    /**
     * Null products and empty price strings are dropped, so uiState stays at Init until a
     * non-empty annual price exists.
     */
    private val _discountedAnnualPrice = productsEngine
        .purchasableProduct(individualAnnualProduct)
        .map { product ->
            product?.getPaidPrice(FreeTrial.DAYS_7)
                ?.takeIf { it.isNotEmpty() }
        }
        .filterNotNull()

    private val _discountedMonthlyPrice = productsEngine
        .purchasableProduct(individualAnnualProduct)
        .map { product ->
            product?.pricePerMonthForOffer(FreeTrial.DAYS_7)
        }
        .filterNotNull()

    /**
     * combine emits only after all three flows have emitted once, and stateIn keeps the upstream
     * running for five seconds after the last collector leaves. daysRemaining and
     * showCountdownBadge are read at each emission and are not observed, so the countdown
     * refreshes only when a price or the button text emits.
     */
    val uiState = combine(
        purchaseButtonText,
        _discountedAnnualPrice,
        _discountedMonthlyPrice
    ) { buttonText, annualPrice, monthlyPrice ->
        val pricingText = if (paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL)) {
            StringResObject(
                R.string.home_screen_takeover_pricing_with_trial,
                arrayOf(annualPrice, monthlyPrice)
            )
        } else {
            StringResObject(
                R.string.home_screen_takeover_pricing_no_trial,
                arrayOf(annualPrice, monthlyPrice)
            )
        }

        HomeScreenTakeoverPricingTakeoverUIState(
            daysRemaining = daysRemaining,
            showCountdownBadge = showCountdownBadge,
            pricingText = pricingText,
            purchaseButtonText = buttonText
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = HomeScreenTakeoverPricingTakeoverUIState.Init
    )

    override fun getPurchase(): SubscriptionPurchase =
        SubscriptionPurchase.create(
            product = individualAnnualProduct,
            offer = FreeTrial.DAYS_7,
            referrer = referrer,
            variant = variant,
            paidProductManager = paidProductManager
        )

    // The offer runs for two days counted from the first time it was shown.
    private val daysRemaining: Int
        get() {
            // Before the first stamp, the full two days are reported.
            val shownAt = kvPreferences.getInstant(OFFER_SHOWN_AT_KEY) ?: return 2
            val hoursElapsed = ChronoUnit.HOURS.between(shownAt, Instant.now())
            // Integer division rounds down: 47 hours is 1 day elapsed and leaves 1 day, while 50
            // hours is 2 days elapsed and leaves 0.
            val daysElapsed = (hoursElapsed / 24).toInt()
            // max keeps the value at zero once more than two days have passed.
            return max(0, 2 - daysElapsed)
        }

    private val showCountdownBadge: Boolean
        get() {
            val days = daysRemaining
            // True only while the offer is still running, with 1 or 2 days left.
            return days in 1..2
        }

    override fun onContentShown(purchaseButtonText: String) {
        super.onContentShown(purchaseButtonText)

        stampOfferShownTimestamp()
        takeoverTracker.scoped(trackerKey).didAppear()
    }

    override fun onDetach(): Job {
        takeoverTracker.scoped(trackerKey).didDismiss()
        return super.onDetach()
    }

    /**
     * Write-once: later showings keep the first instant, so the two-day window does not restart.
     */
    private fun stampOfferShownTimestamp() {
        if (kvPreferences.getInstant(OFFER_SHOWN_AT_KEY) != null) {
            return
        }
        kvPreferences.setInstant(OFFER_SHOWN_AT_KEY, Instant.now())
    }
}
