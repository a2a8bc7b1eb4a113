/*
 * Turns incoming push intents, cancel, delete and app-open intents, and scheduled alarms into
 * Android status bar notifications. Most public entry points submit their work to one serial task
 * queue, and the private show and cancel helpers assert they are running on it. On that queue they
 * build a NotificationBuilder, pick a channel with notificationChannelForPush, get an id from
 * NotificationID and call show with a CancelMode. Shared state lives in the KeyValueStore as five
 * collections: visible ids, ids to cancel on app open, per-conversation ids to cancel on
 * conversation open, reaction-video ids, and ids the user deleted. Each handler reads one of these
 * collections, changes it and writes the whole collection back. Because init queues the step that
 * creates any missing collection before any other task, later tasks on the queue can assert that
 * the collections exist.
 */
package co.prisator.marcopolo.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log

import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat

import co.prisator.common.utils.log
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.hbmx.mp.NotificationDisplayCheckReason
import co.prisator.hbmx.mp.PushMessageType
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.push.PushManager
import co.prisator.marcopolo.services.CancelNotificationReceiver
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.containsInviteRequestLink
import co.prisator.marcopolo.utils.SecondsFeatures
import co.prisator.marcopolo.utils.imageLoader.MPImageLoader

import java.time.Instant
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Owns the status bar notifications of the app. preferences stores the persisted id collections.
 * userManager supplies the transcript setting and the login time. transmissionManager is told when
 * and how the user was notified of a message. notificationTracker records display, cancel and
 * deletion events for notifications.
 */
