/*
 * Holds the text and analytics for the subscription-expired nudge banner. The chosen MessageType
 * fixes the title, description and impression tracking frequency at construction, and all three
 * are passed up to NudgeBannerViewModel. Show, close and tap events each go to the optional
 * tracker with the type's analytics variant and the isSequence flag. When the tracker is null, no
 * event is sent.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.subscriptionExpired.ui

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel

class SubscriptionExpiredNudgeBannerViewModel(
  scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
  private val messageType: MessageType,
  private val isSequence: Boolean,
  private val analyticTracker: AnalyticTracker?
) : NudgeBannerViewModel(
  scopedTracker = scopedTracker,
  title = messageType.getTitleText(),
  description = messageType.getDescriptionText(),
  impressionTrackingBehavior = messageType.getImpressionTrackingBehavior()
) {

  /**
   * Each constant maps to its own title and description strings. The four when expressions have no
   * else branch, so a new constant must be handled in every one of them before the code compiles.
   */
  enum class MessageType {
    CONTROL,
    UNLIMITED_STORAGE,
    SUBSCRIPTION_EXPIRED,
    FAVE_POLOS;

    /**
     * CONTROL counts impressions once per app session, and every other type counts them on every
     * app open.
     */
    fun getImpressionTrackingBehavior(): BannerViewModel.ImpressionTrackingBehavior {
      return when (this) {
        CONTROL -> BannerViewModel.ImpressionTrackingBehavior.EveryAppSession
        UNLIMITED_STORAGE -> BannerViewModel.ImpressionTrackingBehavior.EveryAppOpen
        SUBSCRIPTION_EXPIRED -> BannerViewModel.ImpressionTrackingBehavior.EveryAppOpen
        FAVE_POLOS -> BannerViewModel.ImpressionTrackingBehavior.EveryAppOpen
      }
    }

    fun getTitleText(): StringResObject {
      return when (this) {
        CONTROL -> StringResObject(R.string.subscription_expired_banner_title)
        UNLIMITED_STORAGE -> StringResObject(R.string.subscription_expired_unlimited_storage_banner_title)
        SUBSCRIPTION_EXPIRED -> StringResObject(R.string.subscription_expired_subscription_expired_banner_title)
        FAVE_POLOS -> StringResObject(R.string.subscription_expired_fave_polos_banner_title)
      }
    }

    fun getDescriptionText(): StringResObject {
      return when (this) {
        CONTROL -> StringResObject(R.string.subscription_expired_banner_description)
        UNLIMITED_STORAGE -> StringResObject(R.string.subscription_expired_unlimited_storage_banner_description)
        SUBSCRIPTION_EXPIRED -> StringResObject(R.string.subscription_expired_subscription_expired_banner_description)
        FAVE_POLOS -> StringResObject(R.string.subscription_expired_fave_polos_banner_description)
      }
    }


    /**
     * CONTROL has no analytics variant, so its events carry null. For example, a FAVE_POLOS banner
     * reports FAVE_POLOS in every Show, Close and Tap event.
     */
    internal fun getVariant(): AnalyticSchema.Properties.SubscriptionExpiredNudgeBannerMessageType? {
      return when (this) {
        CONTROL -> null
        UNLIMITED_STORAGE -> AnalyticSchema.Properties.SubscriptionExpiredNudgeBannerMessageType.UNLIMITED_STORAGE
        SUBSCRIPTION_EXPIRED -> AnalyticSchema.Properties.SubscriptionExpiredNudgeBannerMessageType.SUBSCRIPTION_EXPIRED
        FAVE_POLOS -> AnalyticSchema.Properties.SubscriptionExpiredNudgeBannerMessageType.FAVE_POLOS
      }
    }
  }

  /**
   * Sends Show with the variant and isSequence. It is the only event that is not preceded by a
   * call to the base implementation.
   */
  override fun onImpressionTracked() {
    analyticTracker?.track(AnalyticSchema.SubPostExpiredBanner.Show(messageType.getVariant(), isSequence))
  }
  /**
   * The base close handling runs first, and only then is the Close event sent.
   */
  override fun closedButtonPressed() {
    super.closedButtonPressed()
    analyticTracker?.track(AnalyticSchema.SubPostExpiredBanner.Close(messageType.getVariant(), isSequence))
  }

  /**
   * The base tap handling runs before the Tap event is tracked, matching the order used for Close.
   */
  override fun onTapEvent() {
    super.onTapEvent()
    analyticTracker?.track(AnalyticSchema.SubPostExpiredBanner.Tap(messageType.getVariant(), isSequence))
  }
}
