/*
 * Maps incoming deep-link URIs to app actions. The constructor registers path patterns with a
 * URLHostPathRouter, and each URI is dispatched to the handler lambda for its pattern. Callers
 * invoke route with the URI, the Intent that will open a screen and a LinkDestination; route
 * stores the intent and destination in fields first, so every handler reads them while it runs. A
 * handler acts in one of two ways: it sets an action and extras on that intent for the receiving
 * screen, or it writes IDs into the key-value store for the sign-up flow to read later. Many
 * handlers return early when a FeatureManager flag or a SubscriptionPlanFeatures check is off,
 * leaving the intent unchanged.
 */
package co.prisator.marcopolo.routing

import android.content.Intent
import android.net.Uri
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * The store defaults to the shared Preferences instance, and the invite, share, group and message
 * handlers write through it. The companion broadcastLinkHandler does not use this field; it writes
 * to Preferences.getInstance() directly.
 */
class LinkRouter(
    private val preferences: KeyValueStore = Preferences.getInstance()
) {
    /**
     * Pairs a set of patterns with a handler that receives the intent and destination as arguments
     * instead of reading instance fields. That is why such a handler can live in the companion
     * object and be registered by any instance.
     */
    class RouteHandler(
        val routes: Array<String>,
        val handle: (match: URLHostPathRouter.Match, intent: Intent?, destination: LinkDestination?) -> Unit
    )

    /**
     * Replaced on every route call and read by the handlers during that call. When it is null, the
     * ?. calls skip all intent changes, but preference writes still happen.
     */
    private var startIntent: Intent? = null
    /**
     * The group, message and sharecast handlers treat null the same as HOME.
     */
    private var destination: LinkDestination? = null
    private val router: URLHostPathRouter
    /**
     * Built once with defaults when the router is created. Its flags gate the purchase,
     * plus-features, storage-features and promo-offer links.
     */
    private var planFeatures = SubscriptionPlanFeatures()

    /**
     * Resolved only on first access, and only handleFamilyPlanManagement reads it, so creating a
     * router never touches the paid product manager.
     */
    private val paidProductManager: PaidProductManager by lazy {
        MPApplication.getInstance().paidProductManager
    }

    /**
     * Patterns are registered once per instance. The lambdas capture this instance, so they see
     * whatever startIntent and destination the most recent route call stored.
     */
    init {
        router = URLHostPathRouter()

        // Each <name> segment becomes a capture read with match["name"], and did and g come from
        // the query string. For example, /sharecast/i/abc?did=d1 calls handleInviteLink("abc",
        // "d1", null). The !! relies on a matched pattern always supplying its named segment.
        router.registerArray(arrayOf("/sharecast/i/<xid>")) { match ->
            val id = match["xid"]!!
            handleInviteLink(id, match.queryParams["did"] as String?, match.queryParams["g"] as String?)
        }

        router.registerArray(arrayOf("/sharecast/m/<xid>")) { match ->
            val id = match["xid"]!!
            handleMessageLink(id, match.queryParams["did"] as String?, match.queryParams["g"] as String?)
        }

        // The shared companion handler cannot reach the instance fields, so the current
        // startIntent and destination are passed to it explicitly.
        router.registerArray(broadcastLinkHandler.routes) {
            broadcastLinkHandler.handle(it, startIntent, destination)
        }

        // Every spelling is a separate pattern string, with and without the leading "//" and under
        // two path names, and all of them lead to the same handler.
        router.registerArray(arrayOf("//gRoUpS/<xid>", "//joinGROUP/<xid>", "gRoUpS/<xid>", "joinGROUP/<xid>")) { match ->
            val id = match["xid"]!!
            handleGroupLink(id)
        }

        // This short form passes no device or group id, so only DEEP_LINK_INVITE_ID is written.
        router.registerArray(arrayOf("I/<xid>", "//I/<xid>")) { match ->
            val id = match["xid"]!!
            handleInviteLink(id)
        }

        // Sets only the action; the match is not read.
        router.registerArray(arrayOf("/i")) {
            startIntent?.action = "co.prisator.marcopolo.SHOW_INVITE_TAB"
        }

        router.registerArray(arrayOf("M/<xid>", "//M/<xid>")) { match ->
            val id = match["xid"]!!
            handleMessageLink(id)
        }

        router.registerArray(arrayOf("mP/mAnAgE-sUbScRiPtIoNs", "//mP/mAnAgE-sUbScRiPtIoNs")) {
            handleSubscriptionsLink()
        }

        router.registerArray(arrayOf("/mp/chats")) {
            handleChatsLink()
        }

        // The capture is passed without !! because handleChatLink accepts null.
        router.registerArray(arrayOf("/mp/chat/<xid>", "//mp/chat/<xid>")) { match ->
            handleChatLink(match["xid"])
        }

        // share_method and did are optional here; handleShareLink clears their stored values when
        // they are missing.
        router.registerArray(arrayOf("S/<xid>", "//S/<xid>")) { match ->
            val id = match["xid"]!!
            handleShareLink(id, match.queryParams["share_method"] as String?, match.queryParams["did"] as String?)
        }

        router.registerArray(arrayOf("/mp/settings")) {
            handleSettingsLink()
        }

        router.registerArray(arrayOf("/mp/privacy-settings", "//mp/privacy-settings")) {
            handlePrivacySettingsLink()
        }

        router.registerArray(arrayOf("sHoWpLAnS", "//sHoWpLAnS")) {
            handlePlansLink()
        }

        router.registerArray(arrayOf("/emailreminder/remindermessages")) {
            handleEmailReminderMessages()
        }

        // The bare /sharecast-create form is registered separately below. It passes a null
        // referrer, so that path stores a null SHARECAST_CREATE_REFERRER extra.
        router.registerArray(arrayOf("/sharecast-create/<referrer>")) { match ->
            handleSharecastCreate(match["referrer"])
        }

        router.registerArray(arrayOf("/sharecast-create")) { _ ->
            handleSharecastCreate(null)
        }

        router.registerArray(arrayOf("/emailreminder/<xid>")) { match ->
            val id = match["xid"]!!
            handleEmailReminder(id)
        }

        // All four segments are required by the pattern, but plan and term are free text here and
        // are checked in handleStartPurchaseFlowBrazeLink.
        router.registerArray(arrayOf("/purchase-plus/braze/<variant>/<plan>/<term>", "//purchase-plus/braze/<variant>/<plan>/<term>")) { match ->
            val variant = match["variant"]!!
            val plan = match["plan"]!!
            val term = match["term"]!!

            handleStartPurchaseFlowBrazeLink(variant, plan, term)
        }

        router.registerArray(arrayOf("/plus-features/<xid>", "mp/plus-features/<xid>")) { match ->
            val id = match["xid"]!!
            handleUpsellTakeoverLink(id)
        }

        router.registerArray(arrayOf("/storage-features/<xid>", "mp/storage-features/<xid>")) { match ->
            val id = match["xid"]!!
            handleStorageTakeoverLink(id)
        }

        // Passes the whole matched URI as well as the token, so the receiver gets both.
        router.registerArray(arrayOf("/account/new-device-verification/<token>")) { match ->
            loginCollisionVerifyEmailLinkHandler(match.uri, match["token"])
        }

        router.registerArray(arrayOf("/mp/manage-family-members", "//mp/manage-family-members")) {
            handleFamilyPlanManagement()
        }

        router.registerArray(arrayOf("/mp/home", "//mp/home")) {
            handleHomeLink()
        }

        // Any text is accepted here; handleNotificationPreferencesCenter decides whether it names
        // a known section.
        router.registerArray(arrayOf("/notification-preferences-center/<highlightedSection>",
                                "//notification-preferences-center/<highlightedSection>")) { match ->
            val section = match["highlightedSection"]!!
            handleNotificationPreferencesCenter(section)
        }

        router.registerArray(arrayOf("/share/invite-via-link", "//share/invite-via-link")) { _ ->
            handleInviteViaLink()
        }

        router.registerArray(arrayOf("/promo-offer/<xid>", "//promo-offer/<xid>")) { match ->
            val id = match["xid"]!!
            handlePromoOfferLink(id)
        }

        // Dev builds route events links through a separate path
        val eventsName = if (MPApplication.getInstance().appComponent.environment.buildFlavor == BuildFlavor.DEV) { "dev-events" } else { "events" }

        // With the DEV flavor the registered patterns are "/dev-events" and "//dev-events";
        // otherwise they are "/events" and "//events". The flavor is read once, when the router is
        // constructed.
        router.registerArray(arrayOf("/$eventsName", "//$eventsName")) { _ ->
            handleEventsLink()
        }

        router.registerArray(arrayOf("/braze/pro-early-access-trial", "//braze/pro-early-access-trial")) { _ ->
            handleProEarlyAccessTrialLink()
        }

        router.registerArray(arrayOf("/braze/for-you", "//braze/for-you")) { _ ->
            handleForYouLink()
        }

        router.registerArray(arrayOf("/braze/pro-plan-admin-fix-seats", "//braze/pro-plan-admin-fix-seats")) { _ ->
            handleFixSeats()
        }
    }

    /**
     * When the kill switch is on, the intent is left untouched. The referrer is sent as an enum
     * ordinal (Int), so reordering ForYouTabReferrer changes the value the receiver decodes.
     */
    private fun handleForYouLink() {
        if (FeatureManager.killForYouTabAndroid.get()) {
            return
        }
        startIntent?.action = "INTENT_SHOW_CONTENT_CARDS_TAB"
        startIntent?.putExtra("SHOW_CONTENT_CARDS_REFERRER", AnalyticSchema.Properties.ForYouTabReferrer.BRAZE.ordinal)
    }

    /**
     * The input is lowercased before it is compared with each deeplinkValue, so the deeplinkValue
     * strings must themselves be lowercase to match. An unknown section still opens the
     * preferences center, just without the highlight extra.
     */
    private fun handleNotificationPreferencesCenter(highlightedSection: String) {
        log.debug("Handling notification preferences center link")

        val section = NotificationPreferencesCenter.Section.entries.firstOrNull { it.deeplinkValue == highlightedSection.lowercase() }

        startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_NOTIFICATION_PREFERENCES_CENTER"
        if (section != null) {
            startIntent?.putExtra("SHOW_NOTIFICATION_PREFERENCES_CENTER_HIGHLIGHTED_SECTION", section.ordinal)
        }
    }

    /**
     * plan and term must match exactly. For example, /purchase-plus/braze/v2/family/annual puts
     * the FAMILY and ANNUAL ordinals plus VARIANT "v2" on the intent, while "Family" or "yearly"
     * logs an error and returns without touching the intent. Sending ordinals means the receiver
     * depends on the enum order.
     */
    private fun handleStartPurchaseFlowBrazeLink(variant: String, plan: String, term: String) {
        if (!planFeatures.canStartPlusPurchaseFlowFromLink) {
            return
        }

        val type: SubscriptionPlanType? = when (plan) {
            "family" -> SubscriptionPlanType.FAMILY
            "individual" -> SubscriptionPlanType.INDIVIDUAL
            else -> null
        }
        val planTerm: SubscriptionPlanTerm? = when (term) {
            "annual" -> SubscriptionPlanTerm.ANNUAL
            "monthly" -> SubscriptionPlanTerm.MONTHLY
            else -> null
        }

        if (type == null || planTerm == null) {
            log.error("Unsupported braze deep link purchase flow params: plan=$plan term=$term")
            return
        }

        startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_START_PURCHASE_FLOW_FROM_BRAZE"
        startIntent?.putExtra("PLAN", type.ordinal)
        startIntent?.putExtra("PLAN_TERM", planTerm.ordinal)
        startIntent?.putExtra("VARIANT", variant)
    }

    /**
     * Must run on the main thread. Storing the intent and destination before router.route is
     * required, because the handlers read the fields rather than parameters. The fields keep these
     * values after return. The result is whatever router.route reports.
     */
    fun route(uri: Uri, startIntent: Intent?, destination: LinkDestination?): Boolean {
        PlatformUtils.AssertMainThread()
        this.startIntent = startIntent
        this.destination = destination
        return router.route(uri)
    }

    /**
     * Only asks the router about the URI; startIntent and destination are not set here.
     */
    fun canRoute(uri: Uri) = router.canRoute(uri)

    private fun handleProEarlyAccessTrialLink() {
        startIntent?.action = "co.prisator.marcopolo.INTENT_SHOW_PRO_EARLY_ACCESS"
    }

    /**
     * Does nothing unless the free pro beta is enabled.
     */
    private fun handleFixSeats() {
        if (AppFeatureManager.isFreeProBetaEnabled) {
            startIntent?.action = "INTENT_SHOW_PRO_PLAN_MANAGEMENT_FROM_BRAZE_CAMPAIGN"
        }
    }

    private fun handleInviteViaLink() {
        startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_CONTACTS_INVITE_VIA_LINK"
    }

    /**
     * Sets the events action only while the socialHealthEventAndroid flag is on.
     */
    private fun handleEventsLink() {
        if (FeatureManager.socialHealthEventAndroid.get()) {
            startIntent?.action = "co.prisator.marcopolo.INTENT_SHOW_EVENTS_LINK"
        }
    }

    private fun handleChatsLink() {
        log.debug("Handling Show Chats dynamic link")
        startIntent?.action = "co.prisator.marcopolo.SHOW_CHATS"
    }

    /**
     * Looks up the conversation synchronously, which the main-thread assertion in route permits.
     * Only extras are set, never an action. A null or unknown xid leaves the intent unchanged, and
     * the source of interaction is always PRE_RENEWAL_PHASE_ONE_EMAIL.
     */
    private fun handleChatLink(conversationId: String?) {
        if (conversationId != null) {
            val conversation = Conversation.queryByXid(conversationId).synchronouslyOnMain
            if (conversation != null) {
                startIntent?.putExtra("CONVERSATION_ID", conversation.id)
                startIntent?.putExtra(
                        "SOURCE_OF_INTERACTION",
                        SenderSourceOfInteraction.PRE_RENEWAL_PHASE_ONE_EMAIL
                )
            }
        }
    }

    /**
     * Uses the same SHOW_CHATS action as the chats link.
     */
    private fun handleHomeLink() {
        startIntent?.action = "co.prisator.marcopolo.SHOW_CHATS"
    }

    /**
     * The xid from the path is passed on as the reminder code.
     */
    private fun handleEmailReminder(xid: String) {
        startIntent?.action = "co.prisator.marcopolo.EMAIL_REMINDER"
        startIntent?.putExtra("co.prisator.marcopolo.EMAIL_REMINDER_CODE", xid)
    }

    private fun handleEmailReminderMessages() {
        startIntent?.action = "co.prisator.marcopolo.EMAIL_REMINDER_REMINDER_MESSAGES"
    }

    private fun handleSharecastCreate(referrerString: String?) {
        startIntent?.action = "co.prisator.marcopolo.SHARECAST_CREATE"
        startIntent?.putExtra("SHARECAST_CREATE_REFERRER", referrerString)
    }

    /**
     * An empty xid is ignored. For null or HOME the intent is told to join the group now. For
     * SIGN_UP only DEEP_LINK_GROUP_ID is stored, for the sign-up flow to pick up, and the intent
     * is left alone.
     */
    private fun handleGroupLink(groupXid: String) {
        log.debug("Handling Group Invite dynamic link")
        if (!StringUtils.isEmpty(groupXid)) {
            when (destination) {
                null, LinkDestination.HOME -> {
                    startIntent?.action = "co.prisator.marcopolo.JOIN_GROUP"
                    startIntent?.putExtra("co.prisator.marcopolo.GROUP_CODE", groupXid)
                }
                LinkDestination.SIGN_UP -> {
                    preferences.setString("DEEP_LINK_GROUP_ID", groupXid)
                }
            }
        }
    }

    /**
     * Unlike the group and message handlers, this one ignores destination and always stores the
     * invite ID unless the kill switch is on. A missing webDeviceId leaves any earlier
     * DEEP_LINK_WEB_DEVICE_ID in place.
     */
    private fun handleInviteLink(inviteID: String, webDeviceId: String? = null, groupshareId: String? = null) {
        log.debug("Handling Invite dynamic link")

        if (FeatureManager.firebaseLinksShareDisabledAndroid.get()) {
            log.debug("Kill switch is enabled.")
            return
        }

        preferences.setString("DEEP_LINK_INVITE_ID", inviteID)
        if (webDeviceId != null) {
            preferences.setString("DEEP_LINK_WEB_DEVICE_ID", webDeviceId)
        }
    }

    /**
     * Follows the same destination split as handleGroupLink. In the SIGN_UP case it also stores
     * the web device ID when one is supplied.
     */
    private fun handleMessageLink(messageXid: String, webDeviceId: String? = null, groupshareId: String? = null) {
        log.debug("Handling Message Invite dynamic link")
        if (!StringUtils.isEmpty(messageXid)) {
            when (destination) {
                null, LinkDestination.HOME -> {
                    startIntent?.action = INTENT_ACTION_OPEN_MESSAGE_CONVERSATION
                    startIntent?.putExtra(INTENT_DATA_MESSAGEXID, messageXid)
                }
                LinkDestination.SIGN_UP -> {
                    preferences.setString("DEEP_LINK_MESSAGE_ID", messageXid)
                    if (webDeviceId != null) {
                        preferences.setString("DEEP_LINK_WEB_DEVICE_ID", webDeviceId)
                    }
                }
            }
        }
    }

    /**
     * Returns before setting the action when the show-plans kill switch is on.
     */
    private fun handlePlansLink() {
        log.debug("Handling Show Plans dynamic link")

        if (FeatureManager.firebaseShowPlansDisabledAndroid.get()) {
            log.debug("Kill switch is enabled.")
            return
        }

        startIntent?.action = "co.prisator.marcopolo.SHOW_PLANS"
    }

    private fun handleSettingsLink() {
        log.debug("Handling Show Settings dynamic link")

        startIntent?.action = "co.prisator.marcopolo.SHOW_SETTINGS"
    }

    private fun handlePrivacySettingsLink() {
        log.debug("Handling Show Privacy Settings dynamic link")

        startIntent?.action = "co.prisator.marcopolo.SHOW_PRIVACY_SETTINGS"
    }

    /**
     * Each call stores the new token and also removes the method and device ID when they are
     * absent. That way, values from an earlier share link are never left paired with this token.
     * The kill switch skips every write.
     */
    private fun handleShareLink(shareToken: String, shareMethod: String? = null, webDeviceId: String? = null) {
        log.debug("Handling Sharing dynamic link")

        if (FeatureManager.firebaseLinksShareDisabledAndroid.get()) {
            log.debug("Kill switch is enabled.")
            return
        }

        preferences.setString("DEEP_LINK_SHARE_TOKEN", shareToken)
        if (shareMethod != null) {
            preferences.setString("DEEP_LINK_SHARE_METHOD", shareMethod)
        } else {
            preferences.remove("DEEP_LINK_SHARE_METHOD")
        }
        if (webDeviceId != null) {
            preferences.setString("DEEP_LINK_WEB_DEVICE_ID", webDeviceId)
        } else {
            preferences.remove("DEEP_LINK_WEB_DEVICE_ID")
        }
    }

    /**
     * Returns before setting the action when the manage-subscriptions kill switch is on.
     */
    private fun handleSubscriptionsLink() {
        log.debug("Handling Show Manage Subscriptions dynamic link")

        if (FeatureManager.firebaseLinksShowManageSubscriptionsDisabledAndroid.get()) {
            log.debug("Kill switch is enabled.")
            return
        }

        startIntent?.action = "co.prisator.marcopolo.SHOW_PLUS_SUBSCRIPTION_SETTINGS"
    }

    /**
     * All three phase IDs lead to the same action under the same planFeatures check. Any other ID
     * falls through the when and does nothing.
     */
    private fun handleStorageTakeoverLink(featureId: String) {
        when (featureId) {
            "announcementcampaignadoptionphase1" -> {
                log.debug("Handling storage-features/announcementcampaignadoptionphase1 dynamic link")
                if (planFeatures.canShowStorageTrashAdoptionTakeoverFromLinkOrPush) {
                    startIntent?.action = "co.prisator.marcopolo.SHOW_TRASH_OVERVIEW_SETTINGS"
                } else {
                    log.debug("Kill switch was enabled, or user already has storage benefits.")
                    return
                }
            }
            "announcementcampaignadoptionphase2" -> {
                log.debug("Handling storage-features/announcementcampaignadoptionphase2 dynamic link")
                if (planFeatures.canShowStorageTrashAdoptionTakeoverFromLinkOrPush) {
                    startIntent?.action = "co.prisator.marcopolo.SHOW_TRASH_OVERVIEW_SETTINGS"
                } else {
                    log.debug("Kill switch was enabled, or user already has storage benefits.")
                    return
                }
            }
            "announcementcampaignadoptionphase3" -> {
                log.debug("Handling storage-features/announcementcampaignadoptionphase3 dynamic link")
                if (planFeatures.canShowStorageTrashAdoptionTakeoverFromLinkOrPush) {
                    startIntent?.action = "co.prisator.marcopolo.SHOW_TRASH_OVERVIEW_SETTINGS"
                } else {
                    log.debug("Kill switch was enabled, or user already has storage benefits.")
                    return
                }
            }
        }
    }

    /**
     * Compares featureId exactly against each known ID. plus-passes and background-audio always
     * set their action, while the other IDs first need their planFeatures check. An unknown ID
     * changes nothing.
     */
    private fun handleUpsellTakeoverLink(featureId: String) {
        if (featureId == "subscriptionexpiring") {
            log.debug("Handling plus-features/subscriptionexpiring dynamic link")

            if (planFeatures.canShowSubscriptionExpiringTakeoverFromLinkOrPush) {
                startIntent?.action = "co.prisator.marcopolo.SHOW_SUBSCRIPTION_EXPIRING_TAKEOVER"
            }
        } else if (featureId == "plus-passes") {
            log.debug("Handling plus-features/plus-passes dynamic link")

            startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_PLUS_PASS_TAKEOVER"
        } else if (featureId == "family") {
            log.debug("Handling plus-features/family dynamic link")

            if (!planFeatures.canShowScheduledFamilyTakeoverFromLink) {
                log.debug("Family takeover kill switch is enabled.")
                return
            }
            startIntent?.action = "co.prisator.marcopolo.SHOW_SCHEDULED_FAMILY_TAKEOVER"
        } else if (featureId == "retentionoffer25") {
            log.debug("Handling plus-features/retentionoffer25 dynamic link")

            if (planFeatures.canShowRetentionOffer25FromPushOrLink) {
                startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_RETENTION_TAKEOVER"
            }
        } else if (featureId == "winbackoffer25") {
            log.debug("Handling plus-features/winbackoffer25 dynamic link")

            if (planFeatures.canShowWinbackOffer25FromPushOrLink) {
                startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_WINBACK_TAKEOVER"
            }
        } else if (featureId == "background-audio") {
            log.debug("Handling plus-features/background-audio dynamic link")

            startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_BACKGROUND_AUDIO_EMAIL_UPSELL_TAKEOVER"
        } else if (featureId == "subscriptionexpired") {
            log.debug("Handling plus-features/subscriptionexpired dynamic link")

            if (planFeatures.canShowSubscriptionExpiredTakeoverFromLinkOrPush) {
                startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_SUBSCRIPTION_EXPIRED_TAKEOVER"
            }
        }
    }

    /**
     * These two IDs map to the same actions and checks as their plus-features counterparts, so
     * either link path opens the same takeover.
     */
    private fun handlePromoOfferLink(featureId: String) {
        if (featureId == "retentionoffer25") {
            log.debug("Handling promo-offer/retentionoffer25 dynamic link")

            if (planFeatures.canShowRetentionOffer25FromPushOrLink) {
                startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_RETENTION_TAKEOVER"
            }
        } else if (featureId == "winbackoffer25") {
            log.debug("Handling promo-offer/winbackoffer25 dynamic link")

            if (planFeatures.canShowWinbackOffer25FromPushOrLink) {
                startIntent?.action = "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_WINBACK_TAKEOVER"
            }
        }
    }

    /**
     * Sets no action, so the receiver has to look for these extras. The token extra is added only
     * when the token is not null.
     */
    private fun loginCollisionVerifyEmailLinkHandler(uri: Uri?, token: String?) {
        startIntent?.putExtra("co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_VERIFICATION_LINK", uri)
        if (token != null) {
            startIntent?.putExtra("co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_TOKEN", token)
        }
    }

    /**
     * The extra is added only for a registered user who owns a family plan. A null user manager
     * skips the check, and then paidProductManager is never created.
     */
    private fun handleFamilyPlanManagement() {
        log.debug("Handling show family plan members dynamic link")

        val userManager = ApplicationIntf.getUserManager()
        if (userManager != null && userManager.isRegistered) {
            if (paidProductManager.isFamilyPlanOwner()) {
                startIntent?.putExtra("SHOW_SUBSCRIPTION_SETTINGS", true)
            }
        }
    }

    /**
     * The message action and the message xid key are public constants, so the receiving side can
     * match them.
     */
    companion object {
        const val INTENT_ACTION_OPEN_MESSAGE_CONVERSATION = "co.prisator.marcopolo.OPEN_MESSAGE_CONVERSATION"
        const val INTENT_DATA_MESSAGEXID = "co.prisator.marcopolo.MESSAGEXID"

        /**
         * Shared across instances through the companion object. Its behavior matches
         * handleGroupLink, plus an IS_SHARECAST_TOKEN flag that lets the receiver tell a sharecast
         * token from a group code. For SIGN_UP it stores DEEP_LINK_SHARECAST_ID, and the device ID
         * when one is present.
         */
        val broadcastLinkHandler = RouteHandler(
            routes = arrayOf("/sharecast/<xid>"),
            handle = { match, intent, destination ->
                val token = match["xid"]!!
                val webDeviceId = match.queryParams["did"] as String?
                log.debug("Handling Sharecast Invite dynamic link with token: $token")
                if (!StringUtils.isEmpty(token)) {
                    // Reads the destination argument passed in by the caller, not a field, because
                    // this lambda has no instance to read from.
                    when (destination) {
                        null, LinkDestination.HOME -> {
                            intent?.action = "co.prisator.marcopolo.JOIN_GROUP"
                            intent?.putExtra("IS_SHARECAST_TOKEN", true)
                            intent?.putExtra("co.prisator.marcopolo.GROUP_CODE", token)
                        }
                        LinkDestination.SIGN_UP -> {
                            Preferences.getInstance().setString("DEEP_LINK_SHARECAST_ID", token)
                            if (webDeviceId != null) {
                                Preferences.getInstance().setString("DEEP_LINK_WEB_DEVICE_ID", webDeviceId)
                            }
                        }
                    }
                }
            }
        )
    }
}
