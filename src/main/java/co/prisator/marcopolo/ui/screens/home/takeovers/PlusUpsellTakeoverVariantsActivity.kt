/*
 * Hosts PlusUpsellTakeoverVariantsFragment in subscriptions UI mode and provides a start intent
 * preset for the TWOXGRAPHIC_FAMILY variant.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

/**
 * Same fragment, UI mode and intent builder as
 * PlusUpsellTakeoverVariantsTransparentActivityDeprecated; the two intents differ only in their
 * target class.
 */
class PlusUpsellTakeoverVariantsActivity : UpsellActivityDeprecated() {
    override fun getFragmentType(): Class<out Fragment?> {
        return PlusUpsellTakeoverVariantsFragment::class.java
    }

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    companion object {
        /**
         * Build an intent to the activity hosting [PlusUpsellTakeoverVariantsFragment]
         * pre-configured for the Custom-2x-Family (TWOXGRAPHIC_FAMILY) variant.
         */
        @JvmStatic
        fun buildStartIntentForCustom2xFamilyUpsell(
            context: Context,
            referrer: SubPlusOfferReferrer,
        ): Intent =
            buildCustom2xFamilyUpsellIntent(
                context,
                PlusUpsellTakeoverVariantsActivity::class.java,
                referrer,
            )
    }
}