class NotificationManager(
    private val preferences: KeyValueStore,
    private val userManager: UserManagerIntf,
    private val transmissionManager: TransmissionManager,
    private val notificationTracker: NotificationTracker,
) {

    /**
     * The publisher's latest stored second, or null when none is stored yet.
     */
    private suspend fun secondRoomLookup(publisherXid: String): SecondRoom? =
        MPApplication.getInstance().appComponent.secondsRepository
            .getLatestSecondForSubscription(publisherXid).first()

    /**
     * Controls updateAggregateConversationNotification. With ALWAYS the aggregate is drawn
     * whenever the conversation has unread messages and isn't muted. With IF_VISIBLE it is redrawn
     * only if its id is still in the visible set, and otherwise the notification is cancelled.
     * IF_VISIBLE also leaves an existing notification untouched when the latest message has text,
     * or has a transcript while transcript notifications are on.
     */
    enum class AggregateUpdateMode {
        // Used when a new aggregate should appear even if nothing is currently shown for the
        // conversation.
        ALWAYS,
        IF_VISIBLE,
    }

    /**
     * Passed to NotificationBuilder.show to decide what removes a notification. In this class,
     * single-message notifications use TIMEOUT and aggregates use NONE. App-level notices mostly
     * use APP_OPEN, and social ones use CONVERSATION_OPEN.
     */
    enum class CancelMode {
        /**
         * Used for VIDEO_WATCHED and ACTIVITY_APP_OPEN pushes.
         */
        TIMEOUT_OR_APP_OPEN,
        TIMEOUT_OR_CONVERSATION_OPEN,
        /**
         * Used only by the reaction notification. clearVideoReactionNotification removes it by
         * reaction video xid.
         */
        VIDEO_REACTION_PLAY,
        /**
         * handleAppOpen cancels every id stored in CANCEL_ON_APP_OPEN_NOTIFICATION_IDS and then
         * empties that set.
         */
        APP_OPEN,
        /**
         * clearAllNotificationsForConversation cancels the ids that
         * CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP stores under the conversation's id.
         */
        CONVERSATION_OPEN,
        /**
         * Used for single new-message notifications together with setTimeoutMs. The matching alarm
         * is removed again by cancelTimeout.
         */
        TIMEOUT, // Cancellation is triggered by a schedued timer running out.
        /**
         * Used for aggregates, birthdays and action items. These go away only through an explicit
         * cancel call or when the user dismisses them.
         */
        NONE // Never cancel this notification
    }

    /**
     * The fallback sound given to useNotificationSound together with an optional override key,
     * which usually comes from the push's "mp_sound" extra. NONE is used to silence peeking
     * aggregates, silent broadcasts and messages that arrive while recording in the foreground.
     */
    enum class NotificationSound {
        NONE,
        SYSTEM_DEFAULT,
        MARCO_POLO
    }

    // Last time a new message notification played a sound
    private var _lastNewMessageSoundTimeMs: Long = 0

    // All notification creation/deletion is serialized on this queue.
    private val _dispatchQueue = SerialTaskQueue("status bar notifications")

    // region Constants

    companion object {
        // Intent extra holding the notification id. createCancelPendingIntent writes it, and
        // handleCancelIntent and handleDeletedIntent read it with a default of 0.
        const val NOTIFICATION_ID = "NOTIFICATION_ID"
        // Type string given to NotificationBuilder for aggregate and missed-message notifications,
        // since no push type string exists for them.
        const val NEW_MESSAGE_AGGREGATE_PUSH_TYPE = "nm_aggregate"
        const val EMPTY_CONVERSATION_PUSH_TYPE = "empty_conversation"
        const val INCOMPLETE_UPLOAD_PUSH_TYPE = "incomplete_upload"
        const val BROADCAST_ACCOUNT_NURTURING_MESSAGE_PUSH_TYPE = "account-nurture-message"

        // Lifetime given to single new-message notifications, which are shown with
        // CancelMode.TIMEOUT. 30000 ms is 30 seconds, after which the cancel alarm turns the
        // notification into an aggregate or removes it.
        private const val NEW_MESSAGE_TIMEOUT_MS = 30000L

        // At most one sound per MIN_NEW_MESSAGE_SOUND_PERIOD_MS for new message notifications
        private const val MIN_NEW_MESSAGE_SOUND_PERIOD_MS = 5000L

        // Scheduled notification intent extras
        private const val SCHEDULED_NOTIFICATION_TYPE_STRING_KEY = "scheduled-notification-type-string"
        // getScheduledPendingIntent writes both scheduled keys into the alarm intent and
        // showScheduledNotification reads them back, so the two sides must use the same constants.
        private const val SCHEDULED_NOTIFICATION_ID_KEY = "scheduled-notification-id"

        // endregion
    }

    /**
     * Read from userManager on every access rather than cached, so a change to the setting applies
     * to the next notification built.
     */
    private val areTranscriptsNotificationsEnabled: Boolean
        get() = userManager.getTranscriptNotificationsSettingEnabled()

    /**
     * Runs as the first task on the serial queue, so every later task finds the five collections
     * present, and the AssertNonnull calls further down depend on that. A collection is written
     * only when it is absent, which keeps persisted ids from an earlier process.
     */
    init {
        _dispatchQueue.submitTask {
            // The cast is to a nullable set, so an absent value becomes null and is replaced,
            // while a stored value of another type throws ClassCastException.
            if (preferences.getObject("VISIBLE_NOTIFICATION_IDS") as HashSet<*>? == null) {
                preferences.setObject("VISIBLE_NOTIFICATION_IDS", HashSet<Int>())
            }

            if (preferences.getObject("CANCEL_ON_APP_OPEN_NOTIFICATION_IDS") as HashSet<*>? == null) {
                preferences.setObject("CANCEL_ON_APP_OPEN_NOTIFICATION_IDS", HashSet<Int>())
            }

            // Maps a conversation id to the set of notification ids to cancel when that
            // conversation is opened.
            if (preferences.getObject("CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP") as HashMap<*, *>? == null) {
                preferences.setObject("CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP", HashMap<Int, Set<Int>>())
            }

            // Maps a reaction's video xid to the notification id shown for it.
            if (preferences.getObject("CANCEL_ON_REACTION_PLAY_NOTIFICATION_ID_MAP") as HashMap<*, *>? == null) {
                preferences.setObject("CANCEL_ON_REACTION_PLAY_NOTIFICATION_ID_MAP", HashMap<String, Int>())
            }

            // The keys are the notification ids the user swiped away. Only the presence of a key
            // is ever checked.
            if (preferences.getObject("CONVERSATION_NOTIFICATION_DELETED_MAP") as HashMap<*, *>? == null) {
                preferences.setObject("CONVERSATION_NOTIFICATION_DELETED_MAP", HashMap<Int, Boolean>())
            }

            // The task has to return a value, and nothing reads it.
            null
        }
    }

    // public interface methods
    // -----------------------------------------------------------------------------------------
    /**
     * Allows asynchronous handling of the push intent behavior depending on the push type
     *
     * @param context
     * @param intent
     */
    fun handlePushIntent(context: Context, intent: Intent): TaskObservable<Void?> {
        // Three gates run in order: first-run completion, then conversation approval, then a
        // dispatch on the push type. Only the last one builds anything. The whole handler runs as
        // one queued task, so two pushes never interleave their reads and writes of the stored
        // collections.
        return _dispatchQueue.submitTask {
            // Until FUX_COMPLETED reads true, every push is logged with its ids and dropped,
            // including SYNC pushes.
            if (!preferences.getBoolean("FUX_COMPLETED")) {
                val cid = intent.getStringExtra("cid")
                val mid = intent.getStringExtra("mid")
                val uid = intent.getStringExtra("uid")
                log.info(
                    "Quashing notification during FUX: type={}, cid={}, mid={}, uid={}",
                    intent.getStringExtra("type"),
                    cid,
                    mid,
                    uid
                )
                return@submitTask null
            }

            // When approval is on and the intent names a conversation that still needs approval,
            // nothing is shown. A missing CONVERSATION_ID arrives as -1 and skips the lookup.
            if (getAppComponent(context).conversationApproval.isEnabled) {
                val conversationId = intent.getIntExtra("CONVERSATION_ID", -1)
                if (conversationId != -1) {
                    // Blocks the queue thread on the database lookup. A conversation that isn't
                    // found lets the push through.
                    val conversation = Conversation.queryById(conversationId).get()
                    if (conversation != null && conversation.needsApproval) {
                        return@submitTask null
                    }
                }
            }

            // A hard cast, so a missing "type_enum" extra throws here before any notification is
            // built.
            val type = intent.getSerializableExtra("type_enum") as PushMessageType
            // Every PushMessageType constant is named explicitly, and the group near the end does
            // nothing. A new push type therefore needs a decision about where it belongs in this
            // list.
            when (type) {
                PushMessageType.NEW_MESSAGE,
                PushMessageType.MESSAGE_TRANSCRIPT,
                PushMessageType.MESSAGE_UPLOAD_COMPLETE,
                PushMessageType.BROADCAST_NEW_MESSAGE ->
                    // both NEW_MESSAGE and MESSAGE_UPLOAD_COMPLETE pushes should
                    // generate a notification
                    showConversationNotificationForNewMessage(
                        context,
                        intent
                    )
                // The invitee notification carries the contact fields of the push into its click
                // intent.
                PushMessageType.INVITEE_SIGNED_UP -> showInviteeSignupNotification(
                    context,
                    intent
                )
                // Both types take the generic intent-based path. They disappear on app open or
                // when their timeout fires.
                PushMessageType.VIDEO_WATCHED,
                PushMessageType.ACTIVITY_APP_OPEN ->
                    showNotification(
                        context,
                        intent,
                        notificationChannelForPush(
                            type,
                            intent
                        ),
                        CancelMode.TIMEOUT_OR_APP_OPEN
                    )
                // Shows a notification about someone joining a group, titled with the group.
                PushMessageType.GROUP_JOIN -> showGroupJoinNotification(
                    context,
                    intent
                )
                PushMessageType.DO_YOU_KNOW -> showDoYouKnowNotification(context, intent)
                // showSecondsNotification shows SECONDS_VIEWED and SECONDS_ADDED only when seconds
                // are enabled, while SECONDS_SUBSCRIBED always passes.
                PushMessageType.SECONDS_VIEWED,
                PushMessageType.SECONDS_ADDED,
                PushMessageType.SECONDS_SUBSCRIBED -> showSecondsNotification(
                    context,
                    intent
                )
                // The sync runs synchronously on the dispatch queue, so every notification task
                // queued behind it waits until the sync finishes.
                PushMessageType.SYNC ->
                    // Handle push notification to trigger sync here
                    MPApplication.getInstance().runSyncServiceSynchronous()
                // Shown only for reactions to the current user's own messages, and only when they
                // won't autoplay.
                PushMessageType.EMOTICON_ADDED -> showNewReactionNotification(context, intent)
                PushMessageType.UNWATCHED_REMINDER -> showUnwatchedReminderNotification(
                    context,
                    intent
                )
                // Birthday notifications use CancelMode.NONE, so neither opening the app nor a
                // timeout removes them.
                PushMessageType.BIRTHDAY -> showNotification(
                    context,
                    intent,
                    notificationChannelForPush(PushMessageType.BIRTHDAY, intent),
                    CancelMode.NONE
                )
                // Each of these two CMS pushes gets a builder call that sets its own click
                // destination.
                PushMessageType.CMS_SHOW_PLANS -> showPlanOptionsNotification(
                    context,
                    intent
                )
                PushMessageType.CMS_SHOW_MANAGE_SUBSCRIPTIONS -> showPlusSubscriptionNotification(
                    context,
                    intent
                )
                // The only difference between added and removed is whether the conversation is
                // attached to the notification. Only the added case attaches it.
                PushMessageType.BROADCAST_VIEWER_ADDED -> showSilentBroadcastNotification(
                    context,
                    intent,
                    true
                )
                PushMessageType.BROADCAST_VIEWER_REMOVED -> showSilentBroadcastNotification(
                    context,
                    intent,
                    false
                )
                // All four owner-side broadcast events share one builder path. The channel still
                // comes from the type, so BROADCAST_VIDEO_RESPONSE lands in VideoReactions and the
                // others in Uncategorized.
                PushMessageType.BROADCAST_EMOJIS_REACTION,
                PushMessageType.BROADCAST_MESSAGE_VIEWED,
                PushMessageType.BROADCAST_VIDEO_RESPONSE,
                PushMessageType.BROADCAST_VIEWER_JOINED_LEFT -> showBroadcastOwnerNotification(
                    context,
                    intent,
                    notificationChannelForPush(
                        type,
                        intent
                    )
                )
                // The text names the sender when the push resolves one, and otherwise falls back
                // to the push alert.
                PushMessageType.PRO_MEMBERSHIP_RECEIVED -> showProMembershipReceivedNotification(
                    context,
                    intent,
                    notificationChannelForPush(
                        PushMessageType.PRO_MEMBERSHIP_RECEIVED,
                        intent
                    )
                )
                // These types show nothing from here. Some of them are handled elsewhere, or carry
                // no display.
                PushMessageType.UNKNOWN,
                PushMessageType.STRIPE_PLUS_ADDED,
                PushMessageType.REPLY_VIDEO_REMINDER,
                PushMessageType.CONVERSATION_CHANGED,
                PushMessageType.GUEST_PASS_RECEIVED,
                PushMessageType.GROUP_SUBSCRIPTION_MEMBERSHIP_RECEIVED,
                PushMessageType.GROUP_SUBSCRIPTION_MEMBERSHIP_REVOKED,
                PushMessageType.TEST,
                PushMessageType.VIDEO_WATCHED_SILENT,
                PushMessageType.VIDEO_WATCHED_SILENT_OTHER,
                PushMessageType.MESSAGE_CHANGED,
                PushMessageType.PROTOTYPE,
                PushMessageType.MESSAGE_DELETED,
                PushMessageType.CONVERSATION_USER_ACTIVE,
                PushMessageType.CONVERSATION_USER_INACTIVE,
                PushMessageType.USER_ACTIVE,
                PushMessageType.USER_INACTIVE,
                PushMessageType.MESSAGE_UPLOAD_COMPLETE_SILENT,
                PushMessageType.DOMAIN_TEST_REQUEST,
                PushMessageType.ALREADY_HANDLED,
                PushMessageType.DAILY_PING,
                PushMessageType.REMOTE_DETONATE,
                PushMessageType.TRIGGER_GROUP_CREATE,
                PushMessageType.SECONDS_UNSUBSCRIBED,
                PushMessageType.SECONDS_ADD,
                PushMessageType.UPGRADE,
                PushMessageType.FEATURE_FLAG_UPDATE,
                PushMessageType.CARDS_ADD,
                PushMessageType.NEW_INSTANT_NOTE,
                PushMessageType.URGENT_MESSAGE_WATCHED,
                PushMessageType.BROADCAST_VIDEO_RESPONSE_ACKNOWLEDGED,
                PushMessageType.BROADCAST_VIEWER_INVITATION,
                PushMessageType.BROADCAST_VIEWER_INVITATION_INDIRECT,
                PushMessageType.USER_MENTIONED,
                PushMessageType.MESSAGE_TRANSCRIPT_DELETED,
                PushMessageType.MESSAGE_LABEL -> {
                    // Do nothing
                }
                // MESSAGE_ACTION_ITEM takes the generic path and is never cancelled automatically.
                PushMessageType.MESSAGE_ACTION_ITEM -> showNotification(
                    context,
                    intent,
                    notificationChannelForPush(
                        PushMessageType.MESSAGE_ACTION_ITEM,
                        intent
                    ),
                    CancelMode.NONE
                )
            }

            // The task's result is unused, and every branch ends here after doing its work.
            null
        }
    }

    /**
     * Handles a cancel intent, updating the conversation's aggregate notification if the
     * conversation exists, otherwise cancelling the notification.
     *
     * @param context
     * @param intent
     */
    fun handleCancelIntent(context: Context, intent: Intent): TaskObservable<Unit> {
        // Reached through the PendingIntent from createCancelPendingIntent, which is the timeout
        // alarm that cancelTimeout removes. A conversation that still exists has its notification
        // redrawn as an aggregate with IF_VISIBLE. Otherwise the notification id is cancelled
        // outright.
        return _dispatchQueue.submitTask {
            // A missing notification id becomes 0, and a missing conversation id becomes -1.
            // createCancelPendingIntent leaves out the conversation extra when it is -1, which
            // yields -1 here again.
            val notificationId = intent.getIntExtra(NOTIFICATION_ID, 0)
            val conversationId = intent.getIntExtra("CONVERSATION_ID", -1)

            if (conversationId != -1) {
                val conversation = Conversation.queryById(conversationId).get()
                if (conversation != null) {
                    // cancel for conversation, if needed
                    log.debug(
                        "Updating notification to aggregate(cancel) conversation id={}",
                        conversation.xid
                    )
                    // For example, a single-message notification in a conversation with 2 unread
                    // messages reaches its 30 s timeout. If its id is still visible, it is
                    // replaced in the same slot by the "2 new" aggregate. With 0 unread it is
                    // cancelled instead.
                    updateAggregateConversationNotification(
                        context,
                        conversation,
                        AggregateUpdateMode.IF_VISIBLE,
                        false
                    ).await()
                    return@submitTask Unit
                }
                // conversation doesn't exist, just cancel
            }

            // Reached when no conversation id came with the intent or the conversation is gone.
            log.info(
                "cancelNotification - no conversation for $conversationId id=$notificationId"
            )
            cancelNotification(
                context,
                notificationId,
                conversationId
            ).await()

            Unit
        }
    }

    fun handleDeletedIntent(context: Context, intent: Intent): TaskObservable<Unit> {
        // Runs when the user swipes a notification away. The id is tracked, then cancelled and
        // removed from the visible set, and finally recorded in the deleted map.
        // updateAggregateConversationNotification skips recorded ids until
        // clearNotificationDeletedForConversation removes them.
        return _dispatchQueue.submitTask {
            val notificationId = intent.getIntExtra(NOTIFICATION_ID, 0)
            val conversationId = intent.getIntExtra("CONVERSATION_ID", -1)

            // Tracking comes before cancelNotification, which tells the tracker to cancel the same
            // id.
            notificationTracker.track(notificationId, NotificationDisplayCheckReason.NOTIFICATION_DELETE).await()

            log.debug(
                "delete intent, id=$notificationId"
            )
            cancelNotification(context, notificationId, conversationId).await()

            val suppressedNotificationIds =
                preferences.getObject("CONVERSATION_NOTIFICATION_DELETED_MAP") as HashMap<Int, Boolean>?
            PlatformUtils.AssertNonnull(suppressedNotificationIds)
            // Only whether the key exists is read later, so the stored value just marks presence.
            suppressedNotificationIds!![notificationId] = java.lang.Boolean.TRUE
            preferences.setObject("CONVERSATION_NOTIFICATION_DELETED_MAP", suppressedNotificationIds)
        }
    }

    fun handleCheckIntent(intent: Intent): TaskObservable<Void?> {
        // Not queued. The tracker handles the check intent by itself.
        return notificationTracker.handleCheckIntent(intent)
    }

    /**
     * Cancels all notifications set to cancel on app open.
     *
     * @param context
     */
    fun handleAppOpen(context: Context): TaskObservable<Unit> {
        // Every id stored as cancel-on-app-open is tracked and cancelled, then the set is emptied
        // and written back. When the notification service can't be obtained, the set is left as it
        // is for a later app open.
        return _dispatchQueue.submitTask {
            val notificationManager = nativeNotificationManager(context)
                ?: return@submitTask Unit

            // cancel all notifications set to timeout on app open
            val notificationIds =
                preferences.getObject("CANCEL_ON_APP_OPEN_NOTIFICATION_IDS") as HashSet<Int>?
            PlatformUtils.AssertNonnull(notificationIds)
            for (id in notificationIds!!) {
                log.debug(
                    "canceling for app open id=$id"
                )
                // Tracking is awaited before each system cancel, so the APP_OPEN event is recorded
                // for an id before it disappears.
                notificationTracker.track(id, NotificationDisplayCheckReason.APP_OPEN).await()
                notificationManager.cancel(id)
            }

            // The set is emptied only after the loop, because clearing it during iteration would
            // break the for loop. It then has to be written back, or the ids would be cancelled
            // again on the next app open.
            notificationIds.clear()
            preferences.setObject("CANCEL_ON_APP_OPEN_NOTIFICATION_IDS", notificationIds)
        }
    }

    /**
     * Returns the same action string for every type, including null. The string matches the first
     * action that isPushAction accepts.
     */
    fun intentForPushType(type: PushMessageType?): String {
        return ".PUSH_NOTIFICATION_ACTION"
    }

    /**
     * Checks whether the action is a push notification action
     *
     * @param action
     * @return true if this intent has the action for push notifications
     */
    fun isPushAction(action: String): Boolean {
        // Only exact matches count. Either the plain push action or the quick-reply variant is
        // accepted.
        return (action == ".PUSH_NOTIFICATION_ACTION" ||
            action == ".PUSH_NOTIFICATION_ACTION_QUICK_REPLY")
    }

    /**
     * Shows a notification associated with the given Conversation.
     */
    fun showNotificationForConversation(
        context: Context,
        type: String,
        channel: NotificationChannelId,
        conversation: Conversation?,
        title: String,
        text: String,
        cancelMode: CancelMode,
        soundKey: String?,
        defaultSound: NotificationSound
    ): TaskObservable<Unit> {
        // Puts the private showNotification on the queue, because that method asserts it runs
        // there and callers of this method may be on any thread.
        return _dispatchQueue.submitTask {
            showNotification(context, type, channel, conversation, title, text, cancelMode, soundKey, defaultSound)
        }
    }

    /**
     * Shows the notification with two strings provided for title and text.
     *
     * @param context
     * @param type   This should be a PushMessageType string value
     * @param channel The [NotificationChannelId] to put the notification in.
     * @param title The title of the notification
     * @param text The text of the notification
     * @param cancelMode The [CancelMode] to use to determine when to cancel this notification.
     * @param soundKey The sound to play instead of the default sound
     * @param defaultSound The default sound for this notification
     */
    fun showNotification(
        context: Context,
        type: String,
        channel: NotificationChannelId,
        title: String,
        text: String,
        cancelMode: CancelMode,
        soundKey: String?,
        defaultSound: NotificationSound
    ): TaskObservable<Unit> {
        // Passes a null conversation, so the notification gets no person entries and isn't tied to
        // a conversation.
        return showNotificationForConversation(
            context,
            type,
            channel,
            null,
            title,
            text,
            cancelMode,
            soundKey,
            defaultSound
        )
    }

    /**
     * Creates an aggregate notification for a conversation, always using the latest message
     * in the conversation.
     *
     * @param context - application context
     * @param conversation - the conversation to view.
     * @param updateMode - update mode
     * @param forcePeeking - iff this update will cause a peeking notification
     */
    fun updateAggregateConversationNotification(
        context: Context,
        conversation: Conversation,
        updateMode: AggregateUpdateMode,
        forcePeeking: Boolean
    ): TaskObservable<Unit> {
        // Gets the conversation's notification id first. With unread messages it draws the
        // aggregate, unless the user deleted that id. With zero unread it cancels the id, which
        // also removes it from the visible set and removes its timeout alarm. For example, 3
        // unread messages and an id missing from the deleted map lead to
        // showConversationNotificationForAggregate with a count of 3.
        return _dispatchQueue.submitTask {
            val notificationIDObservable = NotificationID.forConversation(conversation)
            val notificationID: Int? = notificationIDObservable.get()

            val unviewedCount = conversation.unreadMessageCount
            if (unviewedCount > 0) {
                val suppressedNotificationIds =
                    preferences.getObject("CONVERSATION_NOTIFICATION_DELETED_MAP") as HashMap<Int, Boolean>?
                PlatformUtils.AssertNonnull(suppressedNotificationIds)
                // A deleted aggregate is neither redrawn nor cancelled. It stays suppressed until
                // the conversation's entry is cleared.
                if (!suppressedNotificationIds!!.containsKey(notificationID)) {
                    log.debug(
                        "updateAggregateConversationNotification - has unwatched for " +
                            "cid={} id={}, updateMode={}",
                        conversation.xid, notificationID, updateMode
                    )
                    showConversationNotificationForAggregate(
                        context,
                        conversation,
                        unviewedCount,
                        notificationID!!,
                        updateMode,
                        forcePeeking
                    )
                } else {
                    log.debug(
                        "updateAggregateConversationNotification - not updated, deleted by user " +
                            "cid={} id={}, updateMode={}",
                        conversation.xid, notificationID, updateMode
                    )
                }
            } else {
                log.debug(
                    "cancelNotification - no unwatched for for " +
                        "cid={} id={}, updateMode={}",
                    conversation.xid, notificationID, updateMode
                )
                // The conversation id is passed so cancelTimeout can rebuild the exact
                // PendingIntent that the timeout alarm used.
                cancelNotification(
                    context,
                    notificationID!!,
                    conversation.getID()
                ).await()
            }
        }
    }

    /**
     * Clears all recorded notifications for a conversation.
     *
     * @param context - app context
     * @param conversation - conversation to clear
     */
    fun clearAllNotificationsForConversation(context: Context, conversation: Conversation): TaskObservable<Unit> {
        // The inner task takes the conversation's id set out of the conversation-open map and
        // saves the map. The outer task then tracks and cancels each of those ids. Removing the
        // entry before cancelling means a second call finds nothing left to cancel.
        return _dispatchQueue.submitTask {
            _dispatchQueue.submitTask {
                val id2notificationsMap =
                    preferences.getObject("CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP") as HashMap<Int, MutableSet<Int>>?
                PlatformUtils.AssertNonnull(id2notificationsMap)
                // The ids are copied into a fresh set, because the stored set leaves the map in
                // the next step and the copy is what the caller iterates.
                val notificationIds: MutableSet<Int> = HashSet()
                if (id2notificationsMap!!.containsKey(conversation.getID())) {
                    notificationIds.addAll(
                        id2notificationsMap[conversation.getID()]!!
                    )
                }

                id2notificationsMap.remove(conversation.getID())
                preferences.setObject("CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP", id2notificationsMap)
                notificationIds
            }.get()!!.forEach { notificationId ->
                notificationTracker.track(conversation, NotificationDisplayCheckReason.CONVERSATION_OPEN).await()
                // cancelNotification submits another queue task that removes the timeout alarm,
                // the system notification and the visible-set entry.
                cancelNotification(context, notificationId, conversation.getID())
            }
        }
    }

    /**
     * Clears a previous notification for a new reaction that was received but can be
     * automatically played now.
     *
     * @param reaction - the reaction that may have generated a notification
     */
    fun clearVideoReactionNotification(reaction: Reaction): TaskObservable<Unit> {
        // The application context is taken outside the task, so the queued work doesn't depend on
        // a caller-supplied context.
        val context = MPApplication.getInstance().applicationContext
        return _dispatchQueue.submitTask {
            // A reaction without a video xid can't be in the map, so the call does nothing.
            val xid = reaction.videoXID ?: return@submitTask Unit

            val map =
                preferences.getObject("CANCEL_ON_REACTION_PLAY_NOTIFICATION_ID_MAP") as HashMap<String, Int>?
            PlatformUtils.AssertNonnull(map)

            val notificationId = map!![xid]
            // The entry is removed whether or not it was present, and the map is always written
            // back.
            map.remove(xid)
            preferences.setObject("CANCEL_ON_REACTION_PLAY_NOTIFICATION_ID_MAP", map)

            // Only an id that was actually recorded is cancelled. A second call for the same
            // reaction finds no entry.
            if (notificationId != null) {
                val notificationManager =
                    nativeNotificationManager(context)
                notificationManager?.cancel(notificationId)
            }
        }
    }

    /**
     * Displays a notification for a Conversation with unviewed messages.
     *
     * @param context - application context
     * @param conversation - the conversation to use to create the notification
     */
    fun showMissedMessagesNotification(context: Context, conversation: Conversation): TaskObservable<Unit> {
        // The count of unviewed messages, including the intro message, picks the singular or
        // plural text. A count of 0 or 1 gives the singular form with the conversation's name. A
        // count of 3 gives the plural form with 3 and the name. Each call takes a new id, so this
        // notification never replaces an earlier one, and it goes away on app open.
        return _dispatchQueue.submitTask {
            val unviewedMessages =
                conversation.queryUnviewedMessagesIncludingIntroMessage().get()

            // Throws when the query yields null.
            val missedMessages = unviewedMessages!!.size
            val name = conversation.buildFullTitle()
            val notificationText = if (missedMessages < 2) {
                context.getString(
                    R.string.notifications_missed_message_text,
                    name
                )
            } else {
                context.getString(
                    R.string.notifications_missed_messages_text,
                    missedMessages,
                    name
                )
            }

            val now: Long = System.currentTimeMillis()
            val message = NotificationBuilder(
                context,
                NEW_MESSAGE_AGGREGATE_PUSH_TYPE,
                conversation,
                null,
                notificationText,
                now
            )
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .useNotificationSound(null, NotificationSound.MARCO_POLO)
                .setChannel(NotificationChannelId.MissedMessages)
            message.setCategory(NotificationCompat.CATEGORY_MESSAGE)
            // NotificationID.next() hands out a fresh id, unlike forConversation, which is stable
            // for one conversation.
            val notificationIdObservable: TaskObservable<Int> = NotificationID.next()
            val id: Int = notificationIdObservable.get()
            message.show(id, CancelMode.APP_OPEN)
        }
    }

    /**
     * Cancels a notification
     *
     */
    fun cancelNotification(context: Context, id: Int, conversationID: Int): TaskObservable<Unit> {
        // The timeout alarm is cancelled first, before the service check, so it is removed even
        // when the notification service can't be obtained. After that come the tracker, the system
        // cancel and the removal from the visible set. Removing an id that isn't in the set
        // changes nothing.
        return _dispatchQueue.submitTask {
            cancelTimeout(context, id, conversationID)

            val notificationManager = nativeNotificationManager(context)
                ?: return@submitTask Unit

            notificationTracker.cancel(id).await()
            notificationManager.cancel(id)
            val visibleNotificationIds =
                preferences.getObject("VISIBLE_NOTIFICATION_IDS") as HashSet<Int>?
            PlatformUtils.AssertNonnull(visibleNotificationIds)
            visibleNotificationIds!!.remove(id)
            preferences.setObject("VISIBLE_NOTIFICATION_IDS", visibleNotificationIds)
        }
    }

    /**
     * The notification id is used as the request code, so each notification id has its own cancel
     * PendingIntent. Because Android matches PendingIntents on the request code and the intent's
     * action, data and component, ignoring extras, cancelTimeout can rebuild an equal one from the
     * same id to cancel the alarm. FLAG_UPDATE_CURRENT replaces the extras of an existing match.
     */
    fun createCancelPendingIntent(context: Context?, id: Int, conversationID: Int): PendingIntent {
        val cancelIntent = Intent(context, CancelNotificationReceiver::class.java)
        cancelIntent.putExtra(NOTIFICATION_ID, id)
        if (conversationID != -1) {
            cancelIntent.putExtra("CONVERSATION_ID", conversationID)
        }
        return PendingIntent.getBroadcast(context, id, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    /**
     * The checks run in a fixed order. MESSAGE_TRANSCRIPT always returns TranscribedMessages.
     * While the app is in the foreground, every type except NEW_MESSAGE and BROADCAST_NEW_MESSAGE
     * returns InApp. Otherwise the type picks the channel. For example, GROUP_JOIN gives InApp in
     * the foreground and Uncategorized in the background.
     */
    fun notificationChannelForPush(type: PushMessageType, intent: Intent): NotificationChannelId {
        if (type == PushMessageType.MESSAGE_TRANSCRIPT) {
            return NotificationChannelId.TranscribedMessages
        }

        val app = MPApplication.getInstance()
        if (app.isInForeground &&
            type != PushMessageType.NEW_MESSAGE &&
            type != PushMessageType.BROADCAST_NEW_MESSAGE
        ) {
            return NotificationChannelId.InApp
        }

        return when (type) {
            PushMessageType.NEW_MESSAGE,
            PushMessageType.MESSAGE_TRANSCRIPT,
            PushMessageType.MESSAGE_UPLOAD_COMPLETE,
            PushMessageType.BROADCAST_NEW_MESSAGE -> {
                // The channel of a message depends on the kind of conversation, which is looked up
                // by the "cid" xid from the push. The lookup blocks the calling thread until the
                // query returns.
                val cid: String? = intent.getStringExtra("cid")
                val conversation = cid?.let {
                    Conversation.queryByXid(it).get()
                }
                // A missing cid or an unknown conversation leaves null, which falls back to
                // Uncategorized.
                when (conversation?.getConversationType()) {
                    ConversationType.GROUP, ConversationType.BROADCAST -> NotificationChannelId.Groups
                    ConversationType.ONE_ON_ONE, ConversationType.TESTBOT -> NotificationChannelId.Chats
                    null -> NotificationChannelId.Uncategorized
                }
            }
            PushMessageType.INVITEE_SIGNED_UP -> NotificationChannelId.ContactUpdates
            PushMessageType.ACTIVITY_APP_OPEN -> NotificationChannelId.Social
            PushMessageType.GROUP_JOIN,
            PushMessageType.DO_YOU_KNOW,
            PushMessageType.SYNC,
            PushMessageType.EMOTICON_ADDED,
            PushMessageType.CMS_SHOW_PLANS,
            PushMessageType.CMS_SHOW_MANAGE_SUBSCRIPTIONS,
            PushMessageType.BROADCAST_VIEWER_REMOVED,
            PushMessageType.BROADCAST_EMOJIS_REACTION,
            PushMessageType.BROADCAST_MESSAGE_VIEWED,
            PushMessageType.BROADCAST_VIEWER_JOINED_LEFT,
            PushMessageType.PRO_MEMBERSHIP_RECEIVED,
            PushMessageType.UNKNOWN,
            PushMessageType.STRIPE_PLUS_ADDED,
            PushMessageType.CONVERSATION_CHANGED,
            PushMessageType.GUEST_PASS_RECEIVED,
            PushMessageType.GROUP_SUBSCRIPTION_MEMBERSHIP_RECEIVED,
            PushMessageType.GROUP_SUBSCRIPTION_MEMBERSHIP_REVOKED,
            PushMessageType.TEST,
            PushMessageType.VIDEO_WATCHED,
            PushMessageType.VIDEO_WATCHED_SILENT,
            PushMessageType.VIDEO_WATCHED_SILENT_OTHER,
            PushMessageType.MESSAGE_CHANGED,
            PushMessageType.PROTOTYPE,
            PushMessageType.MESSAGE_DELETED,
            PushMessageType.CONVERSATION_USER_ACTIVE,
            PushMessageType.CONVERSATION_USER_INACTIVE,
            PushMessageType.USER_ACTIVE,
            PushMessageType.USER_INACTIVE,
            PushMessageType.MESSAGE_UPLOAD_COMPLETE_SILENT,
            PushMessageType.DOMAIN_TEST_REQUEST,
            PushMessageType.ALREADY_HANDLED,
            PushMessageType.DAILY_PING,
            PushMessageType.REMOTE_DETONATE,
            PushMessageType.TRIGGER_GROUP_CREATE,
            PushMessageType.SECONDS_UNSUBSCRIBED,
            PushMessageType.SECONDS_ADD,
            PushMessageType.UPGRADE,
            PushMessageType.FEATURE_FLAG_UPDATE,
            PushMessageType.CARDS_ADD,
            PushMessageType.NEW_INSTANT_NOTE,
            PushMessageType.URGENT_MESSAGE_WATCHED,
            PushMessageType.BROADCAST_VIEWER_INVITATION,
            PushMessageType.BROADCAST_VIEWER_INVITATION_INDIRECT,
            PushMessageType.USER_MENTIONED,
            PushMessageType.MESSAGE_ACTION_ITEM,
            PushMessageType.MESSAGE_TRANSCRIPT_DELETED,
            PushMessageType.MESSAGE_LABEL -> NotificationChannelId.Uncategorized
            // Views and additions of seconds go to the low-priority channel, and subscriptions go
            // to the default-priority one.
            PushMessageType.SECONDS_VIEWED,
            PushMessageType.SECONDS_ADDED -> NotificationChannelId.LowPrioritySeconds
            PushMessageType.SECONDS_SUBSCRIBED -> NotificationChannelId.DefaultPrioritySeconds
            PushMessageType.UNWATCHED_REMINDER,
            PushMessageType.REPLY_VIDEO_REMINDER -> NotificationChannelId.Reminders
            PushMessageType.BIRTHDAY -> NotificationChannelId.Birthdays
            // A viewer being added to a broadcast is filed with group messages, unlike the other
            // broadcast events.
            PushMessageType.BROADCAST_VIEWER_ADDED -> NotificationChannelId.Groups
            PushMessageType.BROADCAST_VIDEO_RESPONSE,
            PushMessageType.BROADCAST_VIDEO_RESPONSE_ACKNOWLEDGED -> NotificationChannelId.VideoReactions
        }
    }

    /**
     * Clears a single conversation from the NOTIFICATION_DELETED_MAP.
     *
     * Call this method when deleting a finished Conversation
     *
     * @param conversation - conversation that is being deleted
     */
    fun clearNotificationDeletedForConversation(conversation: Conversation) {
        // Queued and not returned, so the caller can't wait for it. It removes the conversation's
        // id from the deleted map so a later aggregate for the conversation can be shown again.
        _dispatchQueue.submitTask {
            val notificationIDObservable = NotificationID.forConversation(conversation)
            val notificationID = notificationIDObservable.get()

            // -1 is treated as "no id assigned", and in that case nothing is changed.
            if (notificationID != -1) {
                val suppressedNotificationIds =
                    preferences.getObject("CONVERSATION_NOTIFICATION_DELETED_MAP") as HashMap<Int, Boolean>?
                PlatformUtils.AssertNonnull(suppressedNotificationIds)
                suppressedNotificationIds!!.remove(notificationID)
                preferences.setObject("CONVERSATION_NOTIFICATION_DELETED_MAP", suppressedNotificationIds)
            }
        }
    }

    /**
     * Shows the notification with two strings provided for title and text.
     *
     * @param context
     * @param type   This should be a PushMessageType string value
     * @param title The title of the notification
     * @param text The text of the notification
     * @param cancelMode The [CancelMode] to use to determine when to cancel this notification.
     * @param soundOverride The sound to play instead of the default sound
     * @param defaultSound The default sound for this notification
     */
    @WorkerThread
    private fun showNotification(
        context: Context,
        type: String,
        channelId: NotificationChannelId,
        conversation: Conversation?,
        title: String?,
        text: String,
        cancelMode: CancelMode,
        soundOverride: String?,
        defaultSound: NotificationSound
    ) {
        // The notification time is the current time, and the id comes from next(). Each call
        // therefore adds a new notification rather than replacing one. soundOverride is tried
        // before defaultSound by useNotificationSound.
        assertRunningOnQueue()

        val now: Long = System.currentTimeMillis()
        val message = NotificationBuilder(context, type, conversation, title, text, now)
            .setChannel(channelId)
        message.useNotificationSound(soundOverride, defaultSound)

        // Every member of the conversation is added as a person on the notification. With no
        // conversation, none are added.
        if (conversation != null) {
            for (user in conversation.users) {
                message.setPerson(user)
            }
        }

        val notificationIdObservable = NotificationID.next()

        val id: Int = notificationIdObservable.get()
        message.show(id, cancelMode)
    }

    /**
     * Allows for showing a notification with the text and other parsed from the incoming
     * push intent.  Uses the showNotification above.
     *
     * @param context
     * @param intent
     */
    @WorkerThread
    private fun showNotification(context: Context, intent: Intent, channelId: NotificationChannelId, cancelMode: CancelMode) {
        // A push without an "alert" text is dropped silently. The title may be null. A missing
        // "type" string throws at type!!.
        assertRunningOnQueue()
        val text = intent.getStringExtra("alert") ?: return
        val title = intent.getStringExtra("alert_title")

        val pushParams = PushManager.parsePushParams(intent).get()
        // Only the conversation, the first component of the parsed push parameters, is used.
        val (conversation) = pushParams

        val type = intent.getStringExtra("type")
        showNotification(
            context,
            type!!,
            channelId,
            conversation,
            title,
            text,
            cancelMode,
            intent.getStringExtra("mp_sound"),
            NotificationSound.SYSTEM_DEFAULT
        )
    }

    /**
     * Only RootNavigationActivity can report which conversation is open. With any other activity,
     * or none, this returns false.
     */
    private fun isViewingConversation(message: Message): Boolean {
        val activity = MPApplication.getInstance().currentActivity
        return if (activity is RootNavigationActivity) {
            activity.isViewingConversation(message.conversation)
        } else false
    }

    /**
     * Returns true only when the message's conversation is open, the user isn't recording, and the
     * conversation has at most 1 unread message. With 2 unread messages it returns false and the
     * notification is shown.
     */
    private fun willAutoplayMessage(message: Message): Boolean {
        val activity = MPApplication.getInstance().currentActivity
        return if (activity is RootNavigationActivity) {
            activity.isViewingConversation(message.conversation) &&
                !activity.isRecording && message.conversation.unreadMessageCount <= 1
        } else false
    }

    /**
     * A reaction can autoplay only on a message the current user created, when that message is the
     * latest in the open conversation and nothing is playing right now.
     */
    private fun willAutoplayVideoReaction(message: Message): Boolean {
        if (!message.getCreator().isCurrentUser()) {
            // Reaction will not be shown
            return false
        }

        val activity = MPApplication.getInstance().currentActivity
        return if (activity is RootNavigationActivity) {
            activity.isViewingConversation(message.conversation) &&
                activity.isLatestMessage(message) && !activity.isPlaying
        } else false
    }

    /**
     * Creates a default - type notification for a single - new message push, and will use the sender's name and profile
     * picture and an accompanying message.
     *
     * @param context
     * @param intent
     */
    @WorkerThread
    private fun showConversationNotificationForNewMessage(context: Context, intent: Intent) {
        // Validates the parsed push, then handles foreground autoplay and transcript rules. It
        // builds the title and text for the type, shows the notification in the conversation's own
        // id slot with a 30 s timeout, tracks it and prefetches the video thumbnail. Any missing
        // piece makes it log and return without a notification.
        assertRunningOnQueue()
        val pushParams = PushManager.parsePushParams(intent).get()
        val (conversation, sender, message) = pushParams

        // The guards return early in order: conversation, sender, message, type enum and type
        // string. Each one logs which piece was missing.
        if (conversation == null) {
            log.warn("Trying to create new message notification with null conversation!")
            return
        }

        if (sender == null) {
            log.warn("Trying to create new message notification with null sender!")
            return
        }

        if (message == null) {
            log.warn("Trying to show a new message notification with null message!!")
            return
        }

        val pushMessageType = intent.getSerializableExtra("type_enum") as? PushMessageType
        if (pushMessageType == null) {
            log.warn("Trying to show a new message notification with null type!")
            return
        }
        val type = intent.getStringExtra("type")
        if (type == null) {
            log.warn("Trying to show a new message notification with null type string!")
            return
        }

        // Invite-request links only raise an analytics event, and the notification still follows.
        if (containsInviteRequestLink(message)) {
            SecondsAnalytics.instance.secondsRequestIncoming()
        }

        // In the foreground, a message that will autoplay is recorded as AUTOPLAY, tracked and not
        // shown. A message in the open conversation that won't autoplay is recorded as
        // CONVERSATION and still gets a notification.
        if (MPApplication.getInstance().isInForeground) {
            // Prevent this notification if the message autoplays
            if (willAutoplayMessage(message)) {
                transmissionManager.userNotified(message, ReceiveScenario.AUTOPLAY).await()
                notificationTracker.track(
                    NotificationID.forConversation(conversation).get(),
                    message,
                    NotificationDisplayCheckReason.AUTOPLAY
                ).await()
                log.info("Not showing notification due to auto play  conversation {} message {}", conversation.xid, message.xid)
                return
            } else if (isViewingConversation(message)) {
                transmissionManager.userNotified(message, ReceiveScenario.CONVERSATION).await()
            }
        }

        // This is the same per-conversation id that aggregates use, so the single-message
        // notification and the aggregate of one conversation share one slot.
        val notificationID = NotificationID.forConversation(conversation).get()

        // A transcript push only updates a notification that is already visible, and never for the
        // current user's own messages or when transcript notifications are off.
        if (pushMessageType === PushMessageType.MESSAGE_TRANSCRIPT) {
            // Transcripts can only be shown if we have shown a notification for
            // the video, and only if Transcription Push Notifications are enabled.
            if (!notificationIsVisible(notificationID) ||
                sender.isCurrentUser || !areTranscriptsNotificationsEnabled
            ) {
                return
            }
        }

        // Display events are tracked only for NEW_MESSAGE and BROADCAST_NEW_MESSAGE pushes.
        if (pushMessageType === PushMessageType.NEW_MESSAGE || pushMessageType === PushMessageType.BROADCAST_NEW_MESSAGE) {
            notificationTracker.display(message).await()
        }

        // Removes the timeout alarm armed for an earlier message of this conversation, so that
        // alarm can't turn the notification about to be shown into an aggregate.
        cancelTimeout(context, conversation.getID())

        // The four types routed here by handlePushIntent each have a branch, so the final else
        // only catches other callers.
        val notificationTitleAndMessage: TitleAndTextData =
            when (pushMessageType) {
                PushMessageType.NEW_MESSAGE,
                PushMessageType.MESSAGE_TRANSCRIPT -> {
                    // The NOTIFICATION scenario is reported for NEW_MESSAGE and MESSAGE_TRANSCRIPT
                    // before the text is built.
                    transmissionManager.userNotified(message, ReceiveScenario.NOTIFICATION)
                    getNewMessageTitleAndText(context, intent, message)
                }
                PushMessageType.MESSAGE_UPLOAD_COMPLETE -> TitleAndTextData(
                    sender.fullName,
                    context.getString(R.string.notification_new_video_ready)
                )
                // Broadcast pushes use their own alert title and text verbatim. Either extra
                // missing throws.
                PushMessageType.BROADCAST_NEW_MESSAGE -> TitleAndTextData(
                    intent.getStringExtra("alert_title")!!,
                    intent.getStringExtra("alert")!!
                )
                else -> throw RuntimeException("Unhandled push type in showConversationNotificationForNewMessage() - $pushMessageType")
            }

        // Read before the builder is filled in, and passed to track after show.
        val trackingData = notificationTracker.getTrackingData(message).get()

        val title = notificationTitleAndMessage.title
        val text = notificationTitleAndMessage.text
        val timestamp = message.getCreatedAt()!!.toEpochMilli()
        val notification = NotificationBuilder(
            context,
            type,
            conversation,
            title,
            text,
            timestamp
        )
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setChannel(notificationChannelForPush(pushMessageType, intent))
            .setPerson(sender)
            .setStyle(NotificationCompat.BigTextStyle())
        // The 30 s timeout goes together with CancelMode.TIMEOUT below. addQuickReplyAction gets
        // the conversation's notification id. Auto-cancel is off, so tapping the notification
        // doesn't remove it.
        notification.setTimeoutMs(NEW_MESSAGE_TIMEOUT_MS)
        notification.addQuickReplyAction(notificationID)
        notification.setAutoCancel(false)

        if (pushMessageType === PushMessageType.NEW_MESSAGE || pushMessageType === PushMessageType.BROADCAST_NEW_MESSAGE) {
            notificationTracker.addTrackingData(message, notification, notificationTracker.getTrackingData(message).get()).await()
        }

        notification.setCategory(NotificationCompat.CATEGORY_MESSAGE)

        // A broadcast without a title is grouped under the sender's full name followed by "
        // sharecast". Other conversations use their full title.
        val groupName: String = if (conversation.isBroadcast) {
            conversation.title ?: (sender.fullName + " sharecast")
        } else {
            conversation.buildFullTitle()
        }
        notification.setGroup(groupName, false)

        // Sound rules for this notification. When the user is recording in the foreground, the
        // sound is silenced. New-message types play the MARCO_POLO sound at most once per 5 s. For
        // example, with a sound at t=10000, a message at t=13000 has a gap of 3000, so no sound is
        // set. A message at t=16000 has a gap of 6000, so it plays and t is stored. Every other
        // case makes no sound call and keeps the builder's setting.
        val currentTime: Long = System.currentTimeMillis()

        if (MPApplication.getInstance().isInForeground && MPApplication.getInstance().isRecording) {
            notification.useNotificationSound(null, NotificationSound.NONE)
        } else if ((
                pushMessageType === PushMessageType.NEW_MESSAGE ||
                    pushMessageType === PushMessageType.BROADCAST_NEW_MESSAGE
                ) &&
            !MPApplication.getInstance()
                .isRecording && currentTime - _lastNewMessageSoundTimeMs > MIN_NEW_MESSAGE_SOUND_PERIOD_MS
        ) {
            // Use the default new message sound.
            notification.useNotificationSound(
                intent.getStringExtra("mp_sound"),
                NotificationSound.MARCO_POLO
            )
            // The time is updated only when the sound is actually requested, so silenced
            // notifications don't push the next allowed sound further back.
            _lastNewMessageSoundTimeMs = currentTime
        }

        log.info(
            "Showing out-of-app notification for message: " +
                intent.getStringExtra("mid") + " conversation: " + intent.getStringExtra("cid") + " id=" + notificationID
        )
        // Shown under the conversation's stable id, so a second message in the same conversation
        // replaces this one rather than stacking.
        notification.show(notificationID, CancelMode.TIMEOUT)

        // Tracking comes after show and uses the tracking data read before the notification was
        // built.
        if (pushMessageType === PushMessageType.NEW_MESSAGE || pushMessageType === PushMessageType.BROADCAST_NEW_MESSAGE) {
            notificationTracker.track(message, trackingData).await()
        }

        // Start loading the video thumbnails while we wait
        val video = message.getVideo()
        if (video != null) {
            FrescoUtils.loadImageFromCacheOrDownload(video)
        }
    }

    /**
     * Shows a notification for an aggregate of unviewed messages in a conversation
     * using participant name and profile picture, and the number of unviewed messages.
     *
     * @param context
     * @param updateMode
     * @param unviewedCount
     * @param notificationId
     * @param conversation
     */
    @WorkerThread
    private fun showConversationNotificationForAggregate(
        context: Context,
        conversation: Conversation,
        unviewedCount: Int,
        notificationId: Int,
        updateMode: AggregateUpdateMode,
        forcePeeking: Boolean
    ) {
        // Takes the last unviewed message as the latest one. For groups and broadcasts it counts
        // unviewed messages per sender and skips messages whose sender is null. If no sender
        // remains, it returns without showing anything. Otherwise the 1:1 path is chosen. For
        // example, messages from A, B and A give the counts {A:2, B:1}.
        assertRunningOnQueue()

        // Throws at the !! below when the query yields null. An empty list leaves latestMessage
        // null.
        val unviewedMessages = conversation.queryUnviewedMessagesIncludingIntroMessage().get()

        var latestMessage: Message? = null
        if (unviewedMessages!!.isNotEmpty()) {
            latestMessage = unviewedMessages[unviewedMessages.size - 1]
        }

        when (conversation.getConversationType()) {
            ConversationType.GROUP, ConversationType.BROADCAST -> {
                val senderMessageCounts = HashMap<User, Int>()
                for (message in unviewedMessages) {
                    val sender = message.getCreator()

                    // NOTE: Sometimes the sender can be null, which causes the aggregate notification creation
                    // to fail. To avoid that we ignore messages with null senders.
                    if (sender != null) {
                        val previousCount = senderMessageCounts[sender]
                        if (previousCount != null) {
                            senderMessageCounts[sender] = previousCount + 1
                        } else {
                            senderMessageCounts[sender] = 1
                        }
                    }
                }
                if (senderMessageCounts.isEmpty()) {
                    log.warn(
                        "Trying create group aggregate notification with no sender-message counts: ${conversation.xid} id=$notificationId"
                    )
                    return
                }
                // The conversation's timeout alarm is removed before the aggregate takes over, so
                // it can't fire against the aggregate.
                cancelTimeout(context, conversation.getID())
                showConversationNotificationForGroupAggregate(
                    context,
                    conversation,
                    unviewedCount,
                    notificationId,
                    updateMode,
                    senderMessageCounts,
                    latestMessage,
                    forcePeeking
                )
            }
            ConversationType.ONE_ON_ONE, ConversationType.TESTBOT -> {
                cancelTimeout(context, conversation.getID())
                showConversationNotificationFor1On1Aggregate(
                    context,
                    conversation,
                    unviewedCount,
                    notificationId,
                    updateMode,
                    latestMessage,
                    forcePeeking
                )
            }
        }
    }

    @WorkerThread
    private fun showConversationNotificationForGroupAggregate(
        context: Context,
        conversation: Conversation,
        unviewedCount: Int,
        notificationId: Int,
        updateMode: AggregateUpdateMode,
        senderMessageCounts: HashMap<User, Int>,
        mostRecentMessage: Message?,
        forcePeeking: Boolean
    ) {
        // A muted conversation returns without showing or cancelling anything. With IF_VISIBLE, a
        // notification that is no longer visible is cancelled instead of redrawn. A latest message
        // with text, or with a transcript while transcript notifications are on, keeps its
        // single-message notification unchanged.
        assertRunningOnQueue()

        if (!conversation.shouldMuteNotifications()) {
            if (updateMode === AggregateUpdateMode.IF_VISIBLE) {
                if (!notificationIsVisible(notificationId)) {
                    log.debug(
                        "showConversationNotificationForGroupAggregate skipping " +
                            "because it's not visible, cid={}", conversation.xid
                    )
                    val notificationManager =
                        nativeNotificationManager(context)
                    if (notificationManager != null) {
                        // Tracker and system are cancelled directly here, without
                        // cancelNotification, so the visible set and the timeout alarm are left as
                        // they are.
                        notificationTracker.cancel(notificationId).await()
                        notificationManager.cancel(notificationId)
                    }
                    return
                }

                if (mostRecentMessage != null) {
                    // Don't override a shown transcription notification or text if we can prevent it.
                    if (areTranscriptsNotificationsEnabled &&
                        mostRecentMessage.getVideo()?.transcript != null
                    ) {
                        return // Leave the notification without an aggregate display.
                    }
                    if (mostRecentMessage.text != null) {
                        return // Leave the notification without an aggregate display.
                    }
                }
            }

            // With more than one sender, the text is the total-unread string, and an InboxStyle
            // has one line per sender. With exactly one sender, the text names that sender and
            // gives a count when it is more than 1. For example, {Ann:2, Bo:1} gives lines for Ann
            // with 2 and Bo with 1 and a total of 3. In that example, unviewedCount from the
            // caller goes into the text.
            val messageCountTuples = senderMessageCounts.entries

            val text: String
            var style: NotificationCompat.InboxStyle? = null
            var totalMessagesCount = 0
            if (messageCountTuples.size > 1) {
                text = context.getString(R.string.notification_new_video_multiple, unviewedCount)
                style = NotificationCompat.InboxStyle()
                style.setBigContentTitle(conversation.buildFullTitle())
                for ((sender, messageCount) in messageCountTuples) {
                    val senderName = sender.fullName
                    totalMessagesCount += messageCount
                    if (messageCount > 1) {
                        style.addLine(
                            context.getString(
                                R.string.notification_new_video_in_group_multiple,
                                senderName,
                                messageCount
                            )
                        )
                    } else {
                        style.addLine(
                            context.getString(
                                R.string.notification_new_video_in_group,
                                senderName
                            )
                        )
                    }
                }
            } else {
                // Just one person's messages in the group. Display just the one person's name.
                val (sender, messageCount) = messageCountTuples.iterator().next()
                val senderName = sender.fullName
                totalMessagesCount = messageCount
                text = if (messageCount > 1) {
                    context.getString(
                        R.string.notification_new_video_in_group_multiple,
                        senderName,
                        messageCount
                    )
                } else {
                    context.getString(R.string.notification_new_video_in_group, senderName)
                }
            }

            log.info(
                "Showing aggregate new-message notification for group conversation: ${conversation.xid} id=$notificationId"
            )

            // Without a latest message, the timestamp is 0.
            val title = conversation.buildFullTitle()
            // Use the latest unviewed message time as the notification time so it takes it's proper place
            // among other notifications.
            val timestamp = mostRecentMessage?.getCreatedAt()?.toEpochMilli() ?: 0L

            val notificationBuilder = NotificationBuilder(
                context,
                NEW_MESSAGE_AGGREGATE_PUSH_TYPE,
                conversation,
                title,
                text,
                timestamp
            )
                .addQuickReplyAction(notificationId)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)

            // In the foreground the aggregate goes to the missed-messages channel, and in the
            // background to Groups.
            if (MPApplication.getInstance().isInForeground) {
                notificationBuilder.setChannel(NotificationChannelId.MissedMessages)
            } else {
                notificationBuilder.setChannel(NotificationChannelId.Groups)
            }

            // Forced peeking raises the priority to the maximum while silencing the sound.
            // Otherwise the priority is high and the sound is left unset.
            if (forcePeeking) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                notificationBuilder.useNotificationSound(null, NotificationSound.NONE)
            } else {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            }

            for (sender in senderMessageCounts.keys) {
                notificationBuilder.setPerson(sender)
            }
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE)

            // The video preview is loaded only when a single sender gives no InboxStyle.
            // conversation.needsApproval is passed to loadPreviewFromCache together with the
            // latest message's video.
            if (style != null) {
                notificationBuilder.setStyle(style)
            } else if (mostRecentMessage != null) {
                notificationBuilder.loadPreviewFromCache(
                    mostRecentMessage.video,
                    conversation.needsApproval
                )
            }

            val groupName = conversation.buildFullTitle()
            notificationBuilder.setGroup(groupName, false)
            // The badge count is the sum of the per-sender counts, which leaves out null-sender
            // messages and can therefore be lower than unviewedCount.
            notificationBuilder.setCount(totalMessagesCount)
            notificationTracker.addTrackingData(conversation, notificationBuilder).await()
            // Aggregates are never cancelled on their own schedule. They disappear through
            // updateAggregateConversationNotification when the unread count drops to 0, or through
            // the other cancel paths.
            notificationBuilder.show(notificationId, CancelMode.NONE)
        }
    }

    @WorkerThread
    private fun showConversationNotificationFor1On1Aggregate(
        context: Context,
        conversation: Conversation,
        unviewedCount: Int,
        notificationId: Int,
        updateMode: AggregateUpdateMode,
        mostRecentMessage: Message?,
        forcePeeking: Boolean
    ) {
        // Follows the same mute and IF_VISIBLE rules as the group aggregate. For the test bot, the
        // title is its fixed name and the time is the login time converted from seconds to
        // milliseconds, so 1000 s gives 1000000 ms. Other conversations use the other user's name
        // and the latest message time, and return silently when there is no other user.
        assertRunningOnQueue()

        if (!conversation.shouldMuteNotifications()) {
            if (updateMode === AggregateUpdateMode.IF_VISIBLE) {
                if (!notificationIsVisible(notificationId)) {
                    log.debug(
                        "showConversationNotificationFor1On1Aggregate skipping because it's not visible, cid={}",
                        conversation.xid
                    )
                    val notificationManager =
                        nativeNotificationManager(context)
                    if (notificationManager != null) {
                        notificationTracker.cancel(notificationId).await()
                        notificationManager.cancel(notificationId)
                    }
                    return
                }

                if (mostRecentMessage != null) {
                    // Don't override a shown transcription notification or text if we can prevent it.
                    if (areTranscriptsNotificationsEnabled &&
                        mostRecentMessage.getVideo()?.transcript != null
                    ) {
                        return
                    }
                    if (mostRecentMessage.text != null) {
                        return // Leave the notification without an aggregate display.
                    }
                }
            }

            var senderName: String?
            var timestamp: Long = 0
            if (conversation.isTestBotConversation) {
                senderName = context.getString(R.string.conversation_polobot_name)
                // getLoginTime is converted to Long before TimeUnit turns seconds into
                // milliseconds.
                timestamp = TimeUnit.SECONDS.toMillis(userManager.getLoginTime().toLong())
            } else {
                senderName = conversation.otherUser?.fullName ?: return
                if (mostRecentMessage != null) {
                    // Use the latest unviewed message time as the notification time so it takes it's
                    // proper place among other notifications.
                    timestamp = mostRecentMessage.getCreatedAt()?.toEpochMilli() ?: 0
                }
            }

            // An unread count of 2 or more gives the numbered string. A count of 1, or 0, gives
            // the single-video string.
            val notificationText: String = if (unviewedCount > 1) {
                context.getString(R.string.notification_new_video_multiple, unviewedCount)
            } else {
                context.getString(R.string.notification_new_video)
            }

            log.info(
                "Showing aggregate new-message notification for 1:1 conversation: ${conversation.xid}"
            )

            val notificationBuilder = NotificationBuilder(
                context,
                NEW_MESSAGE_AGGREGATE_PUSH_TYPE,
                conversation,
                senderName,
                notificationText,
                timestamp
            )
                .addQuickReplyAction(notificationId)
                .setPerson(conversation.otherUser)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)

            // Same foreground rule as for groups, except the background channel is Chats.
            if (MPApplication.getInstance().isInForeground) {
                notificationBuilder.setChannel(NotificationChannelId.MissedMessages)
            } else {
                notificationBuilder.setChannel(NotificationChannelId.Chats)
            }

            if (forcePeeking) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                notificationBuilder.useNotificationSound(null, NotificationSound.NONE)
            } else {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            }

            notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE)

            // The preview always comes from the latest message when one exists, because a 1:1
            // aggregate has no inbox style.
            if (mostRecentMessage != null) {
                notificationBuilder.loadPreviewFromCache(
                    mostRecentMessage.video,
                    conversation.needsApproval
                )
            }

            val groupName = conversation.buildFullTitle()
            notificationBuilder.setGroup(groupName, false)
            // The badge count here is unviewedCount as given by the caller.
            notificationBuilder.setCount(unviewedCount)

            notificationTracker.addTrackingData(conversation, notificationBuilder).await()
            notificationBuilder.show(notificationId, CancelMode.NONE)
        }
    }

    @WorkerThread
    private fun showInviteeSignupNotification(context: Context, intent: Intent) {
        // Needs an "alert" text and returns without one. The contact fields of the push are copied
        // into the click intent so the screen it opens can use them. The notification goes away
        // when a conversation is opened.
        assertRunningOnQueue()
        val messageText = intent.getStringExtra("alert") ?: return
        val pushParams = PushManager.parsePushParams(intent).get()
        val (conversation, sender) = pushParams

        val type = intent.getStringExtra("type")
        val soundOverride = intent.getStringExtra("mp_sound")

        val now: Long = System.currentTimeMillis()
        val builder = NotificationBuilder(context, type!!, conversation, null, messageText, now)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setChannel(
                notificationChannelForPush(
                    PushMessageType.INVITEE_SIGNED_UP,
                    intent
                )
            )
        builder.useNotificationSound(soundOverride, NotificationSound.SYSTEM_DEFAULT)
        builder.setPerson(sender)
        builder.setCategory(NotificationCompat.CATEGORY_SOCIAL)

        // Starts from the builder's default content intent, and setContentIntent then installs it
        // with the added extras.
        val clickIntent: Intent = builder.createDefaultContentIntent()
        // UID
        clickIntent.putExtra("uid", intent.getStringExtra("uid"))

        // external id
        clickIntent.putExtra("external_id", intent.getStringExtra("external_id"))

        clickIntent.putExtra("cid", intent.getStringExtra("cid"))

        clickIntent.putExtra("fname", intent.getStringExtra("fname"))
        clickIntent.putExtra("lname", intent.getStringExtra("lname"))
        clickIntent.putExtra("birthday", intent.getStringExtra("birthday"))
        clickIntent.putExtra("signup_at", intent.getStringExtra("signup_at"))
        clickIntent.putExtra("last_active", intent.getStringExtra("last_active"))

        builder.setContentIntent(clickIntent)

        val notificationIdObservable = NotificationID.next()

        val id: Int = notificationIdObservable.get()
        builder.show(id, CancelMode.CONVERSATION_OPEN)
    }

    @WorkerThread
    private fun showGroupJoinNotification(context: Context, intent: Intent) {
        // The conversation and the sender are both required. The text uses the sender's short
        // name, and the title is the group's full title.
        assertRunningOnQueue()
        val pushParams = PushManager.parsePushParams(intent).get()
        val (conversation, sender) = pushParams
        if (conversation == null) {
            log.warn("Trying to show group join notification with null conversation!")
            return
        }

        if (sender == null) {
            log.error("Trying to show group join notification without a user")
            return
        }

        val messageText = context.getString(
            R.string.group_share_join_notification,
            sender.shortName
        )
        val conversationTitle = conversation.buildFullTitle()
        val type = intent.getStringExtra("type")
        val soundOverride = intent.getStringExtra("mp_sound")

        val now: Long = System.currentTimeMillis()
        // A missing "type" string throws here.
        val message = NotificationBuilder(context, type!!, conversation, conversationTitle, messageText, now)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setChannel(notificationChannelForPush(PushMessageType.GROUP_JOIN, intent))
            .useNotificationSound(soundOverride, NotificationSound.SYSTEM_DEFAULT)
        message.setPerson(sender)
        message.setCategory(NotificationCompat.CATEGORY_SOCIAL)

        val notificationIdObservable = NotificationID.next()
        val id: Int = notificationIdObservable.get()
        message.show(id, CancelMode.CONVERSATION_OPEN)
    }

    @WorkerThread
    private fun showSilentBroadcastNotification(
        context: Context,
        intent: Intent,
        openConversation: Boolean
    ) {
        // Conversation, type enum and type string are all required. The notification is silent but
        // has maximum priority, and it goes away on conversation open.
        assertRunningOnQueue()
        val pushParams = PushManager.parsePushParams(intent).get()
        val (conversation) = pushParams
        if (conversation == null) {
            log.warn("Trying to show broadcast notification with null conversation!")
            return
        }

        val pushMessageType = intent.getSerializableExtra("type_enum") as? PushMessageType
        if (pushMessageType == null) {
            log.warn("Trying to show broadcast notification with null type!")
            return
        }
        val type = intent.getStringExtra("type")
        if (type == null) {
            log.warn("Trying to show broadcast notification with null type!")
            return
        }

        val title = intent.getStringExtra("alert_title")
        val text = intent.getStringExtra("alert")

        // The conversation is only attached when it should be opened from the notification.
        val cxt = if (openConversation) conversation else null
        val now: Long = System.currentTimeMillis()
        val message = NotificationBuilder(context, type, cxt, title, text, now)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setChannel(notificationChannelForPush(pushMessageType, intent))
            .useNotificationSound(null, NotificationSound.NONE)
            .setCategory(NotificationCompat.CATEGORY_SOCIAL)

        val notificationIdObservable = NotificationID.next()
        val id: Int = notificationIdObservable.get()
        message.show(id, CancelMode.CONVERSATION_OPEN)
    }

    @WorkerThread
    private fun showDoYouKnowNotification(context: Context, intent: Intent) {
        // A fresh id and no conversation. The sender is attached as a person, and setActionForType
        // sets what the notification does for DO_YOU_KNOW.
        assertRunningOnQueue()
        val messageText = intent.getStringExtra("alert") ?: return
        val pushParams = PushManager.parsePushParams(intent).get()
        val (_, sender) = pushParams

        val type = intent.getStringExtra("type")
        val soundOverride = intent.getStringExtra("mp_sound")

        val now: Long = System.currentTimeMillis()
        val message = NotificationBuilder(context, type!!, null, null, messageText, now)
            .setActionForType(PushMessageType.DO_YOU_KNOW)
            .setChannel(notificationChannelForPush(PushMessageType.DO_YOU_KNOW, intent))
        message.useNotificationSound(soundOverride, NotificationSound.SYSTEM_DEFAULT)
        message.setPerson(sender)
        message.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)

        val notificationIdObservable = NotificationID.next()
        val id: Int = notificationIdObservable.get()
        message.show(id, CancelMode.APP_OPEN)
    }

    /**
     * Shows a notification for a new reaction added.
     * @param context Activity context
     * @param intent Push intent
     */
    @WorkerThread
    private fun showNewReactionNotification(context: Context, intent: Intent) {
        // Requires the vid, mid and uid extras, plus a stored message and user for them. Any of
        // these missing returns without a notification. Only messages created by the current user
        // get a reaction notification, shown with VIDEO_REACTION_PLAY.
        assertRunningOnQueue()
        if (intent.extras != null) {
            val bundle = intent.extras
            val videoXID = bundle!!["vid"] as String?
            val messageXID = bundle["mid"] as String?
            val userXID = bundle["uid"] as String?

            if (messageXID == null || userXID == null) {
                return
            }
            val message = Message.queryByXid(messageXID).get() ?: return
            val user = User.queryByXid(userXID).get() ?: return
            if (videoXID == null) {
                return
            }

            // Applies only in the foreground, and suppresses the notification when
            // willAutoplayVideoReaction holds.
            if (MPApplication.getInstance().isInForeground) {
                // Prevent this notification if reaction will auto play
                if (willAutoplayVideoReaction(message)) {
                    log.info(
                        "Not showing reaction notification due to auto play message {}",
                        message.xid
                    )
                    return
                }
            }
            if (message.getCreatorXID() == User.currentUserXID()) {
                val conversation = message.conversation

                val groupName = conversation.buildFullTitle()
                val text = context.getString(R.string.new_message_notification_video_reaction)
                // The localized template is filled with the reacting user's short name.
                val messageText = String.format(text, user.getShortName())
                val now: Long = System.currentTimeMillis()
                // "outbound" is the type string given to NotificationBuilder for this
                // notification.
                val notificationBuilder =
                    NotificationBuilder(context, "outbound", conversation, groupName, messageText, now)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .useNotificationSound(null, NotificationSound.SYSTEM_DEFAULT)
                        .setChannel(NotificationChannelId.VideoReactions)
                        .setVideoReaction(videoXID)
                        .setMessage(message)
                val notificationIdObservable = NotificationID.next()
                val id: Int = notificationIdObservable.get()
                notificationBuilder.show(id, CancelMode.VIDEO_REACTION_PLAY)
            }
        }
    }

    @WorkerThread
    private fun showSecondsNotification(context: Context, intent: Intent) {
        // SECONDS_VIEWED and SECONDS_ADDED are shown only when seconds are enabled.
        // SECONDS_SUBSCRIBED always passes. A push without an "alert" text shows nothing.
        assertRunningOnQueue()
        val pushParams = PushManager.parsePushParams(intent).get()
        val (_, sender) = pushParams

        val pushType = intent.getSerializableExtra("type_enum") as PushMessageType

        // SECONDS_SUBSCRIBED always passes this gate. The other types need
        // SecondsFeatures.shouldHaveSeconds.
        if (!SecondsFeatures.shouldHaveSeconds &&
            pushType !== PushMessageType.SECONDS_SUBSCRIBED
        ) {
            return
        }

        val text = intent.getStringExtra("alert") ?: return
        val type = intent.getStringExtra("type")

        val now: Long = System.currentTimeMillis()
        val notificationBuilder = NotificationBuilder(context, type!!, null, null, text, now)
        notificationBuilder.setChannel(
            notificationChannelForPush(
                pushType,
                intent
            )
        )
        notificationBuilder.setPerson(sender)
        notificationBuilder.setUserForSeconds(sender)
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SOCIAL)

        val secondsPushType = intent.getSerializableExtra("type_enum") as PushMessageType
        when (secondsPushType) {
            // Views and additions are grouped under the type name and use a per-sender id. A
            // repeat push from the same sender therefore replaces the previous one. A null sender
            // gets a warning and no notification.
            PushMessageType.SECONDS_VIEWED -> if (sender != null) {
                notificationBuilder.setGroup(secondsPushType.name, true)
                val style = NotificationCompat.InboxStyle()
                    .addLine(text)
                notificationBuilder.setStyle(style)
                val obs = NotificationID.forSecondsViewed(sender)

                val id: Int = obs.get()
                notificationBuilder.show(id, CancelMode.APP_OPEN)
            } else {
                log.warn("sender null for SECONDS_VIEWED notification")
            }
            PushMessageType.SECONDS_ADDED -> if (sender != null) {
                notificationBuilder.setGroup(secondsPushType.name, true)
                val style = NotificationCompat.InboxStyle()
                    .addLine(text)
                notificationBuilder.setStyle(style)
                val obs = NotificationID.forSecondsAdded(sender)

                val id: Int = obs.get()
                notificationBuilder.show(id, CancelMode.APP_OPEN)
            } else {
                log.warn("sender null for SECONDS_ADDED notification")
            }
            // Looks up the sender's latest second, blocking on the first value of the Flow with
            // runBlocking. It then loads that second's thumbnail, blocking on the future. A
            // thumbnail becomes a BigPictureStyle, and a missing sender, a missing second or a
            // failed load falls back to BigTextStyle.
            PushMessageType.SECONDS_SUBSCRIBED -> {
                var thumbnail: Bitmap? = null

                val secondRoom = sender?.xid?.let {
                    runBlocking {
                        secondRoomLookup(it)
                    }
                }
                val imageFuture = if (secondRoom != null) {
                    val imageRequest = SecondsContentRequest(secondRoom)
                    MPImageLoader.Builder.with(context).asBitmap(imageRequest.thumbImageRequest)
                } else {
                    null
                }
                if (imageFuture != null) {
                    try {
                        // Any exception from the load is logged, and the text style is used
                        // instead.
                        thumbnail = imageFuture.get()
                    } catch (e: Exception) {
                        Log.e("NotificationManager", "Could not load thumbnail for secs-subscribed", e)
                    }
                }

                if (thumbnail != null) {
                    val style = NotificationCompat.BigPictureStyle()
                        .bigPicture(thumbnail)
                        .bigLargeIcon(thumbnail)
                    notificationBuilder.setStyle(style)
                } else {
                    val style = NotificationCompat.BigTextStyle()
                        .bigText(text)
                    notificationBuilder.setStyle(style)
                }
                // cancel(false) doesn't interrupt, and it has no effect once get has completed.
                imageFuture?.cancel(false)

                val notificationIdObservable = NotificationID.next()
                val id: Int = notificationIdObservable.get()
                notificationBuilder.show(id, CancelMode.APP_OPEN)
            }
            else -> {
                val notificationStyle = NotificationCompat.BigTextStyle()
                    .bigText(text)
                notificationBuilder.setStyle(notificationStyle)

                val notificationIdObservable = NotificationID.next()
                val id: Int = notificationIdObservable.get()
                notificationBuilder.show(id, CancelMode.NONE)
            }
        }
    }

    @WorkerThread
    private fun showUnwatchedReminderNotification(context: Context, intent: Intent) {
        // Title and text may be null and are passed through as they are. A missing "type" throws.
        // showReminders sets the click action, and the notification goes away on app open.
        assertRunningOnQueue()
        val text = intent.getStringExtra("alert")
        val title = intent.getStringExtra("alert_title")
        val type = intent.getStringExtra("type")
        val soundOverride = intent.getStringExtra("mp_sound")

        val id = notificationChannelForPush(
            PushMessageType.UNWATCHED_REMINDER,
            intent
        )
        val now: Long = System.currentTimeMillis()
        val notificationBuilder = NotificationBuilder(context, type!!, null, title, text, now)
            .setChannel(id)
        notificationBuilder.useNotificationSound(soundOverride, NotificationSound.SYSTEM_DEFAULT)
        notificationBuilder.showReminders()
        val notificationIdObservable = NotificationID.next()
        val notificationID: Int = notificationIdObservable.get()
        notificationBuilder.show(notificationID, CancelMode.APP_OPEN)
    }

    @WorkerThread
    private fun showPlanOptionsNotification(context: Context, intent: Intent) {
        // Same shape as the reminder notification. showPlanOptions sets what a tap opens.
        assertRunningOnQueue()
        val text = intent.getStringExtra("alert")
        val title = intent.getStringExtra("alert_title")
        val type = intent.getStringExtra("type")
        val soundOverride = intent.getStringExtra("mp_sound")

        val id = notificationChannelForPush(PushMessageType.CMS_SHOW_PLANS, intent)
        val now: Long = System.currentTimeMillis()
        val notificationBuilder = NotificationBuilder(context, type!!, null, title, text, now)
            .setChannel(id)
        notificationBuilder.useNotificationSound(soundOverride, NotificationSound.SYSTEM_DEFAULT)
        notificationBuilder.showPlanOptions()
        val notificationIdObservable = NotificationID.next()
        val notificationID: Int = notificationIdObservable.get()
        notificationBuilder.show(notificationID, CancelMode.APP_OPEN)
    }

    @WorkerThread
    private fun showPlusSubscriptionNotification(context: Context, intent: Intent) {
        // Same shape again. showPlusSubscription sets the subscription screen as the target.
        assertRunningOnQueue()
        val text = intent.getStringExtra("alert")
        val title = intent.getStringExtra("alert_title")
        val type = intent.getStringExtra("type")
        val soundOverride = intent.getStringExtra("mp_sound")

        val id = notificationChannelForPush(
            PushMessageType.CMS_SHOW_MANAGE_SUBSCRIPTIONS,
            intent
        )
        val now: Long = System.currentTimeMillis()
        val notificationBuilder = NotificationBuilder(context, type!!, null, title, text, now)
            .setChannel(id)
        notificationBuilder.useNotificationSound(soundOverride, NotificationSound.SYSTEM_DEFAULT)
        notificationBuilder.showPlusSubscription()
        val notificationIdObservable = NotificationID.next()
        val notificationID: Int = notificationIdObservable.get()
        notificationBuilder.show(notificationID, CancelMode.APP_OPEN)
    }

    @WorkerThread
    private fun showBroadcastOwnerNotification(
        context: Context,
        intent: Intent,
        channelId: NotificationChannelId
    ) {
        // Needs an "alert" text. An optional "vrid" extra links the notification to a video
        // response through setVideoResponse. The notification goes away on app open.
        assertRunningOnQueue()
        val text = intent.getStringExtra("alert") ?: return
        val title = intent.getStringExtra("alert_title")
        val videoReactionID = intent.getStringExtra("vrid")

        val pushParams = PushManager.parsePushParams(intent).get()
        val (conversation) = pushParams

        val type = intent.getStringExtra("type")
        val soundOverride = intent.getStringExtra("mp_sound")

        val now: Long = System.currentTimeMillis()
        val notificationBuilder = NotificationBuilder(context, type!!, conversation, title, text, now)
            .setChannel(channelId)

        if (videoReactionID != null) {
            notificationBuilder.setVideoResponse(videoReactionID)
        }

        notificationBuilder.useNotificationSound(soundOverride, NotificationSound.SYSTEM_DEFAULT)
        notificationBuilder.showBroadcastInteractions()
        val notificationIdObservable = NotificationID.next()
        val notificationID: Int = notificationIdObservable.get()
        notificationBuilder.show(notificationID, CancelMode.APP_OPEN)
    }

    @WorkerThread
    private fun showProMembershipReceivedNotification(
        context: Context,
        intent: Intent,
        channelId: NotificationChannelId
    ) {
        // The text built from the sender's full name wins. Without a sender, the "alert" extra is
        // used, and without either nothing is shown. A missing "alert_title" throws, as does a
        // missing "type".
        assertRunningOnQueue()

        val pushParams = PushManager.parsePushParams(intent).get()
        var text: String? = null

        pushParams.sender?.let {
            text = context.getString(R.string.pro_membership_received_notification_text, it.fullName)
        }

        if (text == null) {
            text = intent.getStringExtra("alert")
            if (text == null) return
        }
        val titleAndMessage = TitleAndTextData(
            intent.getStringExtra("alert_title")!!,
            text!!
        )
        val type = intent.getStringExtra("type")
        val soundOverride = intent.getStringExtra("mp_sound")

        showNotification(
            context,
            type!!,
            channelId,
            null,
            titleAndMessage.title,
            titleAndMessage.text,
            CancelMode.APP_OPEN,
            soundOverride,
            NotificationSound.SYSTEM_DEFAULT
        )
    }

    private fun getAlarmManager(context: Context): AlarmManager {
        // The cast throws if the service isn't an AlarmManager.
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Cancel the cancellation of notifications set to cancel for a particular Conversation.
     *
     * @param context - Activity context
     * @param id - notification id
     */
    @WorkerThread
    private fun cancelTimeout(context: Context, id: Int, conversationID: Int) {
        // Rebuilds the cancel PendingIntent with the same request code and receiver.
        // AlarmManager.cancel then removes any alarm registered with an equal PendingIntent. With
        // no alarm set, nothing happens.
        assertRunningOnQueue()
        val pendingIntent =
            createCancelPendingIntent(context, id, conversationID)
        val alarmManager = getAlarmManager(context)
        alarmManager.cancel(pendingIntent)
    }

    @WorkerThread
    private fun cancelTimeout(context: Context, conversationID: Int) {
        assertRunningOnQueue()
        // Resolves the conversation's notification id first. A null id leaves any alarm in place.
        val obs = NotificationID.forConversation(conversationID)
        obs.get()?.let {
            cancelTimeout(context, it, conversationID)
        }
    }

    @WorkerThread
    private fun notificationIsVisible(id: Int): Boolean {
        assertRunningOnQueue()
        val isVisible: Boolean
        val visibleNotificationIds =
            preferences.getObject("VISIBLE_NOTIFICATION_IDS") as HashSet<Int>?
        PlatformUtils.AssertNonnull(visibleNotificationIds)
        isVisible = visibleNotificationIds!!.contains(id)
        return isVisible
    }

    // ------------------------------------------------------------------------------
    // Scheduled Notifications
    //
    @WorkerThread
    private fun getScheduledPendingIntent(
        scheduledNotificationType: ScheduledNotificationType,
        context: Context,
        pendingIntentFlag: Int
    ): PendingIntent? {
        // The id for each scheduled type doubles as the request code, so each type has at most one
        // alarm PendingIntent. With FLAG_NO_CREATE, Android returns null when no matching
        // PendingIntent exists. The !! throws when no id is available for the type.
        assertRunningOnQueue()
        val id = NotificationID.forScheduledNotification(scheduledNotificationType).get()!!
        val intent = Intent(context, ScheduledNotificationPublisher::class.java)
        intent.putExtra(
            SCHEDULED_NOTIFICATION_TYPE_STRING_KEY,
            scheduledNotificationType.name
        )
        intent.putExtra(SCHEDULED_NOTIFICATION_ID_KEY, id)
        return PendingIntent.getBroadcast(context, id, intent, pendingIntentFlag)
    }

    /**
     * Schedules a future system notification to be fired. The notification is shown by
     * `showScheduledNotification()` when the alarm fires (e.g. `triggerTime` is passed).
     * @param scheduledNotificationType `ScheduledNotificationType` to schedule.
     * @param triggerTime `Instant` time the alarm should be fired
     * @param context `Context` used for alarms and notifications
     */
    fun scheduleNotification(
        scheduledNotificationType: ScheduledNotificationType,
        triggerTime: Instant,
        context: Context
    ) {
        // Uses RTC_WAKEUP with the trigger's epoch milliseconds, so the alarm follows wall-clock
        // time and wakes the device. Scheduling the same type again reuses the equal
        // PendingIntent, and AlarmManager replaces the earlier alarm.
        _dispatchQueue.submitTask {
            val pendingIntent = getScheduledPendingIntent(
                scheduledNotificationType,
                context,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            if (pendingIntent == null) {
                log.warn("Failed to create pending intent for scheduled notification: {}", scheduledNotificationType.typeString)
                return@submitTask
            }

            val alarmManager = getAlarmManager(context)
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime.toEpochMilli(), pendingIntent)
        }
    }

    /**
     * Cancels an already scheduled notification.
     * @param scheduledNotificationType `ScheduledNotificationType` to cancel.
     * @param context `Context` used for cancelling notifications.
     */
    fun cancelNotification(
        scheduledNotificationType: ScheduledNotificationType,
        context: Context
    ) {
        // FLAG_NO_CREATE keeps the call from creating a PendingIntent just to cancel it. A null
        // result means nothing was scheduled for this type.
        _dispatchQueue.submitTask {
            val alarmManager = getAlarmManager(context)
            val intent = getScheduledPendingIntent(
                scheduledNotificationType,
                context,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE
            )
            if (intent != null) {
                log.debug(
                    "Cancelling pending intent for scheduled notification: {}",
                    scheduledNotificationType.typeString
                )
                alarmManager.cancel(intent)
            }
        }
    }

    /**
     * Shows an already scheduled notification using data bound within the Android alarm passed in
     * through `intent`. Called from `ScheduledNotificationPublisher`.
     * @param context `Context` used for notifications.
     * @param intent Alarm intent.
     */
    fun showScheduledNotification(context: Context, intent: Intent) {
        // Not queued. A missing id becomes 0, and a type string that can't be parsed is logged and
        // shown nothing.
        val typeString = intent.getStringExtra(SCHEDULED_NOTIFICATION_TYPE_STRING_KEY)
        val id = intent.getIntExtra(SCHEDULED_NOTIFICATION_ID_KEY, 0)

        fun getString(resource: Int): String {
            return context.getString(resource)
        }

        val scheduledNotificationType = ScheduledNotificationType.from(typeString)
        if (scheduledNotificationType == null) {
            log.error("Could not interpret ScheduledNotificationType from string: {}", typeString)
            return
        }
        val title: String
        val body: String

        // Both branches assign title and body, so the two vals are definitely set after this when.
        when (scheduledNotificationType) {
            ScheduledNotificationType.FAMILY_SUBSCRIPTION_MEMBER_REMINDER -> {
                title = getString(R.string.notification_family_subscription_member_reminder_title)
                body = getString(R.string.notification_family_subscription_member_reminder_body)
            }
            ScheduledNotificationType.TRIAL_TIMELINE_TRIAL_ABOUT_TO_EXPIRE -> {
                title = getString(R.string.trial_timeline_notification_title)
                body = getString(R.string.trial_timeline_notification_body)
            }
        }

        val notificationBuilder = NotificationBuilder(
            context,
            scheduledNotificationType.typeString,
            null,
            title,
            body,
            System.currentTimeMillis()
        )
            .setChannel(NotificationChannelId.Uncategorized)
        // Chooses the screen the notification opens: family plan members for the member reminder,
        // the subscription screen when the trial is about to end.
        when (scheduledNotificationType) {
            ScheduledNotificationType.FAMILY_SUBSCRIPTION_MEMBER_REMINDER -> notificationBuilder.showFamilyPlanMembers()
            ScheduledNotificationType.TRIAL_TIMELINE_TRIAL_ABOUT_TO_EXPIRE -> notificationBuilder.showPlusSubscription()
        }

        // Scheduled notifications go away on app open.
        notificationBuilder.show(id, CancelMode.APP_OPEN)
    }

    private fun assertRunningOnQueue() {
        _dispatchQueue.assertRunningOnQueue()
    }

    /**
     * Returns null when the system service isn't a NotificationManager. Callers then return or
     * skip cancelling.
     */
    private fun nativeNotificationManager(context: Context): android.app.NotificationManager? {
        val nManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
        return if (nManager is android.app.NotificationManager) {
            nManager
        } else null
    }

    /**
     * Holds the title and body pair that the builders receive.
     */
    class TitleAndTextData(val title: String, val text: String)

    /**
     * Returns the title and text strings to be set on the notification for a new message push.
     *
     * @param context - Activity context to use to build resource strings
     * @param pushIntent - The received push intent
     * @param message - The message for the notification.
     */
    private fun getNewMessageTitleAndText(context: Context, pushIntent: Intent, message: Message): TitleAndTextData {
        /**
         * The checks run in a fixed order: seconds reply, then photo, then imported video, then
         * text message, then plain video. Within each case, group and broadcast conversations use
         * the group title, 1:1 and bot conversations use the sender's name, and the urgent flag
         * switches to urgent strings where it applies.
         */
        var text: String?
        val conversation = message.conversation
        val sender = message.creator

        val isPhotoPolo = message.isPhotoPolo
        val hasText = message.text != null

        val urgent = message.urgent
        /**
         * Seconds replies come first, so urgency and conversation type don't change their text.
         */
        if (message.isSecondsReply) {
            text = context.getString(R.string.notification_new_video_seconds_reply)
            return TitleAndTextData(
                sender.fullName,
                text
            )
        }

        /**
         * A photo message in a group names the sender in the text. Urgent photos also change the
         * title.
         */
        if (isPhotoPolo) {
            return when (conversation!!.getConversationType()) {
                ConversationType.GROUP, ConversationType.BROADCAST -> {
                    val groupTitle = conversation.buildFullTitle()
                    if (urgent) {
                        val title = context.getString(R.string.urgent_new_message_notification_view_group_title, groupTitle)
                        text = context.getString(R.string.urgent_new_message_notification_view_group_photo_polo, sender.fullName)
                        TitleAndTextData(
                            title,
                            text
                        )
                    } else {
                        text = context.getString(R.string.new_message_notification_view_group_photo_polo, sender.fullName)
                        TitleAndTextData(
                            groupTitle,
                            text
                        )
                    }
                }
                // In 1:1 conversations the sender's name is the title unless the message is
                // urgent, in which case the urgent title contains it.
                ConversationType.ONE_ON_ONE, ConversationType.TESTBOT -> if (urgent) {
                    val title = context.getString(R.string.urgent_new_message_notification_view_title, sender.fullName)
                    text = context.getString(R.string.urgent_new_message_notification_view_photo_polo)
                    TitleAndTextData(
                        title,
                        text
                    )
                } else {
                    text = context.getString(R.string.new_message_notification_view_photo_polo)
                    TitleAndTextData(
                        sender.fullName,
                        text
                    )
                }
            }
        } else if (message.imported) {
            return when (conversation!!.getConversationType()) {
                ConversationType.GROUP, ConversationType.BROADCAST -> {
                    text = context.getString(R.string.new_message_notification_view_group_imported_video, sender.fullName)
                    TitleAndTextData(
                        conversation.buildFullTitle(),
                        text
                    )
                }
                ConversationType.ONE_ON_ONE, ConversationType.TESTBOT -> {
                    text = context.getString(R.string.new_message_notification_view_imported_video)
                    TitleAndTextData(
                        sender.fullName,
                        text
                    )
                }
            }
        } else if (hasText) {
            // Boolean.valueOf(String) is true only for "true" in any letter case, so a missing
            // extra gives false.
            val textContainsLink = java.lang.Boolean.valueOf(
                pushIntent.getStringExtra("text_contains_link")
            )
            return when (conversation!!.getConversationType()) {
                ConversationType.GROUP, ConversationType.BROADCAST -> {
                    val groupTitle = conversation.buildFullTitle()

                    // The urgent text in a group always shows the message text, even when it
                    // contains a link.
                    if (urgent) {
                        val title = context.getString(R.string.urgent_notification_new_text_group_title, sender.shortName, groupTitle)
                        TitleAndTextData(
                            title,
                            message.text!!
                        )
                    } else {
                        text = message.text
                        val title = context.getString(R.string.notification_new_text_group_title, sender.shortName, groupTitle)
                        // When the push reports a link, the message text is replaced by a generic
                        // link string naming the sender.
                        if (textContainsLink) {
                            text = context.getString(R.string.new_message_with_link_group_message, sender.shortName)
                        }
                        TitleAndTextData(
                            title,
                            text!!
                        )
                    }
                }
                ConversationType.ONE_ON_ONE, ConversationType.TESTBOT -> {
                    text = message.text
                    if (urgent) {
                        val title = context.getString(R.string.urgent_notification_new_text_title, sender.fullName)
                        // As in groups, urgent 1:1 messages keep the raw text whatever the link
                        // flag says.
                        text = message.text
                        TitleAndTextData(
                            title,
                            text!!
                        )
                    } else {
                        text = message.text
                        if (textContainsLink) {
                            text = context.getString(R.string.new_message_with_link_one_on_one_message)
                        }
                        TitleAndTextData(
                            sender.fullName,
                            text!!
                        )
                    }
                }
            }
        }

        // Is plain video message.
        var transcript: String?
        val v = message.getVideo()
        transcript = v?.transcript

        if (transcript == null) {
            transcript = pushIntent.getStringExtra("text_transcript")
        }

        /**
         * In groups, an available transcript with the setting on gives text that combines the
         * sender and the transcript. Otherwise the text says the sender is talking. The title is
         * always the group title.
         */
        return when (conversation!!.getConversationType()) {
            ConversationType.GROUP, ConversationType.BROADCAST -> {
                var result: TitleAndTextData? = null
                if (areTranscriptsNotificationsEnabled && transcript != null) {
                    val groupTitle = conversation.buildFullTitle()
                    text = context.getString(R.string.notification_new_video_transcript_to_group, sender.fullName, transcript)
                    result = TitleAndTextData(
                        groupTitle,
                        text
                    )
                }
                if (result == null) {
                    val groupTitle = conversation.buildFullTitle()
                    text = context.getString(R.string.notification_new_video_talking_to_group, sender.fullName)
                    result = TitleAndTextData(
                        groupTitle,
                        text
                    )
                }
                result
            }
            // In 1:1 conversations with a transcript and the setting on, the title becomes the
            // transcript-to-you string with the sender's name, and the body is the transcript
            // itself. Otherwise the sender's name is the title and the talking-to-you string the
            // body.
            ConversationType.ONE_ON_ONE, ConversationType.TESTBOT -> {
                var result: TitleAndTextData? = null

                if (areTranscriptsNotificationsEnabled) {
                    if (transcript != null) {
                        text = context.getString(
                            R.string.notification_new_video_transcript_to_you,
                            sender.fullName
                        )
                        result = TitleAndTextData(
                            text,
                            transcript
                        )
                    }
                }

                if (result == null) {
                    text = context.getString(R.string.notification_new_video_talking_to_you)
                    result = TitleAndTextData(
                        sender.fullName,
                        text
                    )
                }
                result
            }
        }
    }
}
