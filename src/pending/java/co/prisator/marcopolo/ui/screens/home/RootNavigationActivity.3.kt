package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.Toast
import androidx.core.app.ShareCompat
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.common.rx.Property
import co.prisator.common.utils.log
import co.prisator.contentCards.ui.ContentCardsFragment
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.NotificationDisplayCheckReason
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.getAsResourceProvider
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui.SubscriptionExpiredTakeoverActivity
import co.prisator.marcopolo.notifications.PendingRebootIntentData
import co.prisator.marcopolo.push.getGetConversationId
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.forwardMessage.PoloShareConversationPickerActivity
import co.prisator.marcopolo.ui.screens.groups.GroupShareJoinDialog
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.reminders.MessageRemindersListActivity
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationActivityView
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import co.prisator.marcopolo.ui.screens.home.takeovers.backgroundAudio.BackgroundAudioTakeoverActivity
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassGiftActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.PlusFamilyPlanMembersActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.startActivityWithFadeAnimations
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.titleForErrorResponse
import co.prisator.marcopolo.utils.messageForErrorResponse
import co.prisator.marcopolo.utils.makeText
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.asUpsellOfferVariant
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellActivity
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferActivity
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementActivity
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import permissions.dispatcher.RuntimePermissions
import java.io.IOException

/**
 * Root activity hosting the main tabs. Routes incoming intents to tabs,
 * takeovers, conversations and other screens.
 */
