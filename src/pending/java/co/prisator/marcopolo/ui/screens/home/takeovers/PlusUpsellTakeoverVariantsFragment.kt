package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant

/**
 * These are the same key strings as PlusUpsellTakeoverActivity uses. Here, though, the referrer is
 * an Int ordinal, so reordering SubPlusOfferReferrer changes which referrer a stored value means.
 */
private const val REFERRER_EXTRA = "REFERRER"
private const val VARIANT_EXTRA = "VARIANT"

/**
 * Shared intent builder for the Custom-2x-Family (TWOXGRAPHIC_FAMILY) treatment of
 * [PlusUpsellTakeoverVariantsFragment], hosted by [activityClass]. The referrer is
 * passed as its ordinal.
 */
internal fun buildCustom2xFamilyUpsellIntent(
    context: Context,
    activityClass: Class<*>,
    referrer: SubPlusOfferReferrer,
): Intent =
    Intent(context, activityClass)
        .putExtra(VARIANT_EXTRA, SubPlusOfferVariant.TWOXGRAPHIC_FAMILY)
        .putExtra(REFERRER_EXTRA, referrer.ordinal)
