/*
 * Builds the launch intent for an upsell activity whose base, UpsellActivity, is told which
 * fragment class to host. Referrer and variant travel as enum ordinals in the extras.
 */
package co.prisator.monetization_ui.aiFeaturesLaunch

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.monetization_ui.core.UpsellActivity

class AIFeaturesLaunchUpsellActivity :
    UpsellActivity<AIFeaturesLaunchUpsellViewModel, AIFeaturesLaunchUpsellFragment>() {
    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            variant: SubPlusOfferVariant,
        ): Intent {
            // These keys must match the REFERRER_EXTRA and VARIANT_EXTRA constants the fragment
            // reads. An ordinal of 0 is valid, since the reader treats only -1 as absent.
            return Intent(context, AIFeaturesLaunchUpsellActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
                .putExtra("VARIANT_EXTRA", variant.ordinal)
        }
    }

    override fun getFragmentClass(): Class<out AIFeaturesLaunchUpsellFragment> {
        return AIFeaturesLaunchUpsellFragment::class.java
    }
}
