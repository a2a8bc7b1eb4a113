/*
 * Deprecated twin of PlusUpsellTakeoverVariantsActivity: it hosts the same variants fragment in
 * subscriptions mode and builds the same TWOXGRAPHIC_FAMILY intent, with only the activity class
 * the intent targets being different.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

@Deprecated(message = "Hosted on deprecated upsell infra; migrate to UpsellActivity once the fragment does.")
class PlusUpsellTakeoverVariantsTransparentActivityDeprecated : UpsellActivityDeprecated() {
    override fun getFragmentType(): Class<out Fragment?> {
        return PlusUpsellTakeoverVariantsFragment::class.java
    }

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    /**
     * Delegates to the shared builder, so the extras it writes, the variant as Serializable and
     * the referrer as its ordinal, match the forms the fragment's factory reads.
     */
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
                PlusUpsellTakeoverVariantsTransparentActivityDeprecated::class.java,
                referrer,
            )
    }
}
