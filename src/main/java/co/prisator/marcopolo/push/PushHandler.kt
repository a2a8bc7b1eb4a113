/*
 * Processes incoming push messages on a worker thread and then shows or broadcasts a matching
 * notification. A PushHandler is built per push Intent through its Factory. onPushReceived first
 * requires a signed-in user and gives PushService the first chance to claim the push. It then
 * passes the payload to one of the top-level handler functions by PushMessageType, and those
 * handlers rebuild JSON to merge into local Conversation or Message models or start a sync. The
 * caller can block in await until onProcessingComplete releases completionLatch, or until ten
 * seconds pass.
 */
package co.prisator.marcopolo.push

import android.content.Context
import android.content.Intent
import androidx.annotation.WorkerThread
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.PushDelegateIntf
import co.prisator.hbmx.mp.PushMessageType
import co.prisator.hbmx.mp.PushReceivedState
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.AppState
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.push.PushService
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.notifications.InAppNotification
import co.prisator.marcopolo.notifications.NotificationChannelState
import co.prisator.marcopolo.notifications.NotificationManager
import co.prisator.marcopolo.notifications.NotificationTracker
import co.prisator.marcopolo.notifications.getNotificationChannelState
import co.prisator.marcopolo.utils.getCurrentUser
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.slf4j.Logger

/**
 * Holds one push Intent and the app-wide services it needs; the private constructor means
 * instances come from Factory.create.
 */
