/*
 * Starts the background-audio takeover screen. The upsell host base class shows the fragment
 * returned by getFragmentType, and buildStartIntent packs the offer referrer and variant into the
 * launch intent.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.backgroundAudio

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

@StabilityInferred(parameters = 0)
class BackgroundAudioTakeoverActivity : UpsellActivityDeprecated() {

    override fun getFragmentType(): Class<out Fragment?> =
        BackgroundAudioTakeoverFragment::class.java

    companion object {
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            variant: AnalyticSchema.Properties.SubPlusOfferVariant
        ): Intent {
            // The enums go in as ordinals under the same keys the fragment reads, so reordering
            // either enum changes what an existing intent decodes to.
            return Intent(context, BackgroundAudioTakeoverActivity::class.java)
                .putExtra("REFERRER_EXTRA", referrer.ordinal)
                .putExtra("VARIANT_EXTRA", variant.ordinal)
        }
    }
}
