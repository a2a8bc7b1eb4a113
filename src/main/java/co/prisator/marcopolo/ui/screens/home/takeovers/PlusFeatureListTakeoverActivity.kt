/*
 * Declares an upsell screen whose base activity hosts the fragment type it returns, with a static
 * factory that builds its launch Intent.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

@StabilityInferred(parameters = 0)
public class PlusFeatureListTakeoverActivity : UpsellActivityDeprecated() {

  override fun getFragmentType(): Class<PlusFeatureListTakeoverFragment> {
    return PlusFeatureListTakeoverFragment::class.java
  }

  public companion object {
    @JvmStatic
    public fun buildStartIntent(
      context: Context,
      referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
      variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    ): Intent {
      // The enums are stored as ordinal ints, so the reader must map them back through the same
      // constant order; reordering either enum changes what an existing Intent means.
      return Intent(context, PlusFeatureListTakeoverActivity::class.java)
        .putExtra("REFERRER_EXTRA", referrer.ordinal)
        .putExtra("VARIANT_EXTRA", variant.ordinal)
    }
  }
}
