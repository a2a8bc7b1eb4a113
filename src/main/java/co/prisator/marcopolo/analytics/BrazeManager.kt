/*
 * Sets up the Braze SDK and connects its callbacks to the app. initialize builds the config and
 * subscribes to in-app messages and push events. In-app messages are routed by an "event" extra
 * either to subscription-offer analytics or to a stored learn-more URL. Opened pushes relaunch the
 * app on the main thread. isPushAction decides whether an incoming intent came from a Braze push,
 * and handlePendingIntent hands only those intents to BrazePushHandler.
 */
package co.prisator.marcopolo.analytics

import android.content.Context
import android.content.Intent
import co.prisator.common.utils.log
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.push.BrazePushHandler
import co.prisator.marcopolo.push.BrazePushType
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.enums.BrazePushEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BrazeManager(
    context: Context,
    private val pushHandler: BrazePushHandler,
    private val proMembershipDataStore: ProMembershipDataStore,
    private val appScope: CoroutineScope,
) {

    /**
     * Holds the application context rather than the given one, so an Activity passed in is not
     * retained for the manager's lifetime.
     */
    private val _applicationContext = context.applicationContext

    fun initialize() {
        // The API key depends on the build flavor, and the SDK opens push deep links itself. The
        // small icon is given by resource entry name, not by numeric id.
        val brazeConfig = BrazeConfig.Builder()
            .setApiKey(getApiKey())
            .setCustomEndpoint("sdk.iad-05.braze.com")
            .setSmallNotificationIcon(
                _applicationContext.resources.getResourceEntryName(R.drawable.ic_notification),
            )
            .setHandlePushDeepLinksAutomatically(true)
            .build()

        Braze.configure(_applicationContext, brazeConfig)

        // Only two values of the "event" extra do anything; any other value, or a missing extra,
        // falls through the when with no effect.
        Braze.getInstance(_applicationContext).subscribeToNewInAppMessages { inAppMessage ->
            when (inAppMessage.inAppMessage.extras[IN_APP_MSG_EVENT_KEY]) {
                IN_APP_MSG_SUB_PLUS_OFFER_SHOW -> {
                    // Missing extras become empty strings, so the offer-show event is still
                    // reported with a Braze variant built from the possibly empty string.
                    val description = inAppMessage.inAppMessage.extras[IN_APP_MSG_PURCHASE_BUTTON_TEXT_KEY] ?: ""
                    val variantString = inAppMessage.inAppMessage.extras[IN_APP_MSG_VARIANT_KEY] ?: ""
                    val variant = ComplexSubPlusOfferVariant.Braze(
                        variantString,
                    )
                    PlusSubscriptionAnalytics.getInstance().subPlusOfferShow(
                        promoDetails = null,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BRAZE,
                        freeTrialVariantShown = false,
                        purchaseButtonText = description,
                        variant = variant,
                    )
                }

                // The store write runs in a coroutine on appScope rather than inside the callback.
                // A missing learn_more_url extra is passed on as null.
                BrazePushType.B2B_EARLY_ACCESS_FREE_TRIAL_OFFER.value -> appScope.launch {
                    proMembershipDataStore.setProEarlyAccessFreeTrialLearnMoreUrl(
                        inAppMessage.inAppMessage.extras[LEARN_MORE_URL_KEY],
                    )
                }
            }
        }

        Braze.getInstance(_applicationContext).subscribeToPushNotificationEvents {
            // Push events are handled on the main thread, and only NOTIFICATION_OPENED acts.
            PlatformUtils.runOnMain {
                when (it.eventType) {
                    BrazePushEventType.NOTIFICATION_OPENED ->
                        // Don't launch when the alert is tapped if the app is getting
                        // cold started via the push notification
                        if (!MPApplication.getInstance().isAppOpenColdLaunch) {
                            // The action passed here is the same PUSH_NOTIFICATION_ACTION that
                            // isPushAction matches on.
                            MPApplication.getInstance().launch(
                                _applicationContext,
                                PUSH_NOTIFICATION_ACTION,
                                it.notificationPayload.brazeExtras,
                                null,
                                true,
                            )
                        }

                    else -> Unit // no-op
                }
            }
        }
    }

    /**
     * A push is an intent whose action is the push action or whose "source" extra equals
     * BRAZE_SOURCE. With the kill flag off, an intent carrying REDIRECTING_FROM_PUSH=true is
     * rejected first. Example: a matching action plus that extra gives false with the flag off and
     * true with it on.
     */
    fun isPushAction(intent: Intent): Boolean = if (FeatureManager.killBrazePushDeeplinkRedirectAndroid.get()) {
        intent.action == PUSH_NOTIFICATION_ACTION ||
            intent.getStringExtra("source") == BRAZE_SOURCE
    } else {
        !intent.getBooleanExtra(REDIRECTING_FROM_PUSH, false) &&
            (
                intent.action == PUSH_NOTIFICATION_ACTION ||
                    intent.getStringExtra("source") == BRAZE_SOURCE
                )
    }

    /**
     * Non-push intents return false without reaching pushHandler, so the caller can route them
     * itself.
     */
    fun handlePendingIntent(intent: Intent, activity: RootNavigationActivity): Boolean = if (isPushAction(intent)) {
        pushHandler.handlePendingIntent(intent, activity)
    } else {
        false
    }

    fun identifyCurrentUser() {
        // With no current user XID, the Braze user is left unchanged.
        val userXID = User.currentUserXID() ?: return
        Braze.getInstance(_applicationContext).changeUser(userXID)
    }

    fun setRegisteredPushToken(fcmToken: String) {
        // SDK failures are logged and swallowed, so a failed token registration never throws to
        // the caller.
        try {
            Braze.getInstance(_applicationContext).registeredPushToken = fcmToken
        } catch (e: Exception) {
            log.warn("Failed to register fcmToken with Braze", e)
        }
    }

    private fun getApiKey(): String {
        // environment is force-unwrapped, so initialize must run only after the application
        // environment is set. Only DEV gets the dev key; every other flavor gets the other key.
        return when (MPApplication.getInstance().environment!!.buildFlavor) {
            BuildFlavor.DEV -> "YOUR_BRAZE_DEV_API_KEY"
            else -> "YOUR_BRAZE_API_KEY"
        }
    }

    companion object {
        /**
         * These two keys and LEARN_MORE_URL_KEY are public for use outside this class; the rest
         * stay private.
         */
        const val REDIRECTING_FROM_PUSH = "REDIRECTING_FROM_PUSH"
        const val URI = "uri"

        private const val PUSH_NOTIFICATION_ACTION = ".BRAZE_PUSH_NOTIFICATION_ACTION"
        private const val BRAZE_SOURCE = "Appboy"

        private const val IN_APP_MSG_EVENT_KEY = "event"
        private const val IN_APP_MSG_VARIANT_KEY = "variant"
        const val LEARN_MORE_URL_KEY = "learn_more_url"
        private const val IN_APP_MSG_SUB_PLUS_OFFER_SHOW = "sub_plus_offer_show"
        private const val IN_APP_MSG_PURCHASE_BUTTON_TEXT_KEY = "purchase_button_text"
    }
}
