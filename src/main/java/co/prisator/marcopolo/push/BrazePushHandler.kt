/*
 * Turns a Braze push intent into in-app navigation for RootNavigationActivity. handlePendingIntent
 * reads the "type" extra, maps it to a BrazePushType, and either runs a type-specific action or
 * falls through to the "uri" redirect. Some branches are gated by plan features, feature flags or
 * a use case. FROZEN_POLOS_READY and B2B_EARLY_ACCESS_FREE_TRIAL_OFFER do their work in the
 * injected coroutine scope, so the method returns before that work completes. redirectToRoute
 * sends the "uri" through LinkRouter first, then to an external viewer for https, and otherwise
 * relaunches RootNavigationActivity.
 */
package co.prisator.marcopolo.push

import android.content.Intent
import android.net.Uri
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.monetization.domain.CanShowPriceIncreaseWinbackUseCase
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui.SubscriptionExpiredTakeoverActivity
import co.prisator.marcopolo.routing.LinkDestination
import co.prisator.marcopolo.routing.LinkRouter
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import co.prisator.marcopolo.ui.screens.home.takeovers.backgroundAudio.BackgroundAudioTakeoverActivity
import co.prisator.marcopolo.ui.screens.plusTour.PlusTourActivity
import co.prisator.marcopolo.utils.startActivityWithFadeAnimations
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Processes push data received from Braze.
 */