class PushHandler private constructor(
    private val intent: Intent,
    private val appState: AppState,
    private val notificationTracker: NotificationTracker,
    private val pushService: PushService,
    private val userManager: UserManagerIntf,
    private val mpApplication: MPApplication
) : PushDelegateIntf, LogProducer {

    /**
     * Count of one, so the single countDown in onProcessingComplete releases every thread waiting
     * in await.
     */
    private val completionLatch = CountDownLatch(1)

    /**
     * These getters read AppState on each access, so the flags copied into the notification intent
     * reflect the state at display time, not at construction.
     */
    private val inForeground
        get() = appState.isInForeground

    private val isRecording
        get() = appState.isRecording

    private val isPlaying
        get() = appState.isPlaying

    /**
     * Keeps the long-lived dependencies so each push only supplies its Intent; the MPApplication
     * singleton is looked up on every create call.
     */
    class Factory(
        private val appState: AppState,
        private val notificationTracker: NotificationTracker,
        private val pushService: PushService,
        private val userManager: UserManagerIntf
    ) {
        fun create(intent: Intent) =
            PushHandler(
                intent = intent,
                appState = appState,
                notificationTracker = notificationTracker,
                pushService = pushService,
                userManager = userManager,
                mpApplication = MPApplication.getInstance()
            )
    }

    /**
     * Entry point for one push. It returns early without a notification when no user ID is set or
     * PushService handled the push. Otherwise it runs the type-specific handler and then the
     * display step, all inside one try.
     */
    @WorkerThread
    override fun onPushReceived(payload: HashMap<String, String>, rawJson: String, type: PushMessageType, appState: PushReceivedState) {
        PlatformUtils.AssertNotMainThread()
        // This early return happens outside the try and does not count down completionLatch, so a
        // caller in await waits out the timeout unless onProcessingComplete is called elsewhere.
        if (userManager.userID == null) {
            log.warn("Current user not found - intent: $intent")
            return
        }

        try {
            // A push claimed by PushService also skips onPushDisplayNotification, because the
            // return leaves the whole try block.
            if (pushService.handlePush(intent)) {
                log.debug("Push was handled by PushService. Skipping PushHandler code...")
                return
            }

            when (type) {
                PushMessageType.NEW_MESSAGE -> handleNewMessage(intent, payload, mpApplication, notificationTracker, TransmissionManager.getInstance(), log)
                PushMessageType.MESSAGE_CHANGED,
                PushMessageType.MESSAGE_TRANSCRIPT -> handleMessageChanged(intent, payload, mpApplication, log)
                PushMessageType.EMOTICON_ADDED -> handleEmoticonAdded(payload)
                PushMessageType.VIDEO_WATCHED,
                PushMessageType.VIDEO_WATCHED_SILENT -> handleVideoWatched(payload, ApplicationIntf.getUserManager()!!)
                PushMessageType.VIDEO_WATCHED_SILENT_OTHER -> handleVideoWatchedSilentOther(payload)
                PushMessageType.MESSAGE_DELETED -> handleMessageDeleted(payload, mpApplication, log)
                PushMessageType.INVITEE_SIGNED_UP -> handleInviteeSignedUp(payload, Analytics.instance!!)
                PushMessageType.MESSAGE_UPLOAD_COMPLETE -> handleMessageUploadComplete(payload, log)
                PushMessageType.PRO_MEMBERSHIP_RECEIVED -> handleProMembershipReceived(mpApplication)
                PushMessageType.MESSAGE_LABEL -> handleMessageLabel(payload, mpApplication)
                PushMessageType.SYNC -> mpApplication.runSyncServiceSynchronous()

                // These types need no local data work here, but they still fall through to
                // onPushDisplayNotification below.
                PushMessageType.USER_MENTIONED,
                PushMessageType.STRIPE_PLUS_ADDED,
                PushMessageType.PROTOTYPE,
                PushMessageType.MESSAGE_TRANSCRIPT_DELETED,
                PushMessageType.BROADCAST_NEW_MESSAGE,
                PushMessageType.BROADCAST_EMOJIS_REACTION,
                PushMessageType.BROADCAST_MESSAGE_VIEWED,
                PushMessageType.BROADCAST_VIDEO_RESPONSE,
                PushMessageType.BROADCAST_VIDEO_RESPONSE_ACKNOWLEDGED,
                PushMessageType.BROADCAST_VIEWER_ADDED,
                PushMessageType.BROADCAST_VIEWER_REMOVED,
                PushMessageType.BROADCAST_VIEWER_JOINED_LEFT,
                PushMessageType.BROADCAST_VIEWER_INVITATION,
                PushMessageType.BROADCAST_VIEWER_INVITATION_INDIRECT,
                PushMessageType.MESSAGE_ACTION_ITEM -> {
                }

                // Each of these types only triggers a sync, and only when the payload names a
                // conversation.
                PushMessageType.UNKNOWN,
                PushMessageType.CONVERSATION_CHANGED,
                PushMessageType.CMS_SHOW_MANAGE_SUBSCRIPTIONS,
                PushMessageType.CMS_SHOW_PLANS,
                PushMessageType.GROUP_SUBSCRIPTION_MEMBERSHIP_REVOKED,
                PushMessageType.GROUP_SUBSCRIPTION_MEMBERSHIP_RECEIVED,
                PushMessageType.URGENT_MESSAGE_WATCHED,
                PushMessageType.NEW_INSTANT_NOTE,
                PushMessageType.GUEST_PASS_RECEIVED,
                PushMessageType.CARDS_ADD,
                PushMessageType.BIRTHDAY,
                PushMessageType.UNWATCHED_REMINDER,
                PushMessageType.FEATURE_FLAG_UPDATE,
                PushMessageType.UPGRADE,
                PushMessageType.SECONDS_ADDED,
                PushMessageType.SECONDS_ADD,
                PushMessageType.SECONDS_UNSUBSCRIBED,
                PushMessageType.SECONDS_SUBSCRIBED,
                PushMessageType.SECONDS_VIEWED,
                PushMessageType.TRIGGER_GROUP_CREATE,
                PushMessageType.DO_YOU_KNOW,
                PushMessageType.REMOTE_DETONATE,
                PushMessageType.GROUP_JOIN,
                PushMessageType.DAILY_PING,
                PushMessageType.ALREADY_HANDLED,
                PushMessageType.TEST,
                PushMessageType.DOMAIN_TEST_REQUEST,
                PushMessageType.ACTIVITY_APP_OPEN,
                PushMessageType.MESSAGE_UPLOAD_COMPLETE_SILENT,
                PushMessageType.REPLY_VIDEO_REMINDER,
                PushMessageType.USER_INACTIVE,
                PushMessageType.USER_ACTIVE,
                PushMessageType.CONVERSATION_USER_INACTIVE,
                PushMessageType.CONVERSATION_USER_ACTIVE -> handleGenericNotification(payload, mpApplication)
            }

            // Reached after every handler branch above returns normally, including the empty
            // branch.
            val notificationManager = mpApplication.notificationManager
            onPushDisplayNotification(payload, type, notificationManager, mpApplication)
        } catch (t: Throwable) {
            // Catching Throwable also traps Errors. Any failure in a handler or in the display
            // step ends processing for this push with only the message logged.
            log.error("Failed to handle push notification gracefully. Swallowing the exception: ${t.message}")
        }
    }

    /**
     * Copies the original extras plus the app state flags into a new intent for this push type. It
     * then posts a system notification when the channel allows it or the push is out-of-app, and
     * otherwise only broadcasts the intent.
     */
    private fun onPushDisplayNotification(payload: Map<String, String>, pushMessageType: PushMessageType, notificationManager: NotificationManager, application: MPApplication) {
        // Only a "muted" string equal to "true", ignoring case, suppresses display; a missing
        // extra parses as false.
        if (java.lang.Boolean.parseBoolean(intent.getStringExtra("muted"))) {
            return
        }

        val intentForNotification = Intent(notificationManager.intentForPushType(pushMessageType))
        // Throws when the push intent carries no extras; the outer catch in onPushReceived absorbs
        // it.
        intentForNotification.putExtras(intent.extras!!)
        val environment = application.environment!!
        intentForNotification.putExtra("APP_FLAVOR", environment.buildFlavor)
        intentForNotification.putExtra("type_enum", pushMessageType)
        intentForNotification.putExtra("IN_FOREGROUND", inForeground)
        intentForNotification.putExtra("IS_RECORDING", isRecording)
        intentForNotification.putExtra("IS_PLAYING", isPlaying)
        if (intent.hasExtra("type")) {
            intentForNotification.putExtra("type", intent.getStringExtra("type"))
        }
        // Sign-up pushes carry contact details read from the payload map, not the intent, so they
        // are copied explicitly for the notification builder.
        if (pushMessageType == PushMessageType.INVITEE_SIGNED_UP) {
            intentForNotification.putExtra("uid", payload["uid"])
            intentForNotification.putExtra("phone", payload["phone"])
            intentForNotification.putExtra("cid", payload["cid"])
            intentForNotification.putExtra("fname", payload["fname"])
            intentForNotification.putExtra("lname", payload["lname"])
            intentForNotification.putExtra("birthday", payload["birthday"])
            intentForNotification.putExtra("signup_at", payload["signup_at"])
            intentForNotification.putExtra("last_active", payload["last_active"])
        }
        // The channel check runs first. The out-of-app test is consulted only when the channel for
        // this push type is not Enabled.
        if (isNotificationChannelEnabled(application, notificationManager.notificationChannelForPush(pushMessageType, intentForNotification).id) ||
            InAppNotification.isOutOfAppNotification(intentForNotification)
        ) {
            // generate a notification in the notification bar
            val completion = notificationManager.handlePushIntent(application.applicationContext, intentForNotification)
            // Blocks this worker thread until NotificationManager finishes handling the intent.
            completion.await()
        } else {
            // just broadcast
            application.sendBroadcast(intentForNotification)
        }
    }

    /**
     * Asks the system notification service about the channel; any state other than Enabled counts
     * as disabled.
     */
    private fun isNotificationChannelEnabled(context: Context, channelId: String): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        return getNotificationChannelState(notificationManager, channelId) == NotificationChannelState.Enabled
    }

    /**
     * Further calls after the first have no effect, because the latch count is already zero.
     */
    override fun onProcessingComplete() {
        completionLatch.countDown()
    }

    /**
     * The boolean timeout result is ignored, so callers resume after at most ten seconds whether
     * or not processing finished.
     */
    fun await() {
        completionLatch.await(10, TimeUnit.SECONDS)
    }
}

