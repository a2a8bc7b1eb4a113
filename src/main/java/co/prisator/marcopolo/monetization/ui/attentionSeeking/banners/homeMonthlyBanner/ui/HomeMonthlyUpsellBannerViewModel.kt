/*
 * Holds the text, text styles and analytics values for the home monthly upsell banner, all chosen
 * by a MessageType enum whose properties map each constant to one value. The constructor forwards
 * the title, the description, both styles and the impression behavior to NudgeBannerViewModel. The
 * impression, close and tap hooks send Show, Dismiss and Tap events tagged with the message type's
 * analytics type. The close and tap hooks call the base handling first. The controller reads
 * referrer and planType when it opens the plan picker.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.banners.homeMonthlyBanner.ui

import androidx.compose.ui.text.TextStyle
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.StringResObject
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SubscriptionPlanType
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel
import com.prisator.home_screen.attention_seekers.banners.ui.core.NudgeBannerViewModel

class HomeMonthlyUpsellBannerViewModel(
    scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    private val messageType: MessageType,
    private val analyticTracker: AnalyticTracker?,
) : NudgeBannerViewModel(
    scopedTracker = scopedTracker,
    title = messageType.titleText,
    description = messageType.descriptionText,
    titleTextStyle = messageType.titleTextStyle,
    descriptionTextStyle = messageType.descriptionTextStyle,
    false,
    impressionTrackingBehavior = messageType.impressionTrackingBehavior
) {

    /**
     * Every property is an exhaustive when over the constants, so a new constant fails to compile
     * until each property maps it.
     */
    enum class MessageType {

        AI_FEATURES;

        val impressionTrackingBehavior: BannerViewModel.ImpressionTrackingBehavior
            get() = when (this) {
                AI_FEATURES -> BannerViewModel.ImpressionTrackingBehavior.EveryAppSession
            }

        val titleText: StringResObject
            get() = when (this) {
                AI_FEATURES -> StringResObject(R.string.home_monthly_upsell_banner_ai_features_title)
            }

        val descriptionText: StringResObject
            get() = when (this) {
                AI_FEATURES -> StringResObject(R.string.home_monthly_upsell_banner_ai_features_description)
            }

        val titleTextStyle: TextStyle
            get() = when (this) {
                AI_FEATURES -> MPTextStyle.medium15
            }

        val descriptionTextStyle: TextStyle
            get() = when (this) {
                AI_FEATURES -> MPTextStyle.bold14
            }

        internal val analyticsType: AnalyticSchema.Properties.HomeMonthlyUpsellBannerMessageType
            get() = when (this) {
                AI_FEATURES -> AnalyticSchema.Properties.HomeMonthlyUpsellBannerMessageType.AI_FEATURES
            }

        internal val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
            get() = when (this) {
                AI_FEATURES -> AnalyticSchema.Properties.SubPlusOfferReferrer.HOME_MONTHLY_UPSELL_BANNER_AI_FEATURES
            }

        internal val planType: SubscriptionPlanType
            get() = when (this) {
                // AI_FEATURES opens the plan picker on INDIVIDUAL, which the controller converts
                // with selectableType before building the offer.
                AI_FEATURES -> SubscriptionPlanType.INDIVIDUAL
            }

    }

    override fun onImpressionTracked() {
        // With a null tracker no event is sent; the dismiss and tap hooks below behave the same
        // way.
        analyticTracker?.track(AnalyticSchema.HomeMonthlyUpsellBanner.Show(messageType.analyticsType))
    }

    override fun closedButtonPressed() {
        super.closedButtonPressed()
        analyticTracker?.track(AnalyticSchema.HomeMonthlyUpsellBanner.Dismiss(messageType.analyticsType))
    }

    override fun onTapEvent() {
        super.onTapEvent()
        analyticTracker?.track(AnalyticSchema.HomeMonthlyUpsellBanner.Tap(messageType.analyticsType))
    }

    /**
     * Read by the controller's tap handler, which passes it as the pick-plan referrer.
     */
    val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
        get() = messageType.referrer

    val planType: SubscriptionPlanType
        get() = messageType.planType

}
