/*
 * Builds the screen state for an annual "best version" subscription upsell from the plan, term,
 * free-trial and refresh flows inherited from UpsellViewModel, and records that the takeover was
 * shown. The button text and bullet points are StateFlows that run only while collected and start
 * from placeholders: a blank string and an empty list. The pricing line is built in two stages. An
 * outer combine reacts to plan, term and trial changes by building fresh price flows, and
 * transformLatest then collects only the newest pair. onStart marks one takeover key in both
 * trackers.
 */
package co.prisator.monetization_ui.bestVersion

import androidx.lifecycle.viewModelScope
import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.UpsellViewModel
import co.prisator.monetization_ui.core.waitForPriceRefresh
import co.prisator.monetization_ui.domain.UpsellDependencies
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class BestVersionUpsellViewModel constructor(
    offerReferrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    planType: SelectablePlanType,
    upsellDependencies: UpsellDependencies,
    private val takeoverDidAppearTracker: TakeoverDidAppearTracker,
    private val attentionSeekerTracker: AppSessionAttentionSeekerTracker,
) : UpsellViewModel(
    referrer = offerReferrer,
    variant = AnalyticSchema.Properties.SubPlusOfferVariant.BEST_VERSION,
    plan = planType,
    planTerm = SubscriptionPlanTerm.ANNUAL,
    dependencies = upsellDependencies,
) {

    /**
     * Until isFreeTrialAvailable first emits, collectors see the blank string resource.
     */
    override val purchaseButtonText =
        isFreeTrialAvailable
            .map { isFreeTrialAvailable ->
                if (isFreeTrialAvailable) {
                    StringResObject(R.string.start_free_trial)
                } else {
                    StringResObject(R.string.sounds_good_to_me)
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), StringResObject(R.string.blank_string))

    /**
     * filterNotNull drops plans without a subscription type, so this flow keeps its previous value
     * (DEFAULT at first) instead of emitting null.
     */
    val selectedPlaySubscriptionType: StateFlow<SubscriptionPlanType> =
        selectedPlan
            .map { it.subscriptionType }
            .filterNotNull()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SubscriptionPlanType.DEFAULT)

    /**
     * Each emission of the outer combine is itself a Flow of the formatted pricing line, so
     * switching plan cancels collection of the old plan's prices.
     */
    private val pricingText =
        combine(
            selectedPlan,
            selectedPlanTerm,
            isFreeTrialAvailable,
        ) { plan, planTerm, freeTrialAvailable ->
            val subscriptionType = plan.subscriptionType!!

            // Total and ByMonth prices for the same type and term fill the two placeholders of
            // whichever pricing string is chosen below.
            val pricing = pricingEngine.pricing(
                format = PricingEngine.Format.Total,
                subscriptionType = subscriptionType,
                planTerm = planTerm,
            )
            val pricingPerMonth = pricingEngine.pricing(
                format = PricingEngine.Format.ByMonth,
                subscriptionType = subscriptionType,
                planTerm = planTerm,
            )

            val pricingWaitForPriceRefresh =
                pricing.waitForPriceRefresh(isPriceRefreshing)
            val pricingPerMonthWaitForPriceRefresh =
                pricingPerMonth.waitForPriceRefresh(isPriceRefreshing)

            // Emits null until both price strings are non-null, so the bullet list omits the
            // pricing line rather than showing half-filled text.
            combine(pricingWaitForPriceRefresh, pricingPerMonthWaitForPriceRefresh) { priceString, pricePerMonthString ->
                if (priceString != null && pricePerMonthString != null) {

                    if (freeTrialAvailable) {
                        StringResObject(
                            R.string.best_version_upsell_pricing_free_trial,
                            arrayOf(
                                priceString,
                                pricePerMonthString,
                            ),
                        )
                    } else {
                        StringResObject(
                            R.string.best_version_upsell_pricing_no_trial,
                            arrayOf(
                                priceString,
                                pricePerMonthString,
                            ),
                        )
                    }
                } else {
                    null
                }
            }
        }
            .transformLatest { emitAll(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * For example, a FAMILY plan with a free trial and loaded prices gives three entries: first
     * weeks, family features, then pricing; without a trial and before prices, only the features
     * entry.
     */
    val bulletPoints =
        combine(
            isFreeTrialAvailable,
            isPriceRefreshing.filter { !it }.transformLatest { emitAll(pricingText) },
        ) { freeTrialAvailable, pricing ->
            buildList {
                if (freeTrialAvailable) {
                    add(StringResObject(R.string.best_version_upsell_your_first_weeks_on_us))
                }

                // FAMILY gets its own feature wording; every other plan type shares the default
                // text.
                when (planType) {
                    SelectablePlanType.FAMILY -> {
                        add(StringResObject(R.string.best_version_upsell_unlock_all_our_best_features_family))
                    }
                    else -> {
                        add(StringResObject(R.string.best_version_upsell_unlock_all_our_best_features))
                    }
                }

                if (pricing != null) {
                    add(pricing)
                }
            }
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Uses the same key for the scoped appearance tracker and the session's takeoversShown
     * collection.
     */
    fun onStart() {
        val key = TakeoverTrackerKey.FIRST_30_DAYS_SIGNUP_UPSELL
        takeoverDidAppearTracker.scoped(key).didAppear()
        attentionSeekerTracker.takeoversShown.add(key)
    }
}