class BrazePushHandler(
  private val scope: CoroutineScope,
  private val proMembershipDataStore: ProMembershipDataStore,
  private val planFeatures: SubscriptionPlanFeatures,
  private val intentBuilder: NavigationIntentBuilder,
  private val canShowPriceIncreaseWinbackUseCase: CanShowPriceIncreaseWinbackUseCase
) {

    /**
     * One router per handler instance; only redirectToRoute uses it.
     */
    private val router = LinkRouter()

    /**
     * Handle a pending intent, potentially delegating down into existing processing logic
     * to do so.
     * @return true if the intent was processed, false if the activity should continue
     * processing home screen behavior
     */
    fun handlePendingIntent(
        intent: Intent,
        activity: RootNavigationActivity,
    ): Boolean {
        // A missing extras bundle or missing "type" returns false, so the caller carries on with
        // its normal home screen behavior.
        val type = intent.extras?.getString("type") ?: return false

        // Matching is an exact, case-sensitive comparison against each entry's value; for example
        // "for_you" selects CONTENT_CARDS_TAB, while "For_You" or an unknown string returns false.
        val brazePushType =
            BrazePushType.entries.firstOrNull { it.value == type } ?: return false

        when (brazePushType) {
            // Does nothing here, so control falls through to the "uri" redirect below.
            BrazePushType.EXTERNAL_URL -> {}
            BrazePushType.FROZEN_POLOS_READY -> {
                // Without a conversation_id nothing is opened, but the branch still returns true.
                val conversationXid = intent.extras?.getString("conversation_id")

                conversationXid?.let { xid ->
                    scope.launch {
                        // Takes only the first emission of the repository flow; if the flow is
                        // empty or emits null, the coroutine ends without opening anything.
                        val conversationRoom = MPApplication.getInstance()
                            .appComponent
                            .conversationRepository
                            .getBy(xid)
                            .firstOrNull()
                            ?: return@launch

                        // The lookup runs in the coroutine scope, so showing the conversation is
                        // posted back to the main thread before the activity is touched.
                        PlatformUtils.runOnMain {
                            activity.doShowConversationWithCheck(
                                conversationRoom,
                                ConversationOpenContext(
                                    SenderSourceOfInteraction.NONE,
                                    AnalyticSchema.Properties.ConversationOpenSource.PUSH_MESSAGE_THAW,
                                ),
                                null,
                                false,
                                true,
                                false,
                                null,
                                AnalyticSchema.Properties.StorageHubArchiveShowReferrer.PUSH,
                            )
                        }
                    }
                }
                // Returns as soon as the coroutine is launched, before the conversation has been
                // found.
                return true
            }

            BrazePushType.TOUR_OF_PLUS_NOTIFICATION -> {
                // When the user lacks enthusiast features, the push is still reported as handled,
                // so the home screen flow does not resume.
                if (!planFeatures.hasEnthusiastFeatures) {
                    return true
                }

                activity.startActivity(
                    PlusTourActivity.buildStartIntent(
                        activity,
                        AnalyticSchema.Properties.PlusTourReferrer.NOTIFICATION,
                    ),
                )
                return true
            }

            // All three adoption phases share one action and one gate.
            BrazePushType.STORAGE_ANOUNCEMENT_CAMPAIGN_ADOPTION_PHASE_1,
            BrazePushType.STORAGE_ANOUNCEMENT_CAMPAIGN_ADOPTION_PHASE_2,
            BrazePushType.STORAGE_ANOUNCEMENT_CAMPAIGN_ADOPTION_PHASE_3,
            -> {
                if (!planFeatures.canShowStorageTrashAdoptionTakeoverFromLinkOrPush) {
                    return true
                }
                activity.showStorageHubTrashOverview(
                    AnalyticSchema.Properties.GlobalTrashScreenReferrer.PUSH,
                )
                return true
            }

            BrazePushType.NEW_CHAT -> {
                activity.showNewChatActivity(false)
                return true
            }

            BrazePushType.BACKGROUND_AUDIO_UPSELL -> {
                // Inverse gate: only users without enthusiast features are shown the background
                // audio upsell.
                if (planFeatures.hasEnthusiastFeatures) {
                    return true
                }

                // The root activity is switched to its HOME configuration before the takeover
                // starts, so HOME is what lies underneath it.
                activity.configuration.set(RootNavigationActivity.Configuration.HOME)
                activity.startActivity(
                    BackgroundAudioTakeoverActivity.buildStartIntent(
                        activity,
                        AnalyticSchema.Properties.SubPlusOfferReferrer.BACKGROUND_AUDIO_NOTIFICATION,
                        AnalyticSchema.Properties.SubPlusOfferVariant.BACKGROUND_AUDIO_FAMILY,
                    )
                )

                return true
            }

            BrazePushType.SUBSCRIPTION_EXPIRED -> {
                if (!planFeatures.canShowSubscriptionExpiredTakeoverFromLinkOrPush) {
                    return true
                }
                activity.startActivityWithFadeAnimations(
                    SubscriptionExpiredTakeoverActivity.buildStartIntent(
                        activity,
                        AnalyticSchema.Properties.PostLapseTakeoverReferrer.PUSH,
                    )
                )
                return true
            }

            BrazePushType.SUBSCRIPTION_EXPIRING -> {
                if (!planFeatures.canShowSubscriptionExpiringTakeoverFromLinkOrPush) {
                    return true
                }
                activity.showTakeoverAlertDialog(
                    properties = TakeoverAlertViewModel.Properties(
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER,
                        variant = AnalyticSchema.Properties.SubPlusOfferVariant.PERKS_LIST,
                        autoRenewReferrer = AnalyticSchema.Properties.AutoRenewReferrer.PUSH,
                        isTriggeredFromBrazePush = true,
                    ),
                )
                return true
            }

            BrazePushType.WINBACK_OFFER_25_PERCENT_DISCOUNT -> {
                // The winback screen is gated by the use case rather than by planFeatures.
                if (!canShowPriceIncreaseWinbackUseCase.canShowFromPushOrLink()) {
                    return true
                }

                activity.startActivity(
                    PriceIncreaseUpsellActivity.buildStartIntent(
                        context = activity,
                        offerType = PriceIncreaseOfferType.WINBACK,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BRAZE_WINBACK_OFFER_25_PERCENT_PUSH,
                        trackerKey = TakeoverTrackerKey.PRICE_INCREASE_WINBACK,
                    ),
                )
                return true
            }

            // Stores the learn_more_url extra, which may be null. This branch returns nothing
            // itself, so it also falls through to the "uri" redirect.
            BrazePushType.B2B_EARLY_ACCESS_FREE_TRIAL_OFFER -> {
                scope.launch {
                    proMembershipDataStore.setProEarlyAccessFreeTrialLearnMoreUrl(
                        intent.getStringExtra("learn_more_url"),
                    )
                }
            }

            BrazePushType.CONTENT_CARDS_TAB -> {
                // When the kill switch is on, the push is swallowed and the content cards screen
                // is not opened.
                if (FeatureManager.killForYouTabAndroid.get()) return true

                activity.startActivity(
                    intentBuilder.contentCards(
                        context = activity,
                        referrer = AnalyticSchema.Properties.ForYouTabReferrer.PUSH,
                    ),
                )
                return true
            }

            BrazePushType.PRO_PLAN_ADMIN_FIX_SEATS -> {
                // Opening seat management depends on the free pro beta being enabled.
                if (!AppFeatureManager.isFreeProBetaEnabled) {
                    return true
                }

                activity.startActivity(
                    intentBuilder.proPlanManagement(
                        context = activity,
                        trackingData = ProPlanAddMembersTrackingData.brazePushNotification,
                    ),
                )
                return true
            }

            BrazePushType.INVITE_TAB -> {
                activity.showContactsTab()
                return true
            }
        }

        // Only EXTERNAL_URL and B2B_EARLY_ACCESS_FREE_TRIAL_OFFER reach this point. With the kill
        // switch off and a "uri" extra present, the route is followed; either way the method
        // returns true.
        if (!FeatureManager.killBrazePushDeeplinkRedirectAndroid.get()) {
            intent.extras?.getString("uri")?.let { redirectRoute ->
                redirectToRoute(activity, intent, redirectRoute)
            }
        }

        return true
    }

    /**
     * Returns true only for a non-blank string whose parsed scheme, lowercased with Locale.ROOT,
     * is "https". For example, "HTTPS" passes, while "http", a custom scheme or a scheme-less path
     * fail.
     */
    private fun isSafeToOpen(redirectRoute: String?): Boolean {
        if (redirectRoute == null || redirectRoute.isBlank()) {
            return false
        }

        // Any exception from parsing counts as not openable instead of propagating.
        val parsedUri = try {
            Uri.parse(redirectRoute)
        } catch (ignored: Exception) {
            return false
        }

        return parsedUri.scheme?.lowercase(Locale.ROOT) == "https"
    }

    private fun redirectToRoute(
        activity: RootNavigationActivity,
        intent: Intent,
        redirectRoute: String,
    ) {
        // Relaunches RootNavigationActivity with the original push extras copied in. Because
        // putExtras runs first, the REDIRECTING_FROM_PUSH flag overwrites any same-named key that
        // came with the push.
        val intentForDeeperLink =
            Intent(activity, RootNavigationActivity::class.java).apply {
                putExtras(intent)
                putExtra("REDIRECTING_FROM_PUSH", true)
            }

        val uri = Uri.parse(redirectRoute)
        // The router gets first refusal. When route returns true, the prepared intent is started.
        if (router.route(uri, intentForDeeperLink, LinkDestination.HOME)) {
            activity.startActivity(intentForDeeperLink)
        } else if (isSafeToOpen(redirectRoute)) {
            // Only https routes that the router does not handle are handed to ACTION_VIEW for an
            // external handler.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(redirectRoute)))
        } else {
            // Anything else, including an http route, still relaunches the root activity with the
            // copied extras, without routing.
            activity.startActivity(intentForDeeperLink)
        }
    }
}