// The key names for the data.
private const val PAYLOAD_MID = "mid"
private const val PAYLOAD_CID = "cid"
private const val PAYLOAD_CTS = "cts"
private const val PAYLOAD_UID = "uid"
private const val PAYLOAD_VID = "vid"
private const val PAYLOAD_FNAME = "fname"
private const val PAYLOAD_LNAME = "lname"
private const val PAYLOAD_MTS = "mts"
private const val PAYLOAD_TEXT = "text"
private const val PAYLOAD_TEXT_BG = "text_bg"
private const val PAYLOAD_TEXT_CONTAINS_LINKS = "text_contains_link"
private const val PAYLOAD_IMAGE_ID = "image_id"
private const val PAYLOAD_READ_TOKEN = "read_token"
private const val PAYLOAD_URGENT = "urgent"
private const val PAYLOAD_PTS = "pts"
private const val PAYLOAD_EXTERNAL_ID = "external_id"

/**
 * PAYLOAD_WATCH_MARK is only used as a key in the JSON sent to the models, while PAYLOAD_SYMBOL is
 * read from the payload.
 */
private const val PAYLOAD_WATCH_MARK = "watch_mark"
private const val PAYLOAD_SYMBOL = "symbol"

/**
 * Rebuilds a conversation update from the Intent extras rather than the payload map, and merges it
 * into an existing Conversation. A null conversation instead triggers a full synchronous sync and
 * returns null, so callers read null as "not stored locally".
 */
