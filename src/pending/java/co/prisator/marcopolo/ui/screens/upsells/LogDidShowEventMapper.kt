/*
 * Builds the attributes logged when the upsell offer is shown. It takes the screen name,
 * impression flag and promo details from the quad, and reads plan, referrer, variant and
 * free-trial state from the view model.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.common.utils.Quad
import co.prisator.marcopolo.analytics.PromoAnalyticDetails

private class LogDidShowEventMapper(
    private val model: UpsellViewModel,
) : (Quad<Boolean, Boolean, String, PromoAnalyticDetails?>) -> SubPlusOfferShowAttributes? {

    override fun invoke(
        it: Quad<Boolean, Boolean, String, PromoAnalyticDetails?>,
    ): SubPlusOfferShowAttributes? {
        // With a promo active, wait for its details before building the attributes
        if (model.promoValue != null && it.fourth == null) {
            // Null means no attributes for this quad, so the event waits for a later quad that
            // carries the promo details.
            return null
        }

        return SubPlusOfferShowAttributes(
            promoDetails = it.fourth,
            plan = model.planValue,
            referrer = model.referrer,
            complexOfferVariant = model.offerVariant?.complexVariant,
            freeTrialVariantShown = model.freeTrialAvailable,
            purchaseButtonText = it.third,
            canLogFamilyShowEvent = it.second,
        )
    }
}
