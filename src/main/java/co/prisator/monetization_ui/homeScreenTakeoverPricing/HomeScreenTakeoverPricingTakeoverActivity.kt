/*
 * Declares the activity that hosts the home screen takeover pricing fragment, with edge-to-edge
 * layout turned on. Its companion builds the start intent, storing the referrer and tracker key as
 * enum ordinals under the same keys the fragment reads its arguments with.
 */
package co.prisator.monetization_ui.homeScreenTakeoverPricing

import android.content.Context
import android.content.Intent
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization_ui.core.UpsellActivity

class HomeScreenTakeoverPricingTakeoverActivity :
UpsellActivity<HomeScreenTakeoverPricingTakeoverViewModel, HomeScreenTakeoverPricingTakeoverFragment>() {

  override fun getFragmentClass(): Class<out HomeScreenTakeoverPricingTakeoverFragment> =
    HomeScreenTakeoverPricingTakeoverFragment::class.java

  override val isEdgeToEdgeEnabled: Boolean = true

  companion object {

    @JvmStatic
    fun buildStartIntent(
      context: Context,
      referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
      trackerKey: TakeoverTrackerKey,
    ): Intent {

      // Enums are passed by ordinal
      return Intent(context, HomeScreenTakeoverPricingTakeoverActivity::class.java).apply {
        // Each ordinal is the index the fragment's getEnum looks up in the enum's constants. Both
        // enums must therefore keep the same constant order on the writing and reading sides.
        putExtra("REFERRER_ARG", referrer.ordinal)
        putExtra("TRACKER_KEY_ARG", trackerKey.ordinal)
      }
    }
  }
}