@WorkerThread
private fun syncConversationFromPushPayload(
    intent: Intent,
    conversation: Conversation?,
    application: MPApplication,
    log: Logger
): Conversation? {
    // this is massively synchronous. ensure its off the main thread.
    PlatformUtils.AssertNotMainThread()

    if (conversation == null) {
        application.runSyncServiceSynchronous()
        return null
    }

    // These are the keys every message push is expected to carry.
    val fields = arrayOf(
        PAYLOAD_MID,
        PAYLOAD_CID,
        PAYLOAD_UID,
        PAYLOAD_CTS,
        PAYLOAD_MTS,
        PAYLOAD_FNAME,
        PAYLOAD_LNAME,
        PAYLOAD_EXTERNAL_ID
    )
    // A missing key only logs a warning, once per missing key, and processing continues. With
    // org.json, putting a null value removes the key, so a missing extra is simply absent from the
    // JSON below.
    for (k in fields) {
        if (!intent.hasExtra(k)) {
            log.warn("ignoring unrecognized push $intent")
        }
    }

    // The sender is always marked as registered, since the push only comes from an existing user.
    val userJson = JSONObject()
        .put("user_id", intent.getStringExtra(PAYLOAD_UID))
        .put("first_name", intent.getStringExtra(PAYLOAD_FNAME))
        .put("last_name", intent.getStringExtra(PAYLOAD_LNAME))
        .put("is_registered", true)
    // With the flag on, each value becomes a real boolean. getBooleanExtra returns its default
    // when the extra is stored as a String, so a string "TRUE" lowercases to "true" and yields
    // true, and a missing extra yields false.
    if (FeatureManager.enableRoomUserSyncAndroid.get()) {
        val str: String? = intent.getStringExtra("supporter")
        userJson.put(
            "supporter",
            intent.getBooleanExtra(
                "supporter",
                (str?.lowercase() == "true")
            )
        )
        val str_ent: String? = intent.getStringExtra("enthusiast")
        userJson.put(
            "enthusiast",
            intent.getBooleanExtra(
                "enthusiast",
                (str_ent?.lowercase() == "true")
            )
        )
        val str_storage: String? = intent.getStringExtra("storage")
        userJson.put(
            "storage",
            intent.getBooleanExtra(
                "storage",
                (str_storage?.lowercase() == "true")
            )
        )
    } else {
        // With the flag off, the raw string extras are passed through, and absent ones are dropped
        // by put.
        userJson.put(
            "supporter",
            intent.getStringExtra("supporter")
        )
            .put(
                "enthusiast",
                intent.getStringExtra("enthusiast")
            )
            .put(
                "storage",
                intent.getStringExtra("storage")
            )
    }

    userJson.put("external_id", intent.getStringExtra(PAYLOAD_EXTERNAL_ID))

    val messageJson =
        JSONObject().put("message_id", intent.getStringExtra(PAYLOAD_MID))
            .put("created_at", intent.getStringExtra(PAYLOAD_MTS))
            .put("creator", userJson)
    if (intent.hasExtra(PAYLOAD_TEXT)) {
        messageJson.put("text", intent.getStringExtra(PAYLOAD_TEXT))
    }
    // Boolean.valueOf gives true only for "true", ignoring case, so any other text, or a
    // non-string extra read as null, becomes false.
    if (intent.hasExtra(PAYLOAD_TEXT_CONTAINS_LINKS)) {
        messageJson.put(
            "text_contains_link",
            java.lang.Boolean.valueOf(intent.getStringExtra(PAYLOAD_TEXT_CONTAINS_LINKS))
        )
    }
    if (intent.hasExtra(PAYLOAD_TEXT_BG)) {
        messageJson.put("text_bg", intent.getStringExtra(PAYLOAD_TEXT_BG))
    }
    if (intent.hasExtra(PAYLOAD_IMAGE_ID)) {
        messageJson.put("image_id", intent.getStringExtra(PAYLOAD_IMAGE_ID))
    }
    // A video object is built only when a video ID is present; the read token and transcript
    // fields depend on it.
    if (intent.hasExtra(PAYLOAD_VID)) {
        val videoJson = JSONObject().put("video_id", intent.getStringExtra(PAYLOAD_VID))
            .put("read_token", intent.getStringExtra(PAYLOAD_READ_TOKEN))
        if (intent.hasExtra("text_transcript")) {
            videoJson.put("text_transcript", intent.getStringExtra("text_transcript"))
        }
        if (intent.hasExtra("transcript_incomplete")) {
            videoJson.put(
                "transcript_incomplete",
                java.lang.Boolean.valueOf(intent.getStringExtra("transcript_incomplete"))
            )
        }
        messageJson.put("video", videoJson)
    }
    if (intent.hasExtra(PAYLOAD_URGENT)) {
        messageJson.put(
            PAYLOAD_URGENT,
            java.lang.Boolean.valueOf(intent.getStringExtra(PAYLOAD_URGENT))
        )
    }
    // related_data is always attached, as an empty object when none of the second-related extras
    // exist.
    val relatedDataJson = JSONObject()
    if (intent.hasExtra("sid")) {
        relatedDataJson.put("second_id", intent.getStringExtra("sid"))
    }
    if (intent.hasExtra("spid")) {
        relatedDataJson.put(
            "second_publisher_id",
            intent.getStringExtra("spid")
        )
    }
    if (intent.hasExtra("srt")) {
        relatedDataJson.put(
            "second_reply_text",
            intent.getStringExtra("srt")
        )
    }
    if (intent.hasExtra("rtype")) {
        relatedDataJson.put(
            "second_reply_type",
            intent.getStringExtra("rtype")
        )
    }
    messageJson.put("related_data", relatedDataJson)
    // specialized_data is likewise always attached, possibly empty.
    val specializedDataJson = JSONObject()
    if (intent.hasExtra("spez_type")) {
        specializedDataJson.put(
            "type",
            intent.getStringExtra("spez_type")
        )
    }
    if (intent.hasExtra("spez_emoji")) {
        specializedDataJson.put(
            "emoji",
            intent.getStringExtra("spez_emoji")
        )
    }
    if (intent.hasExtra("spez_textbg")) {
        specializedDataJson.put(
            "text_bg",
            intent.getStringExtra("spez_textbg")
        )
    }
    messageJson.put("specialized_data", specializedDataJson)
    // The extra must hold valid JSON text; a malformed value throws, and the exception reaches the
    // catch in onPushReceived.
    if (intent.hasExtra("prototype")) {
        messageJson.put("prototype", JSONObject(intent.getStringExtra("prototype")))
    }
    if (intent.hasExtra("vidimg")) {
        messageJson.put(
            "vidimg",
            java.lang.Boolean.valueOf(intent.getStringExtra("vidimg"))
        )
    }
    if (intent.hasExtra("audonly")) {
        messageJson.put(
            "audonly",
            java.lang.Boolean.valueOf(intent.getStringExtra("audonly"))
        )
    }
    if (intent.hasExtra("vidhd")) {
        messageJson.put(
            "vidhd",
            java.lang.Boolean.valueOf(intent.getStringExtra("vidhd"))
        )
    }
    if (intent.hasExtra("imported")) {
        messageJson.put(
            "imported",
            java.lang.Boolean.valueOf(intent.getStringExtra("imported"))
        )
    }
    if (intent.hasExtra("animate_text")) {
        messageJson.put(
            "animate_text",
            java.lang.Boolean.valueOf(intent.getStringExtra("animate_text"))
        )
    }
    if (intent.hasExtra("topic_text")) {
        messageJson.put("topic_text", intent.getStringExtra("topic_text"))
    }
    if (intent.hasExtra("topic_type")) {
        messageJson.put("topic_type", intent.getStringExtra("topic_type"))
    }
    // The reply link is forwarded only while this feature flag is on.
    if (FeatureManager.freeProBetaAndroid.get() && intent.hasExtra("reply_to_message_id")) {
        messageJson.put(
            "reply_to_message_id",
            intent.getStringExtra("reply_to_message_id")
        )
    }

    // The update lists exactly one message entry and only the sender as a member. It carries cts
    // as modified_at, while the message uses mts as created_at.
    val conversationId = intent.getStringExtra(PAYLOAD_CID)
    val conversationJson = JSONObject()
        .put("conversation_id", conversationId)
        .put("modified_at", intent.getStringExtra(PAYLOAD_CTS))
        .put("messages", JSONObject().put("entries", JSONArray().put(messageJson)))
        .put("members", JSONArray().put(userJson))
    
    if (intent.hasExtra("title")) {
        conversationJson.put("title", intent.getStringExtra("title"))
    }
    if (intent.hasExtra("icon_id")) {
        conversationJson.put(
            "icon_id",
            intent.getStringExtra("icon_id")
        )
    }
    if (intent.hasExtra("group")) {
        conversationJson.put("group", intent.getStringExtra("group"))
    }
    if (intent.hasExtra("restricted")) {
        conversationJson.put(
            "restricted",
            intent.getStringExtra("restricted")
        )
    }
    // muted is copied as its raw string, unlike the boolean conversions used for message fields.
    if (intent.hasExtra("muted")) {
        conversationJson.put(
            "muted",
            intent.getStringExtra("muted")
        )
    }

    // Waits for the model merge to finish so callers can query the message right after this
    // returns.
    conversation.updateWithPushPayload(conversationJson).await()

    return conversation
}

