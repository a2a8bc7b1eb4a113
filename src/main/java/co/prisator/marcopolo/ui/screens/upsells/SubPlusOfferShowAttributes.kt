package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * Holds all of the attributes used to fire the `.show` event.
 */
data class SubPlusOfferShowAttributes(
    val promoDetails: PromoAnalyticDetails?,
    val plan: SubscriptionPlanType,
    val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    val complexOfferVariant: ComplexSubPlusOfferVariant?,
    val freeTrialVariantShown: Boolean,
    val purchaseButtonText: String,
    val canLogFamilyShowEvent: Boolean,
)
