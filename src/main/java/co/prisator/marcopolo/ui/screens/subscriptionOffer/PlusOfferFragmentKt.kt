/*
 * Builds the intent that opens a plus-offer screen, storing the referrer, plan type and offer
 * variant as enum ordinals under private keys.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SubscriptionPlanType

private const val REFERRER_EXTRA = "REFERRER_EXTRA"

private const val PLAN_TYPE_EXTRA = "PLAN_TYPE_EXTRA"

private const val VARIANT_EXTRA = "VARIANT_EXTRA"

fun buildPlusOfferIntent(
    context: Context,
    activityClass: Class<*>,
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    planType: SubscriptionPlanType
): Intent {
    // The variant is read from the application's subscription plan features when the intent is
    // built; the caller does not pass it in.
    val variant =
        if (MPApplication.getInstance().appComponent.subscriptionPlanFeatures.hasEnthusiastFeatures) AnalyticSchema.Properties.SubPlusOfferVariant.BASELINE
        else AnalyticSchema.Properties.SubPlusOfferVariant.BASELINE_FAMILY

    // Only ordinals are stored, so reordering any of these enums changes which constant a stored
    // number maps back to.
    return Intent(context, activityClass).putExtra(REFERRER_EXTRA, referrer.ordinal).putExtra(
        PLAN_TYPE_EXTRA,
        planType.ordinal).putExtra(VARIANT_EXTRA, variant.ordinal)
}