/**
 * Takes the conversation ID from the payload map but all other fields from the Intent. A missing
 * cid returns null without any sync; an unknown cid syncs and returns null.
 */
private fun parseConversation(
    intent: Intent,
    payload: Map<String, String>,
    application: MPApplication,
    log: Logger
): Conversation? {
    val conversationId = payload[PAYLOAD_CID]
    return conversationId?.let {
        syncConversationFromPushPayload(
            intent,
            Conversation.queryByXid(conversationId).get(),
            application,
            log
        )
    }
}

/**
 * A known conversation gets a background sync. An unknown one gets a blocking sync, so it finishes
 * before onPushReceived goes on to display the notification. A payload without cid does nothing.
 */
internal fun handleGenericNotification(payload: Map<String, String>, application: MPApplication) {
    val conversationId = payload[PAYLOAD_CID] ?: return

    val conversation = Conversation.queryByXid(conversationId).get()
    if (conversation != null) {
        application.runSyncService()
    } else {
        application.runSyncServiceSynchronous()
    }
}

/**
 * Flags the uploaded message as not viewed; a missing mid or an unknown message only logs a
 * warning.
 */
internal fun handleMessageUploadComplete(payload: Map<String, String>, log: Logger) {
    val messageId = payload[PAYLOAD_MID]
    val message = messageId?.let { Message.queryByXid(it).get() }
    if (message == null) {
        log.warn("Upload complete - no message found - mid=$messageId")
        return
    }
    message.markNotViewed()
}