@RuntimePermissions
class RootNavigationActivity : BaseNotificationActionBarActivity(),
        RecorderPlayerView.Holder,
        PlayerView.Holder,
        OnHomeInteractionListener,
        ConversationFragment.OnConversationInteractionListener,
        ConversationNavHost,
        SecondsNavHost,
        SettingsNavHost,
        StorageHubNavHost {

    companion object {
        var ignoreNextAppBackgroundedEvent: Boolean = false
    }

    private val configuration = Property<Configuration>(Configuration.NONE)

    private var _contentCardsFragment: ContentCardsFragment? = null
    private var conversationFragment: ConversationFragment? = null

    private var _view: RootNavigationActivityView? = null

    private var willBeDestroyedByIncomingTabReboot = false

    private var groupJoinPromptShowing = false

    private fun handlePendingIntent(intent: Intent?): Boolean {
        if (intent == null) return false

        // Expired enthusiasts get a tab reboot first; the intent is stored and handled after it.
        if (MPApplication.getInstance().paidProductManager.isActiveAndExpiredEnthusiast()) {
            willBeDestroyedByIncomingTabReboot = true
            configuration.set(Configuration.HOME)

            val action = intent.action ?: Intent.ACTION_VIEW
            val extras = intent.extras
            val fromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false)
            log.info("handlePendingIntent will happen after tab reboot. action=$action extras=$extras fromNotification=$fromNotification")
            MPApplication.getInstance().pendingRebootIntentData = PendingRebootIntentData(action, extras, fromNotification)
            return true
        }

        if (_view?.viewModel?.onNewIntent(intent) == true) {
            return true
        }

        val action = intent.action
        if (action == null) {
            log.debug("intent with no action, ignoring")
            return false
        } else if (action == ".PUSH_NOTIFICATION_OPEN_CONVO_PREVIEW") {
            setConfiguration(Configuration.HOME)
            _view?.viewModel?.onClickActionItemsNotification(intent.getGetConversationId())
            return true
        } else {
            log.info("handlePendingIntent action=$action")
        }

        val shareCompat = ShareCompat.IntentReader.from(this)

        val verificationLink =
            intent.getParcelableExtra<Uri>("co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_VERIFICATION_LINK")
        if (verificationLink != null) {
            val request = Request.Builder().get().url(verificationLink.toString()).build()
            getLog().info("Found verify email link in intent data. Handling with a request…")
            FirebasePerfOkHttpClient.enqueue(
                OkHttpClient().newCall(request),
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        getLog().error("Verify email link request failed. Error: {}", e.message)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        getLog().info("Verify email link request was successful.")
                    }
                },
            )
        } else {
            getLog().debug("No verify email link found in intent data.")
        }

        val app = MPApplication.getInstance()
        val paidProductManager = app.paidProductManager

        if (app.brazeManager.handlePendingIntent(intent, this)) {
            log.debug("BrazePushManager handled pending intent")
            intent.removeExtra("type")
            return true
        }

        val sharedText = shareCompat.text
        val sharedImageUri = shareCompat.stream

        if (shareCompat.isSingleShare && sharedImageUri != null) {
            intent.putExtra("PHOTO_SHARE_URI", sharedImageUri)
            intent.removeExtra(Intent.EXTRA_STREAM)
            if (intent.hasExtra("CONVERSATION_ID")) {
                shareToConversation(intent.getIntExtra("CONVERSATION_ID", 0))
                return true
            } else {
                startActivityForResult(PoloShareConversationPickerActivity.buildStartIntent(this), 13)
                return true
            }
        } else if (shareCompat.isSingleShare && sharedText != null) {
            intent.putExtra("NOTE_SHARE_TEXT", sharedText.toString())
            intent.removeExtra(Intent.EXTRA_TEXT)
            if (intent.hasExtra("CONVERSATION_ID")) {
                shareToConversation(intent.getIntExtra("CONVERSATION_ID", 0))
                return true
            } else {
                startActivityForResult(PoloShareConversationPickerActivity.buildStartIntent(this), 13)
                return true
            }
        } else if (shareCompat.isSingleShare) {
            // Single share without a stream or text: nothing else is handled
        } else if (action == "INTENT_SHOW_CONTENT_CARDS_TAB") {
            _contentCardsFragment?.apply {
                setReferrer(
                    intent.getIntExtra("SHOW_CONTENT_CARDS_REFERRER", -1)
                        .takeUnless { it == -1 }
                        ?.let { AnalyticSchema.Properties.ForYouTabReferrer::class.java.enumConstants?.get(it) },
                )
            }
            configuration.set(Configuration.CONTENT_CARDS)
            return true
        } else if (action == "INTENT_SHOW_PRO_PLAN_MANAGEMENT_FROM_BRAZE_CAMPAIGN") {
            startActivity(
                ProPlanManagementActivity.newIntent(
                    context = this,
                    proPlanAddMembersTrackingData =
                        ProPlanAddMembersTrackingData.brazeInAppCampaign,
                ),
            )
            return true
        } else if (action == "co.prisator.marcopolo.INTENT_SHOW_PRO_EARLY_ACCESS") {
            startActivity(
                ProEarlyAccessOfferActivity.newIntent(
                    context = this,
                    proEarlyAccessReferrer = AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer.BRAZE,
                ),
            )
            return true
        } else if (action == "co.prisator.marcopolo.JOIN_GROUP") {
            // join a group
            val groupCode = intent.getStringExtra("co.prisator.marcopolo.GROUP_CODE")
            groupJoinPromptShowing = true
            val dialog = GroupShareJoinDialog(
                this,
                groupCode,
                joinCallback = { conversation, isJoined ->
                    if (isJoined) {
                        doShowConversationWithCheck(
                            conversation,
                            ConversationOpenContext(
                                SenderSourceOfInteraction.OPEN_LINK,
                                AnalyticSchema.Properties.ConversationOpenSource.LINK_JOIN_GROUP
                            ),
                            null,
                        )
                    }
                    groupJoinPromptShowing = false
                },
                errorCallback = {
                    if (it != null) {
                        val isSharecastToken = intent.hasExtra("IS_SHARECAST_TOKEN") &&
                                intent.getBooleanExtra("IS_SHARECAST_TOKEN", false)
                        val title = getString(it.titleForErrorResponse(isSharecastToken))
                        val body = getString(it.messageForErrorResponse(isSharecastToken))
                        showNoActionAlert(title, body)
                    }
                },
            )
            dialog.show()
            return false
        } else if (action == "co.prisator.marcopolo.EMAIL_REMINDER") {
            // email reminder
            val xid = intent.getStringExtra("co.prisator.marcopolo.EMAIL_REMINDER_CODE")
            intent.removeExtra("co.prisator.marcopolo.EMAIL_REMINDER_CODE")

            if (xid == "welcome") {
                return true
            }

            Task.submit { xid?.let {
                MPApplication.getInstance().runSyncServiceSynchronous()
                Conversation.queryByXid(xid).get()
            } }.completeOnMain { conversation ->
                if (conversation != null) {
                    doShowConversationWithCheck(
                        conversation,
                        ConversationOpenContext(
                            senderSourceOfInteraction = SenderSourceOfInteraction.NONE,
                            source = AnalyticSchema.Properties.ConversationOpenSource.EMAIL_REMINDER,
                        ),
                        null,
                    )
                } else {
                    log.info("Unable to open from email. xid = $xid")
                    Toast(this).makeText(layoutInflater, getString(co.prisator.marcopolo.R.string.generic_chat_error)).show()
                    configuration.set(Configuration.HOME)
                }
            }

            return true
        } else if (action == "co.prisator.marcopolo.EMAIL_REMINDER_REMINDER_MESSAGES") {
            startActivity(MessageRemindersListActivity.buildStartIntent(this))
            return true
        } else if (action == "co.prisator.marcopolo.SHARECAST_CREATE") {
            // sharecast create
            configuration.set(Configuration.HOME)
            val senderSourceOfInteractionString = intent.getStringExtra("SHARECAST_CREATE_REFERRER")

            var senderSourceOfInteraction = senderSourceOfInteractionString?.let {
                ApplicationIntf.getAnalytics()?.interactionFromString(it)
            }
            if (senderSourceOfInteraction == null) {
                senderSourceOfInteraction = SenderSourceOfInteraction.BROADCAST_CREATE_LINK
            }

            startCreateBroadcastFlow(
                ConversationOpenContext(
                    senderSourceOfInteraction,
                    AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_CREATE
                ),
            )
            return true
        } else if (!FeatureManager.firebaseShowPlansDisabledAndroid.get() && action == "co.prisator.marcopolo.SHOW_PLANS") {
            // subscriptions plans page

            if (paidProductManager.currentPlanType == null) {
                SubscriptionOfferManager.show(this, AnalyticSchema.Properties.SubPlusOfferReferrer.SHOW_PLANS_EMAIL)
            } else {
                configuration.set(Configuration.SETTINGS_TAB)
                startActivity(SubscriptionSettingsActivity.buildStartIntent(this))
            }
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_SCHEDULED_FAMILY_TAKEOVER") {
            startActivity(
                PlusUpsellTakeoverActivity.buildStartIntent(
                    context = this,
                    launchAnalyticsEventReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SCHEDULED_TAKEOVER_EMAIL,
                    launchAnalyticsEventVariant = AnalyticSchema.Properties.SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY,
                    offerFreeTrial = paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.FAMILY),
                ),
            )
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_TRASH_OVERVIEW_SETTINGS") {
            showStorageHubTrashOverview(AnalyticSchema.Properties.GlobalTrashScreenReferrer.EMAIL)
            return true
        } else if (
            !FeatureManager.firebaseLinksShowManageSubscriptionsDisabledAndroid.get() &&
            subscriptionPlanFeatures.showPlusSubscriptionEnabled &&
            action == "co.prisator.marcopolo.SHOW_PLUS_SUBSCRIPTION_SETTINGS" ||
            subscriptionPlanFeatures.showPlusSubscriptionFromPushEnabled &&
            intent.hasExtra("co.prisator.marcopolo.SHOW_PLUS_SUBSCRIPTION_SETTINGS")
        ) {
            // subscriptions settings page
            if (paidProductManager.currentPlanType == null) {
                configuration.set(Configuration.HOME)
            } else {
                configuration.set(Configuration.SETTINGS_TAB)
                startActivity(SubscriptionSettingsActivity.buildStartIntent(this))
            }
            return true
        } else if (action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_NOTIFICATION_PREFERENCES_CENTER") {
            // Push notification preference center
            showNotificationPreferencesCenter(
                referredBy = AnalyticSchema.Properties.NotificationPreferenceCenterReferrer.EMAIL,
                highlightedSection = intent.getIntExtra("SHOW_NOTIFICATION_PREFERENCES_CENTER_HIGHLIGHTED_SECTION", -1)
                    .takeUnless { it == -1 }
                    ?.let { NotificationPreferencesCenter.Section::class.java.enumConstants?.get(it) },
            )
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_PRIVACY_SETTINGS") {
            // Privacy policy link
            showPrivacySettings()
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_CHATS") {
            // user is already logged, shortcut to show 'chats' tab
            configuration.set(Configuration.HOME)
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_INVITE_TAB") {
            // user is already logged, shortcut to show 'people' tab
            configuration.set(Configuration.PEOPLE_TAB)
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_SETTINGS") {
            // user is already logged, shortcut to show 'settings' tab
            configuration.set(Configuration.SETTINGS_TAB)
            return true
        } else if (
            subscriptionPlanFeatures.showPlansFromPushEnabled &&
            intent.hasExtra("co.prisator.marcopolo.PUSH_INTENT_SHOW_PLANS")
        ) {
            if (paidProductManager.currentPlanType == null) {
                SubscriptionOfferManager.show(this, AnalyticSchema.Properties.SubPlusOfferReferrer.PUSH_CMS_SP)
            } else {
                configuration.set(Configuration.SETTINGS_TAB)
                startActivity(SubscriptionSettingsActivity.buildStartIntent(this))
            }
            return true
        } else if (intent.hasExtra("SHOW_REMINDERS")) {
            // show reminders list
            startActivity(MessageRemindersListActivity.buildStartIntent(this))
            return true
        } else if (intent.hasExtra("SHOW_SUBSCRIPTION_SETTINGS")) {
            // show family plan members
            startActivity(PlusFamilyPlanMembersActivity.buildStartIntent(this))
            return true
        } else if (intent.hasExtra("co.prisator.marcopolo.INTENT_ACTION_SHOW_SECONDS_RECORDER")) {
            getSecondsNavigationFlow().openSecondsRecorder(
                AnalyticSchema.Properties.SecondsTabReferrer.PUSH
            )
            return true
        } else if (intent.hasExtra("co.prisator.marcopolo.INTENT_ACTION_SHOW_SECONDS_ALBUM")) {
            intent.getStringExtra("USER_XID")?.let { xid ->
                CoroutineScope(Dispatchers.Main).launch {
                    secondsAlbumCoroutine(xid, this@RootNavigationActivity)
                }
                return true
            }
        } else if (
            action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_PLUS_PASS_TAKEOVER"
        ) {
            if (paidProductManager.isIndividualSubscriberOrFamilyPlanOwner()) {
                startActivity(GuestPassGiftActivity.buildStartIntent(context = this))
                return true
            }
        } else if (
            action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_BACKGROUND_AUDIO_EMAIL_UPSELL_TAKEOVER"
        ) {
            if (subscriptionPlanFeatures.canShowBackgroundAudioUpsellFromLink) {
                startActivity(
                    BackgroundAudioTakeoverActivity.buildStartIntent(
                        context = this,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BACKGROUND_AUDIO_EMAIL_ONE,
                        variant = AnalyticSchema.Properties.SubPlusOfferVariant.BACKGROUND_AUDIO_FAMILY,
                    ),
                )
                return true
            }
        } else if (action == "co.prisator.marcopolo.INTENT_ACTION_START_PURCHASE_FLOW_FROM_BRAZE") {
            val subscriptionPlanType =
                intent.getIntExtra("PLAN", -1).takeUnless { it == -1 }
                    ?.let { SubscriptionPlanType::class.java.enumConstants?.get(it) }!!

            val subscriptionPlanTerm =
                intent.getIntExtra("PLAN_TERM", -1).takeUnless { it == -1 }
                    ?.let { SubscriptionPlanTerm::class.java.enumConstants?.get(it) }!!

            val offerVariantString = intent.getStringExtra("VARIANT")!!

            val purchaseFlow = UpsellViewModelDeprecated.brazePurchaseFlow(
                planType = subscriptionPlanType,
                planTerm = subscriptionPlanTerm,
                variant = asUpsellOfferVariant(offerVariantString),
                resourceProvider = this.getAsResourceProvider(),
            )

            val purchaseWorkflowController =
                PurchaseWorkflowController(
                    activityOrFragment = wrap(this),
                    subscriptionOfferedPrices = MPApplication.getInstance().appComponent.subscriptionOfferedPrices,
                )
            purchaseWorkflowController.purchase(
                purchase = purchaseFlow.purchase,
                promoAnalyticDetails = purchaseFlow.promoAnalyticDetails.value,
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.SHOW_SUBSCRIPTION_EXPIRING_TAKEOVER") {
            showTakeoverAlertDialog(
                TakeoverAlertViewModel.Properties(
                    attemptedReferrer = AnalyticSchema.Properties.SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER,
                    offerVariant = AnalyticSchema.Properties.SubPlusOfferVariant.PERKS_LIST,
                    autoRenewReferrer = AnalyticSchema.Properties.AutoRenewReferrer.EMAIL,
                ),
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_WINBACK_TAKEOVER") {
            startActivity(
                PriceIncreaseUpsellActivity.buildStartIntent(
                    context = this,
                    offerType = PriceIncreaseOfferType.WINBACK,
                    launchAnalyticsEventReferrer =
                        AnalyticSchema.Properties.SubPlusOfferReferrer.BRAZE_WINBACK_OFFER_25_PERCENT_EMAIL,
                    analyticsEventEntrypointName = TakeoverTrackerKey.PRICE_INCREASE_WINBACK,
                ),
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_RETENTION_TAKEOVER") {
            startActivity(
                PriceIncreaseUpsellActivity.buildStartIntent(
                    context = this,
                    offerType = PriceIncreaseOfferType.RETENTION,
                    launchAnalyticsEventReferrer =
                        AnalyticSchema.Properties.SubPlusOfferReferrer.BRAZE_RETENTION_OFFER_25_PERCENT_EMAIL,
                    analyticsEventEntrypointName = TakeoverTrackerKey.AUTO_RENEW_RETENTION_OFFER,
                ),
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_SUBSCRIPTION_EXPIRED_TAKEOVER") {
            startActivityWithFadeAnimations(
                SubscriptionExpiredTakeoverActivity.buildStartIntent(
                    context = this,
                    referrer = AnalyticSchema.Properties.PostLapseTakeoverReferrer.EMAIL,
                ),
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_CONTACTS_INVITE_VIA_LINK") {
            showContactsTab()
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_SHOW_EVENTS_LINK") {
            appComponent.analyticTracker
                ?.track(AnalyticSchema.SocialHealth.Open(AnalyticSchema.Properties.LandingPageReferrer.DEEP_LINK))
            startActivity(
                WebViewActivity.buildStartIntent(
                    this,
                    titleId = co.prisator.marcopolo.R.string.profile_social_health_event,
                    url = MPApplication.getInstance().environment!!.eventsURL.toString(),
                ),
            )
            return true
        } else if (intent.hasExtra("CONVERSATION_ID")) {
            Conversation.queryById(intent.getIntExtra("CONVERSATION_ID", 0))
                .completeOnMain { conversation ->
                    if (conversation == null) {
                        return@completeOnMain
                    }
                    val connectionManager = ConnectionManager.getInstance()
                    connectionManager.refreshNetworkState(
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                        ApplicationIntf.getUserManager()!!,
                    )

                    MPApplication.getInstance().runSyncService()

                    if (conversation.isHidden) {
                        conversation.isHidden = false
                        conversation.update()
                    }

                    val conversationOpenContext =
                        appComponent.coreNavigationHelpers.parseConversationOpenContext(intent)

                    // Replaces the sender source of the parsed open context when set below
                    var senderSourceOfInteraction: SenderSourceOfInteraction? = null

                    val onBackConfiguration =
                        if (intent.hasExtra("ON_BACK_CONFIG_FROM_CONVERSATION")) {
                            intent.getSerializableExtra("ON_BACK_CONFIG_FROM_CONVERSATION") as Configuration
                        } else {
                            null
                        }

                    val notificationManager = app.notificationManager
                    if (notificationManager.isPushAction(action)) {
                        appComponent.notificationTracker.track(
                            notificationCollection = conversation,
                            reason = NotificationDisplayCheckReason.NOTIFICATION_LAUNCH,
                        )

                        notificationManager.handleAppOpen(this)

                        val videoXid = intent.getStringExtra("REACTION_VIDEO_XID")
                        val reactedMsgXid = intent.getStringExtra("MESSAGE_XID")
                        if (videoXid != null && reactedMsgXid != null) {
                            // We came from a push notification about a reaction, so let's set up our fragment to autoplay that reaction
                            val message: Message? = Message.queryByXid(reactedMsgXid).synchronouslyOnMain
                            val reaction: Reaction? = Reaction.queryByVideoId(videoXid).synchronouslyOnMain

                            if (message != null && reaction != null) {
                                conversationFragment!!.setReactionToAutoPlay(message, reaction)
                            }
                        } else if (conversation.isCurrentUserBroadcastOwner &&
                            intent.getBooleanExtra("co.prisator.marcopolo.SHOW_BROADCAST_INTERACTIONS", false)
                        ) {
                            // User tapped a broadcast push and we should show them the broadcast interactions
                            val videoResponseXid = intent.getStringExtra("VIDEO_RESPONSE_XID")
                            if (videoResponseXid != null) {
                                log.debug("Response video XID is $videoResponseXid")
                                val videoResponse =
                                    VideoResponse.queryByXid(videoResponseXid).synchronouslyOnMain

                                conversationFragment!!.showBroadcastInteraction(videoResponse)
                            }
                        } else if (action == ".PUSH_NOTIFICATION_ACTION" || action == ".PUSH_NOTIFICATION_ACTION_QUICK_REPLY") {
                            if (intent.getBooleanExtra("FROM_NOTIFICATION", false)) {
                                senderSourceOfInteraction = SenderSourceOfInteraction.PUSH_NEW_MESSAGE
                            }
                        }
                    } else if (action == "OPEN_CONVERSATION_FROM_REMINDERS") {
                        // Opened from a reminder
                        senderSourceOfInteraction = SenderSourceOfInteraction.HOME_REMINDER
                        intent.getStringExtra("MESSAGE_XID")?.also { xid ->
                            (Message.queryByXid(xid).synchronouslyOnMain)?.also { messageToHighlightAndAutoplay ->
                                conversationFragment!!.setMessageToAutoPlay(messageToHighlightAndAutoplay)
                            }
                        }
                    }

                    doShowConversationWithCheck(
                        conversation,
                        if (senderSourceOfInteraction != null) {
                            ConversationOpenContext(
                                senderSourceOfInteraction,
                                conversationOpenContext.source,
                                conversationOpenContext.homeStatus,
                                conversationOpenContext.homeSubstatus,
                            )
                        } else {
                            conversationOpenContext
                        },
                        onBackConfiguration,
                    )
                }
            return true
        } else if (action == "co.prisator.marcopolo.OPEN_MESSAGE_CONVERSATION") {
            intent.getStringExtra("co.prisator.marcopolo.MESSAGEXID")?.also { xid ->
                intent.removeExtra("co.prisator.marcopolo.MESSAGEXID")
                openMessageByXid(xid)
            }
        } else if (action == "STARTING_FROM_SECONDS_V4_SHORTCUT") {
            _view?.viewModel?.onSecondsShortcutClicked()
            return true
        } else if (action == Intent.ACTION_MAIN) {
            // user is already logged, show the 'chats' tab
            configuration.set(Configuration.HOME)
            return true
        } else {
            return false
        }

        return true
    }
}
