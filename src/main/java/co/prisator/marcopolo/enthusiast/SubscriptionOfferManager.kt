package co.prisator.marcopolo.enthusiast

import android.content.Context
import android.content.Intent

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferTransparentActivityDeprecated
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * Entry point for opening the Plus offer. Java callers get static methods plus overloads that omit
 * planType and use DEFAULT.
 */
object SubscriptionOfferManager {

    /**
     * [planType] : Here if you want to have a particular subscription plan to show.
     */
    @JvmOverloads
    @JvmStatic
    fun intent(
        context: Context,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        planType: SubscriptionPlanType =
            SubscriptionPlanType.DEFAULT): Intent =
        PlusOfferActivity.buildStartIntent(context = context, referrer = referrer, planType = planType)

    /**
     * [planType] : Here if you want to have a particular subscription plan to show.
     */
    @JvmOverloads
    @JvmStatic
    fun show(context: Context, referrer: AnalyticSchema.Properties.SubPlusOfferReferrer, planType: SubscriptionPlanType = SubscriptionPlanType.DEFAULT) {
        context.startActivity(intent(context, referrer, planType))
    }

    /**
     * [planType] : Here if you want to have a particular subscription plan to show.
     */
    @JvmOverloads
    @JvmStatic
    fun showAsOverlay(context: Context, referrer: AnalyticSchema.Properties.SubPlusOfferReferrer, planType: SubscriptionPlanType = SubscriptionPlanType.DEFAULT) {
        // The flag is checked on every call. When it is off, the regular offer screen opens with
        // the same referrer and plan.
        if (FeatureManager.conversationUpsellTransparentHostAndroid.get()) {
            context.startActivity(PlusOfferTransparentActivityDeprecated.buildStartIntent(context, referrer, planType))
        } else {
            show(context, referrer, planType)
        }
    }
}