internal fun handleProMembershipReceived(mpApplication: MPApplication) {
    mpApplication.runSyncServiceSynchronous()
}

/**
 * The conversation, message, user and label keys are all required, and any missing one drops the
 * push. The color may be null and is passed on to MessageLabelColor.fromPayloadId as is.
 */
internal fun handleMessageLabel(payload: Map<String, String>, mpApplication: MPApplication) {
    val conversationId = payload[PAYLOAD_CID] ?: return
    val messageId = payload[PAYLOAD_MID] ?: return
    val userId = payload[PAYLOAD_UID] ?: return
    val label = payload["message_label"] ?: return
    val color = payload["message_label_color"]

    // The repository call runs in a GlobalScope coroutine, so onPushReceived neither waits for it
    // nor catches its failures, and the notification may be shown first.
    GlobalScope.launch {
        mpApplication.appComponent.proMembershipRepository.handleMessageLabel(
            conversationId,
            messageId,
            userId,
            label,
            MessageLabelColor.fromPayloadId(color)
        )
    }
}

/**
 * Marks the invited user as registered when a matching external ID is stored locally, then reports
 * the join to analytics.
 */
internal fun handleInviteeSignedUp(payload: Map<String, String>, analytics: Analytics) {
    val externalId = payload[PAYLOAD_EXTERNAL_ID] ?: return

    var isContact = false
    var contactQuality = 0
    val user = User.queryByExternalId(externalId).get()
    // Whole seconds since the epoch, truncated from milliseconds; for example 1700000000999 ms
    // becomes 1700000000.
    val tsSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    if (user != null) {
        user.setRegistered(true)
        user.signupDateSec = tsSec
        user.setNoRecentAuth(false)
        // The user update is awaited before its contact fields are read, so those fields reflect
        // the saved record.
        user.update().await()
        isContact = user.isContact
        contactQuality = user.contactQuality
    }

    // A payload without cid still updates the user above but sends no analytics event.
    val conversationId = payload[PAYLOAD_CID] ?: return
    val conversation = Conversation.queryByXid(conversationId).get()

    analytics.userJoinedTileReceived(true, isContact, contactQuality, conversation != null)
}

