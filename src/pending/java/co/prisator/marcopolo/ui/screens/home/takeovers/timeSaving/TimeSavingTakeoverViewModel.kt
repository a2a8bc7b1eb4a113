/*
 * Sets up the shared upsell view model for an individual annual plan shown as a takeover. It adds
 * the button label and the layout this screen uses. The label depends on whether a free trial is
 * available, and the layout depends on which feature flag is on. Both are getters, so each read
 * checks its condition again.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.timeSaving

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModel

class TimeSavingTakeoverViewModel(
    referrer: SubPlusOfferReferrer,
    private val _variant: SubPlusOfferVariant,
    offerredPrices: SubscriptionOfferedPrices,
    contextRepository: ContextRepositoryIntf,
    paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
) : UpsellViewModel(
    plusOfferType = UpsellType.TAKEOVER,
    marcoPoloPlusOfferedPrices = offerredPrices,
    referrer = referrer,
    planType = SubscriptionPlanType.INDIVIDUAL,
    planTerm = SubscriptionPlanTerm.ANNUAL,
    contextRepository = contextRepository,
    paidProductManager = paidProductManager,
) {
    /**
     * The string is resolved through the injected context repository rather than directly from a
     * Context.
     */
    override val upsellButtonText: String
        get() {
            val keyResId = if (freeTrialAvailable) {
                R.string.time_saving_takeover_upsell_button_free_trial
            } else {
                R.string.time_saving_takeover_upsell_button_no_free_trial
            }
            return _contextRepository.stringResource(keyResId)
        }

    /**
     * Flags are checked from V1 to V4 and the first enabled one wins, so with V2 and V3 both on,
     * the V2 layout is used. With none on, V5 is the default.
     */
    val contentViewRes: Int
        get() = when {
            FeatureManager.monthlyTakeoversTimeSavingV1Android.get() -> R.layout.activity_time_saving_takeover_v1
            FeatureManager.monthlyTakeoversTimeSavingV2Android.get() -> R.layout.activity_time_saving_takeover_v2
            FeatureManager.monthlyTakeoversTimeSavingV3Android.get() -> R.layout.activity_time_saving_takeover_v3
            FeatureManager.monthlyTakeoversTimeSavingV4Android.get() -> R.layout.activity_time_saving_takeover_v4
            else -> R.layout.activity_time_saving_takeover_v5
        }
}
