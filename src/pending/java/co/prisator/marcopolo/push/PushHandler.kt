package co.prisator.marcopolo.push

import android.content.Context
import android.content.Intent
import androidx.annotation.WorkerThread
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.PushDelegateIntf
import co.prisator.hbmx.mp.PushMessageType
import co.prisator.hbmx.mp.PushReceivedState
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.AppState
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.push.PushService
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.notifications.InAppNotification
import co.prisator.marcopolo.notifications.NotificationChannelState
import co.prisator.marcopolo.notifications.NotificationManager
import co.prisator.marcopolo.notifications.NotificationTracker
import co.prisator.marcopolo.notifications.getNotificationChannelState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class PushHandler private constructor(
    private val intent: Intent,
    private val appState: AppState,
    private val notificationTracker: NotificationTracker,
    private val pushService: PushService,
    private val userManager: UserManagerIntf,
    private val mpApplication: MPApplication
) : PushDelegateIntf, LogProducer {

    /**
     * Single-use latch: onProcessingComplete releases it and await waits on it, so each
     * PushHandler serves one push only.
     */
    private val completionLatch = CountDownLatch(1)

    private val inForeground
        get() = appState.isInForeground

    private val isRecording
        get() = appState.isRecording

    private val isPlaying
        get() = appState.isPlaying

    class Factory(
        private val appState: AppState,
        private val notificationTracker: NotificationTracker,
        private val pushService: PushService,
        private val userManager: UserManagerIntf
    ) {
        /**
         * MPApplication is fetched when the handler is created, so create a fresh handler per push
         * intent.
         */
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
     * The appState parameter shadows the AppState property inside this method; the inForeground,
     * isRecording and isPlaying getters still read the property.
     */
    @WorkerThread
    override fun onPushReceived(payload: HashMap<String, String>, rawJson: String, type: PushMessageType, appState: PushReceivedState) {
        // Handlers below do blocking work, such as the synchronous sync run and the notification
        // wait, so this must not run on the main thread.
        PlatformUtils.AssertNotMainThread()
        // Without a signed-in user nothing is handled and no notification is shown.
        if (userManager.userID == null) {
            log.warn("Current user not found - intent: $intent")
            return
        }

        try {
            // PushService gets the first chance; when it claims the push, neither the type handler
            // nor the notification display runs.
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
                PushMessageType.INVITEE_SIGNED_UP -> handleInviteeSignedUp(payload, Analytics.getInstance()!!)
                PushMessageType.MESSAGE_UPLOAD_COMPLETE -> handleMessageUploadComplete(payload, log)
                PushMessageType.PRO_MEMBERSHIP_RECEIVED -> handleProMembershipReceived(mpApplication)
                PushMessageType.MESSAGE_LABEL -> handleMessageLabel(payload, mpApplication)
                PushMessageType.SYNC -> mpApplication.runSyncServiceSynchronous()

                // These types need no handling here but still fall through to the notification
                // display below.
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

            // Reached for every type once its handler returns normally, so any handler exception
            // also skips the notification.
            val notificationManager = mpApplication.notificationManager
            onPushDisplayNotification(payload, type, notificationManager, mpApplication)
        } catch (t: Throwable) {
            // Catches any Throwable, including failed non-null assertions, so one bad push never
            // escapes to the caller.
            log.error("Failed to handle push notification gracefully. Swallowing the exception: ${t.message}")
        }
    }

    private fun onPushDisplayNotification(payload: Map<String, String>, pushMessageType: PushMessageType, notificationManager: NotificationManager, application: MPApplication) {
        // parseBoolean is true only for "true" in any case; a missing extra counts as not muted.
        if (java.lang.Boolean.parseBoolean(intent.getStringExtra("muted"))) {
            return
        }

        val intentForNotification = Intent(notificationManager.intentForPushType(pushMessageType))
        // Throws when the push intent carries no extras; the outer catch then logs it and no
        // notification is shown.
        intentForNotification.putExtras(intent.extras!!)
        val environment = application.environment!!
        intentForNotification.putExtra("APP_FLAVOR", environment.buildFlavor)
        intentForNotification.putExtra("type_enum", pushMessageType)
        // Snapshot of app state at the moment the notification intent is built, not when it is
        // shown.
        intentForNotification.putExtra("IN_FOREGROUND", inForeground)
        intentForNotification.putExtra("IS_RECORDING", isRecording)
        intentForNotification.putExtra("IS_PLAYING", isPlaying)
        if (intent.hasExtra("type")) {
            intentForNotification.putExtra("type", intent.getStringExtra("type"))
        }
        if (pushMessageType == PushMessageType.INVITEE_SIGNED_UP) {
            // Missing payload keys are put as null extras.
            intentForNotification.putExtra("uid", payload["uid"])
            intentForNotification.putExtra("phone", payload["phone"])
            intentForNotification.putExtra("cid", payload["cid"])
            intentForNotification.putExtra("fname", payload["fname"])
            intentForNotification.putExtra("lname", payload["lname"])
            intentForNotification.putExtra("birthday", payload["birthday"])
            intentForNotification.putExtra("signup_at", payload["signup_at"])
            intentForNotification.putExtra("last_active", payload["last_active"])
        }
        // A system notification is posted when this type's channel is enabled or the intent is
        // marked out-of-app; otherwise the intent is only broadcast for in-app receivers.
        if (isNotificationChannelEnabled(application, notificationManager.notificationChannelForPush(pushMessageType, intentForNotification).id) ||
            InAppNotification.isOutOfAppNotification(intentForNotification)
        ) {
            // generate a notification in the notification bar
            val completion = notificationManager.handlePushIntent(application.applicationContext, intentForNotification)
            // Blocks this worker thread until the notification manager signals it is done, which
            // is one reason this path must stay off the main thread.
            completion.await()
        } else {
            // just broadcast
            application.sendBroadcast(intentForNotification)
        }
    }

    private fun isNotificationChannelEnabled(context: Context, channelId: String): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Any state other than Enabled counts as disabled.
        return notificationManager.getNotificationChannelState(channelId) == NotificationChannelState.Enabled
    }

    override fun onProcessingComplete() {
        completionLatch.countDown()
    }

    fun await() {
        // Returns after at most 10 seconds even if onProcessingComplete never arrives; the result
        // of the latch wait is dropped, so callers cannot tell a timeout from completion.
        completionLatch.await(10, TimeUnit.SECONDS)
    }
}