/**
 * Merges one emote into the message as a single-element emotes list. The push is dropped when the
 * message is not stored locally.
 */
internal fun handleEmoticonAdded(payload: Map<String, String>) {
    val mid = payload[PAYLOAD_MID]
    val message = Message.queryByXid(mid).get() ?: return
    val emote = JSONObject()
        .put("symbol", payload[PAYLOAD_SYMBOL])
        .put("user_id", payload[PAYLOAD_UID])
        .put("playhead_at", payload[PAYLOAD_PTS])
        .put("modified_at", payload[PAYLOAD_MTS])

    val vid = payload[PAYLOAD_VID]
    val readToken = payload[PAYLOAD_READ_TOKEN]
    // The video reference is attached only when both the video ID and read token exist, since one
    // without the other is left out.
    if (vid != null && readToken != null) {
        emote.put(
            "video",
            JSONObject()
                .put("read_token", readToken)
                .put("video_id", vid)
        )
    }

    val updatePayload = JSONObject()
        .put("emotes", JSONArray().put(emote))
    message.updateWithPushPayload(updatePayload).await()
}

/**
 * Deletes the message locally, passing NotifyServerState.FALSE. A missing mid or an unknown
 * message only logs a warning.
 */
internal fun handleMessageDeleted(payload: Map<String, String>, application: MPApplication, log: Logger) {
    val messageId = payload[PAYLOAD_MID]
    val message = messageId?.let { Message.queryByXid(it).get() }
    if (message == null) {
        log.warn("Trying to delete message but no message found - mid=$messageId")
        return
    }
    // In the background completion, unread counts are recomputed and awaited before the aggregate
    // notification is refreshed, so the refresh sees the new counts.
    message.delete(Message.NotifyServerState.FALSE, Message.AdminDeleteForGroup.FALSE)
        .completeInBackground { deletedMessage ->
            val conversation = deletedMessage.conversation
            if (conversation != null) {
                conversation.updateUnreadMessageCounts().await()
                application.updateAggregateConversationNotification(conversation)
            }
        }
}

/**
 * Records another member's watch position. The payload mts becomes that member's watch_mark in a
 * single-member update for the conversation.
 */
internal fun handleVideoWatchedSilentOther(payload: Map<String, String>) {
    val conversationId = payload[PAYLOAD_CID] ?: return
    val conversation = Conversation.queryByXid(conversationId).get() ?: return

    val uid = payload[PAYLOAD_UID]
    val mark = payload[PAYLOAD_MTS]

    val member = JSONObject()
        .put("user_id", uid)
        .put(PAYLOAD_WATCH_MARK, mark)
    member.put("external_id", payload[PAYLOAD_EXTERNAL_ID])

    val update = JSONObject()
        .put("conversation_id", payload[PAYLOAD_CID])
        .put("members", JSONArray().put(member))

    conversation.updateWithPushPayload(update).await()
}

/**
 * Builds an update for one message whose creator is the current user and whose viewers map holds
 * the current user ID set to true. It also records the watching member, with mts as their
 * watch_mark.
 */
internal fun handleVideoWatched(payload: Map<String, String>, userManager: UserManagerIntf) {
    val conversationId = payload[PAYLOAD_CID] ?: return
    val conversation = Conversation.queryByXid(conversationId).get() ?: return

    val current = userManager.getCurrentUser()
    // If the current user is missing, the !! on the next line throws, and onPushReceived's catch
    // ends processing for this push.
    PlatformUtils.AssertNonnull(current)

    val creator = JSONObject().put("user_id", User.currentUserXID())
    creator.put("external_id", current!!.getExternalId())

    val mid = payload[PAYLOAD_MID]
    val mts = payload[PAYLOAD_MTS]

    val message = JSONObject()
        .put("message_id", mid)
        .put("created_at", mts)
        .put("creator", creator)
        .put("viewers", JSONObject().put(userManager.getUserID(), true))

    val uid = payload[PAYLOAD_UID]
    val mark = payload[PAYLOAD_MTS]

    val member = JSONObject()
        .put("user_id", uid)
        .put(PAYLOAD_WATCH_MARK, mark)
    member.put("external_id", payload[PAYLOAD_EXTERNAL_ID])

    val update = JSONObject()
        .put("conversation_id", payload[PAYLOAD_CID])
        .put("messages", JSONObject().put("entries", JSONArray().put(message)))
        .put("members", JSONArray().put(member))

    conversation.updateWithPushPayload(update).await()
}

/**
 * Merges the pushed conversation, then hands the locally stored message to the notification
 * tracker and the transmission manager. It stops with a warning when the conversation is unknown
 * or deleted, or the message was not created by the merge.
 */
internal fun handleNewMessage(
    intent: Intent,
    payload: Map<String, String>,
    application: MPApplication,
    notificationTracker: NotificationTracker,
    transmissionManager: TransmissionManager,
    log: Logger
) {
    val conversation = parseConversation(intent, payload, application, log)

    if (conversation == null || conversation.isDeleted) {
        log.warn("Message received but no conversation found")
        return
    }

    val messageId = payload[PAYLOAD_MID]
    val message = messageId?.let { Message.queryByXid(it).get() }
    if (message == null) {
        log.warn("No message found - mid=$messageId")
        return
    }
    // Muting here is read from the payload map, while the display step reads the "muted" intent
    // extra; both count only "true" as muted.
    val parsedMuted = payload["muted"]
    val muted = java.lang.Boolean.parseBoolean(parsedMuted)
    // The tracker must finish recording the message before the transmission manager is told about
    // it.
    notificationTracker.receive(message, muted).await()
    log.info("Handling push for video: " + message.videoXID)
    transmissionManager.newTransmissionReceived(message)
    // Muted pushes are also reported as already notified under the MUTED scenario.
    if (muted) {
        transmissionManager.userNotified(message, ReceiveScenario.MUTED)
    }
}

/**
 * Logs the video and transcript state of a changed message, then merges the push into its
 * conversation unless it is flagged as broadcast.
 */
internal fun handleMessageChanged(
    intent: Intent,
    payload: Map<String, String>,
    application: MPApplication,
    log: Logger
) {
    val vid: String? = payload[PAYLOAD_VID]
    val transcriptIncomplete = payload["transcript_incomplete"]

    log.debug(
        "Received mt2 push for video " +
                (vid ?: "unknown") + " - transcriptIncomplete=" +
                (transcriptIncomplete ?: "not present")
    )

    // For a broadcast push the conversation is not merged here, though onPushReceived still runs
    // the display step afterwards.
    val broadcast = java.lang.Boolean.parseBoolean(payload["broadcast"])
    if (broadcast) {
        return
    }

    // The returned conversation is not needed; only the side effect of merging the update or
    // running the sync matters.
    parseConversation(intent, payload, application, log)
}
