/*
 * Wraps one NotificationCompat.Builder behind fluent setters that set the text, channel, sound,
 * actions and extras, plus flags that decide what the tap opens. Calling show(id, cancelMode)
 * assembles the notification. It builds the tap and dismiss PendingIntents from the current state,
 * records the id under the cancel rules for the chosen mode, and posts through the system
 * NotificationManager. The extras bundle holds values such as message and video ids, which show()
 * and createDefaultContentIntent read back when the intents are built. Setters must therefore run
 * before show(). setChannel and setUserForSeconds must also run before setGroup for the group
 * summary to inherit them.
 */
package co.prisator.marcopolo.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.ContactsContract
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.notifications.data.ConversationNotificationInfo
import co.prisator.datalayer.notifications.data.UserNotificationInfo
import co.prisator.datalayer.notifications.data.VideoNotificationInfo
import co.prisator.datalayer.notifications.data.id
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.PushMessageType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.features.ConversationApproval
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.notifications.NotificationManager.CancelMode
import co.prisator.marcopolo.notifications.NotificationManager.NotificationSound
import co.prisator.marcopolo.push.NotificationReplyService
import co.prisator.marcopolo.services.DeletedNotificationReceiver
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.pass
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Applies the title, text and creation time at construction. A cached conversation image becomes
 * the large icon only when the conversation needs no approval.
 */
class NotificationBuilder(
    private val _context: Context,
    private val _typeString: String,
    private val _conversation: ConversationNotificationInfo?,
    private val _title: String?,
    text: String?,
    creationTime: Long,
) {

    /**
     * The only builder that gets posted; every setter writes into it, and its extras bundle also
     * serves as storage read back by show() and createDefaultContentIntent.
     */
    private val _builder: NotificationCompat.Builder
    private val conversationApproval: ConversationApproval by
    lazy { _context.appComponent.conversationApproval }
    /**
     * Passed to createLaunchIntent when the default content intent is built; setActionForType
     * replaces it.
     */
    private var _action = ".PUSH_NOTIFICATION_ACTION"
    private var _contentIntent: Intent? = null
    /**
     * Read by cancelOnTimeout only, so it matters only for cancel modes that include TIMEOUT and
     * must be set before show().
     */
    private var _timeoutMs = DEFAULT_NOTIFICATION_TIMEOUT_MS
    /**
     * Set only through showSecondsRecorder, which setGroup calls on the group summary when this
     * builder has a seconds user.
     */
    private var _showSecondsRecorder = false
    private var _secondsUser: User? = null
    /**
     * These flags are checked in a fixed order in createDefaultContentIntent, and only the first
     * one that is true adds its extra.
     */
    private var _showReminders = false
    private var _showFamilyPlanMembers = false
    private var _showPlanOptions = false
    private var _showPlusSubscription = false
    private var _showBroadcastInteractions = false

    /*
    Show relevant broadcast account nurturing setups
     */
    private var _showBroadcastAccountNurturingMessage = false

    /**
     * Stays null until setChannel; show() then falls back to the Uncategorized channel.
     */
    private var _channel: NotificationChannelId? = null
    /**
     * Key for cancelOnVideoReactionPlay; if it is null, CancelMode.VIDEO_REACTION_PLAY records
     * nothing.
     */
    private var _reactionVideoXID: String? = null
    private var _videoResponseXID: String? = null

    init {
        _builder = NotificationCompat.Builder(_context)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(getColor(R.color.summer_sky))
                .setContentTitle(_title)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setWhen(creationTime)
                .setAutoCancel(true)
        // Stored on the notification itself, apart from the "type" extra that
        // createDefaultContentIntent puts on the launch intent.
        _builder.extras.putString("type", _typeString)

        // Only show the conversation image when the conversation doesn't need approval
        if (_conversation != null && !_context.appComponent.conversationApproval.needsApproval(_conversation)) {
            // When this returns null, the notification simply has no large icon.
            val image = FrescoUtils.loadImageFromCache(_conversation)
            if (image != null) {
                _builder.setLargeIcon(image)
            }
        }
    }

    /**
     * The large icon keeps the full bitmap, while the big picture gets a copy sized through
     * ImageUtils.fitCenter from 40% of the display width and the max_notification_size dimension;
     * e.g. a 1080 px wide display gives smallSize 432.
     */
    @Suppress("SameParameterValue")
    private fun setIcons(icon: Bitmap): NotificationBuilder {
        _builder.setLargeIcon(icon)
        val maxSize = _context.resources.getDimensionPixelSize(R.dimen.max_notification_size)
        val smallSize = (MPApplication.getInstance().displaySize.x * SMALL_IMAGE_SCALE_FACTOR).toInt()
        val smallIcon = ImageUtils.fitCenter(icon, smallSize, maxSize, 0, 0, 0, 0, false)
        setStyle(NotificationCompat.BigPictureStyle().bigPicture(smallIcon))
        return this
    }

    @Suppress("RedundantNullableReturnType")
    fun setTitle(title: String): NotificationBuilder {
        _builder.setContentTitle(title)
        return this
    }

    @Suppress("RedundantNullableReturnType")
    fun setText(text: String): NotificationBuilder {
        _builder.setContentText(text)
        return this
    }

    @Suppress("unused")
    fun setAutoCancel(autoCancel: Boolean): NotificationBuilder {
        _builder.setAutoCancel(autoCancel)
        return this
    }

    /**
     * Keeps the channel so show() can tell whether one was set and setGroup can copy it to the
     * summary.
     */
    fun setChannel(channelId: NotificationChannelId): NotificationBuilder {
        _channel = channelId
        _builder.setChannelId(channelId.id)
        return this
    }

    /**
     * Prefers a contacts lookup URI built from the device contact ID and falls back to a "tel:"
     * URI; a null person, or one with neither value, adds nothing.
     */
    @Suppress("unused")
    fun setPerson(person: UserNotificationInfo?): NotificationBuilder {
        if (person != null) {
            val deviceContactID = person.deviceContactID
            val phone = person.phone
            if (deviceContactID != null) {
                val personUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, deviceContactID)
                _builder.addPerson(personUri.toString())
            } else if (phone != null) {
                _builder.addPerson("tel:$phone")
            }
        }
        return this
    }

    /**
     * Sets both the badge number and the content info text to the same count, e.g. 3 gives number
     * 3 and text "3".
     */
    @Suppress("SameParameterValue")
    fun setCount(count: Int): NotificationBuilder {
        _builder.setNumber(count)
        _builder.setContentInfo("$count")
        return this
    }

    /**
     * Configure this notification Builder to become part of a group of
     * notifications. If enableAutoCollapse is true, automatically create a
     * group summary notification to collapse the group.
     */
    fun setGroup(groupId: String, enableAutoCollapse: Boolean): NotificationBuilder {
        // Makes this notification a group member; the summary id is saved per group and reused by
        // every later call with the same groupId.
        _builder.setGroup(groupId)

        // Save the Named NotificationID so that all members of the group have the same ID
        var groupSummaryIntID: Int
        // First use of a group allocates a new id from NotificationID and saves it; later calls
        // read it back. Reposting the summary under the same id replaces it rather than stacking
        // another.
        val preferenceName = "NOTIFICATION_GROUP_SUMMARY_ID_PREFIX-$groupId"
        if (Preferences.getInstance().contains(preferenceName)) {
            groupSummaryIntID = Preferences.getInstance().getInteger(preferenceName)
        } else {
            groupSummaryIntID = NotificationID.next().get()
            Preferences.getInstance().setInteger(preferenceName, groupSummaryIntID)
        }

        if (enableAutoCollapse) {
            // The summary is a second builder with the same type, conversation and title, no text
            // and the current time. It gets the channel only if setChannel ran before this call.
            val summary = NotificationBuilder(_context, _typeString, _conversation, _title, null, System.currentTimeMillis())
            _channel?.let(summary::setChannel)
            summary._builder.setGroup(groupId)
            summary._builder.setGroupSummary(true)

            // The summary's tap opens the Seconds recorder only when setUserForSeconds was called
            // before setGroup.
            if (_secondsUser != null) {
                summary.showSecondsRecorder()
            }
            // CancelMode.NONE: the summary is never registered for automatic cancellation.
            summary.show(groupSummaryIntID, CancelMode.NONE)
        }
        return this
    }

    fun setCategory(category: String): NotificationBuilder {
        _builder.setCategory(category)
        return this
    }

    fun addQuickReplyAction(notificationId: Int): NotificationBuilder {
        return addQuickReplyActionImpl(notificationId)
    }

    /**
     * Adds nothing without a conversation. Otherwise the reply text arrives under the RemoteInput
     * key "quick_reply_text_key", and the pending intent is built from the notification id,
     * conversation id and type string.
     */
    private fun addQuickReplyActionImpl(notificationId: Int): NotificationBuilder {
        val conversation = _conversation

        if (conversation != null) {
            val replyLabel = _context.getString(R.string.notification_quick_reply)
            val remoteInput: RemoteInput = RemoteInput.Builder("quick_reply_text_key")
                    .setLabel(replyLabel)
                    .build()

            // Build a PendingIntent for the reply action to trigger.

            val quickReplyPendingIntent = NotificationReplyService.createQuickReplyPendingIntent(_context, notificationId, conversation.id, _typeString)

            // Create the reply action and add the remote input.
            val quickReplyAction: NotificationCompat.Action = NotificationCompat.Action.Builder(R.drawable.ic_send, _context.getString(R.string.notification_quick_reply), quickReplyPendingIntent)
                    .addRemoteInput(remoteInput)
                    .let {
                        // System-generated reply suggestions are turned off on Android Q (API 29)
                        // and later and allowed on older versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            it.setAllowGeneratedReplies(false)
                        } else {
                            it.setAllowGeneratedReplies(true)
                        }
                    }
                    .build()
            _builder.addAction(quickReplyAction)
        }

        return this
    }

    fun setTimeoutMs(timeoutMs: Long): NotificationBuilder {
        _timeoutMs = timeoutMs
        return this
    }

    fun setActionForType(type: PushMessageType): NotificationBuilder {
        // The action string comes from the app's notification manager for the push type and only
        // reaches the tap intent through createDefaultContentIntent.
        _action = MPApplication.getInstance().notificationManager.intentForPushType(type)
        return this
    }

    fun useNotificationSound(soundKey: String?, defaultSound: NotificationSound): NotificationBuilder {
        // Unknown or null keys fall back to defaultSound; e.g. "mp" selects MARCO_POLO no matter
        // what the default is.
        val sound = when (soundKey) {
            "system" -> NotificationSound.SYSTEM_DEFAULT
            "mp" -> NotificationSound.MARCO_POLO
            "none" -> NotificationSound.NONE
            else -> defaultSound
        }

        when (sound) {
            // DEFAULT_ALL replaces the DEFAULT_LIGHTS set in the constructor, adding the system
            // sound and vibration.
            NotificationSound.SYSTEM_DEFAULT -> _builder.setDefaults(Notification.DEFAULT_ALL)
            NotificationSound.MARCO_POLO -> {
                _builder.setVibrate(VIBRATION_DURATION_PATTERN_MS)
                _builder.setSound(Uri.parse("android.resource://${_context.packageName}/${R.raw.chime}"))
            }
            NotificationSound.NONE -> {
                // Silence is set explicitly, with a silent sound resource and an all-zero
                // vibration pattern, rather than left unset.
                _builder.setVibrate(VIBRATION_DURATION_PATTERN_SILENT_MS)
                _builder.setSound(Uri.parse("android.resource://${_context.packageName}/${R.raw.silence}"))
            }
        }
        return this
    }

    /**
     * A user with a non-null xid makes the default tap open that user's Seconds album, unless an
     * earlier flag in createDefaultContentIntent takes priority.
     */
    fun setUserForSeconds(user: User?): NotificationBuilder {
        _secondsUser = user
        return this
    }

    private fun showSecondsRecorder() {
        _showSecondsRecorder = true
    }

    @Suppress("unused")
    fun showReminders() {
        _showReminders = true
    }

    @Suppress("RedundantNullableReturnType")
    fun showFamilyPlanMembers(): NotificationBuilder {
        _showFamilyPlanMembers = true
        return this
    }

    fun showPlanOptions(): NotificationBuilder {
        _showPlanOptions = true
        return this
    }

    fun showBroadcastInteractions(): NotificationBuilder {
        _showBroadcastInteractions = true
        return this
    }

    /**
     * Stores the message type as an enum ordinal and the timestamp as epoch seconds;
     * createDefaultContentIntent copies both onto the launch intent.
     */
    fun showBroadcastAccountNurturingMessage(message: AccountNurturePrivateMessage): NotificationBuilder {
        _showBroadcastAccountNurturingMessage = true
        _builder.extras.putInt(BROADCAST_ACCOUNT_NURTURING_MESSAGE_TYPE, message.type.ordinal)
        _builder.extras.putLong(BROADCAST_ACCOUNT_NURTURING_MESSAGE_SECOND, message.timestamp.epochSecond)
        return this
    }

    fun showPlusSubscription(): NotificationBuilder {
        _showPlusSubscription = true
        return this
    }

    fun setOnlyAlertOnce(onlyAlertOnce: Boolean): NotificationBuilder {
        _builder.setOnlyAlertOnce(onlyAlertOnce)
        return this
    }

    fun setVideoReaction(videoXID: String): NotificationBuilder {
        _reactionVideoXID = videoXID
        _builder.extras.putString(REACTION_VIDEO_XID, videoXID)
        return this
    }

    fun setVideoResponse(videoResponseXID: String): NotificationBuilder {
        _videoResponseXID = videoResponseXID
        _builder.extras.putString(VIDEO_RESPONSE_XID, videoResponseXID)
        return this
    }

    fun setMessage(message: Message): NotificationBuilder {
        _builder.extras.putString(MESSAGE_XID, message.xid)
        return this
    }

    fun setMessageList(messageIDs: ArrayList<String?>): NotificationBuilder {
        // show() copies this list into the delete intent.
        _builder.extras.putStringArrayList(MESSAGE_XID_LIST, messageIDs)
        return this
    }

    /**
     * An explicit intent here replaces the default launch intent entirely; unlike the other
     * setters it does not return the builder.
     */
    fun setContentIntent(contentIntent: Intent) {
        _contentIntent = contentIntent
    }

    /**
     * The video preview is used only when no approval is needed and a cached image exists; it
     * replaces the large icon and switches to BigPictureStyle.
     */
    fun loadPreviewFromCache(video: VideoNotificationInfo?, needApproval: Boolean): NotificationBuilder {
        if (!needApproval && video != null) {
            val image = FrescoUtils.loadImageFromCache(video)
            if (image != null) {
                setIcons(image)
            }
        }
        return this
    }

    @Suppress("SameParameterValue")
    fun setStyle(style: NotificationCompat.Style): NotificationBuilder {
        _builder.setStyle(style)
        return this
    }

    fun setPriority(priority: Int): NotificationBuilder {
        _builder.setPriority(priority)
        return this
    }

    /**
     * Builds the tap and delete intents from the state at this moment, registers the cancel rule,
     * ensures a channel and posts; changes made after show() do not reach the posted notification.
     */
    fun show(id: Int, cancelMode: CancelMode) {
        // Assembly
        _builder.setContentIntent(createContentPendingIntent(id))
                .setDeleteIntent(
                    createDeletedPendingIntent(
                        id,
                        _builder.extras.getStringArrayList(MESSAGE_XID_LIST)
                    )
                )
        when (cancelMode) {
            CancelMode.NONE -> pass
            CancelMode.TIMEOUT -> cancelOnTimeout(id)
            CancelMode.APP_OPEN -> cancelOnAppOpen(id)
            CancelMode.CONVERSATION_OPEN -> cancelOnConversationOpen(id)
            // Combined modes register the open-based rule for the conversation or app and also
            // schedule the timeout alarm.
            CancelMode.TIMEOUT_OR_APP_OPEN,
            CancelMode.TIMEOUT_OR_CONVERSATION_OPEN -> {
                if (cancelMode === CancelMode.TIMEOUT_OR_CONVERSATION_OPEN) {
                    cancelOnConversationOpen(id)
                } else {
                    cancelOnAppOpen(id)
                }
                cancelOnTimeout(id)
            }
            CancelMode.VIDEO_REACTION_PLAY -> cancelOnVideoReactionPlay(id)
        }

        // Show the notification
        val nm = _context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        log.debug("notify id=$id cancelMode=$cancelMode")
        // Reports a missing channel, then sets the fallback channel so posting still happens.
        PlatformUtils.Assert(_channel != null, "notification must supply a channel")
        if (_channel == null) {
            setChannel(NotificationChannelId.Uncategorized)
        }

        // Any throwable from posting or recording is logged and dropped; if notify throws, the id
        // is not recorded as visible.
        try {
            nm.notify(id, _builder.build())
            markNotificationAsVisible(id)
        } catch (ex: Throwable) {
            log.error("Could not post notification", ex)
        }
    }

    /*
     * Records the id among the currently visible notifications.
     */
    private fun markNotificationAsVisible(id: Int) {
        // Reads the stored set, adds the id and writes it back; posting the same id again leaves
        // the set unchanged.
        val prefs = Preferences.getInstance()
        val currentIds: HashSet<Int> = prefs.getObject("VISIBLE_NOTIFICATION_IDS") as HashSet<Int>
        currentIds.add(id)
        prefs.setObject("VISIBLE_NOTIFICATION_IDS", currentIds)
    }

    private fun cancelOnAppOpen(id: Int) {
        val prefs = Preferences.getInstance()
        // Ids in this stored set are the ones registered to be cancelled when the app opens.
        val currentIds: HashSet<Int> = prefs.getObject("CANCEL_ON_APP_OPEN_NOTIFICATION_IDS") as HashSet<Int>
        currentIds.add(id)
        prefs.setObject("CANCEL_ON_APP_OPEN_NOTIFICATION_IDS", currentIds)
    }

    private fun cancelOnConversationOpen(id: Int) {
        // Without a conversation nothing is recorded. Otherwise the map goes from conversation id
        // to a set of notification ids; e.g. a map holding conversation 7 → {12} becomes 7 → {12,
        // 15} after showing id 15.
        if (_conversation != null) {
            val prefs = Preferences.getInstance()
            val currentIds =
                prefs.getObject("CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP") as HashMap<Int, HashSet<Int>>
            val conversationIds = currentIds[_conversation.id] ?: HashSet()
            conversationIds.add(id)
            currentIds[_conversation.id] = conversationIds
            prefs.setObject("CANCEL_ON_CONVERSATION_OPEN_NOTIFICATION_ID_MAP", currentIds)
        }
    }

    private fun cancelOnVideoReactionPlay(id: Int) {
        // Each reaction video xid maps to a single notification id, so a later notification for
        // the same xid overwrites the earlier entry.
        if (_reactionVideoXID != null) {
            val prefs = Preferences.getInstance()
            val cancelOnVideoPlay =
                prefs.getObject("CANCEL_ON_REACTION_PLAY_NOTIFICATION_ID_MAP") as HashMap<String, Int>
            cancelOnVideoPlay[_reactionVideoXID!!] = id
            prefs.setObject("CANCEL_ON_REACTION_PLAY_NOTIFICATION_ID_MAP", cancelOnVideoPlay)
        }
    }

    private fun cancelOnTimeout(id: Int) {
        val alarmManager = _context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The wakeup alarm fires even while the device sleeps, at the elapsed-realtime clock plus
        // the timeout; with the default 60,000 ms it fires about a minute after show(). Since
        // Android KitKat, set() may deliver late.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + _timeoutMs, createCancelPendingIntent(id))
    }

    /**
     * The notification id is the request code, so different notifications get separate
     * PendingIntents, and FLAG_UPDATE_CURRENT swaps in new extras when the same id is reused.
     */
    private fun createContentPendingIntent(id: Int): PendingIntent {
        val secondsUser = _secondsUser

        // Use explicitly set content intent if there is one
        var contentIntent = _contentIntent
        if (contentIntent == null) {
            if (secondsUser != null) {
                // Show the Seconds album for the specified user
                contentIntent = createDefaultContentIntent()
            } else if (_showSecondsRecorder) {
                // Show the Seconds Recorder
                contentIntent = createDefaultContentIntent()
            } else {
                contentIntent = createDefaultContentIntent()
            }
        }

        return PendingIntent.getActivity(
                _context,
                id,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * The dismiss broadcast carries the notification id and, when present, the message xid list
     * taken from the extras.
     */
    private fun createDeletedPendingIntent(id: Int, messageList: ArrayList<String>?): PendingIntent {
        val deleteIntent = Intent(_context, DeletedNotificationReceiver::class.java)
        deleteIntent.putExtra("NOTIFICATION_ID", id)
        if (messageList != null) {
            deleteIntent.putExtra(MESSAGE_XID_LIST, messageList)
        }
        return PendingIntent.getBroadcast(
                _context,
                id,
                deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    private fun createCancelPendingIntent(id: Int): PendingIntent {
        // Passes -1 as the conversation id when there is no conversation; the !! throws if the
        // factory returns null.
        return MPApplication.getInstance().notificationManager.createCancelPendingIntent(_context, id, _conversation?.id ?: -1)!!
    }

    /**
     * Only one branch adds its extras, in this order: reminders, family plan, plans, Plus,
     * broadcast interactions, account nurturing, then Seconds. E.g. with both showReminders and
     * showPlanOptions set, only SHOW_REMINDERS is added.
     */
    fun createDefaultContentIntent(): Intent {
        val launchIntent = MPApplication.getInstance().createLaunchIntent(_context, _action, _conversation, true)
        launchIntent.putExtra("type", _typeString)
        launchIntent.putExtra(MESSAGE_XID, _builder.extras.getString(MESSAGE_XID))
        launchIntent.putExtra(REACTION_VIDEO_XID, _builder.extras.getString(REACTION_VIDEO_XID))

        if (_showReminders) {
            launchIntent.putExtra("SHOW_REMINDERS", true)
        } else if (_showFamilyPlanMembers) {
            launchIntent.putExtra("SHOW_SUBSCRIPTION_SETTINGS", true)
        } else if (_showPlanOptions) {
            launchIntent.putExtra("co.prisator.marcopolo.PUSH_INTENT_SHOW_PLANS", true)
        } else if (_showPlusSubscription) {
            launchIntent.putExtra("co.prisator.marcopolo.SHOW_PLUS_SUBSCRIPTION_SETTINGS", true)
        } else if (_showBroadcastInteractions) {
            launchIntent.putExtra("co.prisator.marcopolo.SHOW_BROADCAST_INTERACTIONS", true)
            launchIntent.putExtra(VIDEO_RESPONSE_XID, _builder.extras.getString(VIDEO_RESPONSE_XID))
        } else if (_showBroadcastAccountNurturingMessage) {
            launchIntent.putExtra("co.prisator.marcopolo.SHOW_BROADCAST_ACCOUNT_NURTURING_MESSAGE", true)
            // getInt returns -1 when the key is missing, and takeIf turns that into null. A found
            // ordinal is mapped back through the enum constants; otherwise a Serializable enum
            // under the same key is tried.
            val messageTypeOrdinal: Int? = _builder.extras.getInt(BROADCAST_ACCOUNT_NURTURING_MESSAGE_TYPE, -1).takeIf { it != -1 }
            val messageType = messageTypeOrdinal
                ?.let { AccountNurturePrivateMessage.MessageType::class.java.enumConstants?.get(it) }
                ?: _builder.extras.getSerializable(BROADCAST_ACCOUNT_NURTURING_MESSAGE_TYPE) as AccountNurturePrivateMessage.MessageType?
            messageType?.let {
                // Whatever form it was stored in, the type is put on the launch intent as an
                // ordinal, and only if one was resolved.
                launchIntent.putExtra(BROADCAST_ACCOUNT_NURTURING_MESSAGE_TYPE, it.ordinal)
            }
            launchIntent.putExtra(
                BROADCAST_ACCOUNT_NURTURING_MESSAGE_SECOND,
                _builder.extras.getLong(BROADCAST_ACCOUNT_NURTURING_MESSAGE_SECOND)
            )
        } else {
            // Seconds extras are reached only when none of the earlier flags is set. A seconds
            // user with a null xid adds nothing and does not fall through to the recorder.
            val secondsUser = _secondsUser
            if (secondsUser != null) {
                val userXid = secondsUser.xid
                if (userXid != null) {
                    launchIntent.putExtra("co.prisator.marcopolo.INTENT_ACTION_SHOW_SECONDS_ALBUM", true)
                    launchIntent.putExtra(USER_XID, userXid)
                }
            } else if (_showSecondsRecorder) {
                launchIntent.putExtra("co.prisator.marcopolo.INTENT_ACTION_SHOW_SECONDS_RECORDER", true)
            }
        }
        return launchIntent
    }

    companion object {
        const val USER_XID = "USER_XID"
        const val MESSAGE_XID = "MESSAGE_XID"
        const val VIDEO_RESPONSE_XID = "VIDEO_RESPONSE_XID"
        const val MESSAGE_XID_LIST = "MESSAGE_XID_LIST"
        const val REACTION_VIDEO_XID = "REACTION_VIDEO_XID"
        const val BROADCAST_ACCOUNT_NURTURING_MESSAGE_SECOND = "BROADCAST_ACCOUNT_NURTURING_MESSAGE_SECOND"
        const val BROADCAST_ACCOUNT_NURTURING_MESSAGE_TYPE = "BROADCAST_ACCOUNT_NURTURING_MESSAGE_TYPE"
        /**
         * 60,000 ms; setTimeoutMs overrides it.
         */
        private const val DEFAULT_NOTIFICATION_TIMEOUT_MS = 1000L * 60 // 1 minute
        private const val SMALL_IMAGE_SCALE_FACTOR = 0.4f
        /**
         * Standard Android pattern alternating wait and vibrate: start at once, vibrate 250 ms,
         * pause 250 ms, vibrate 250 ms.
         */
        val VIBRATION_DURATION_PATTERN_MS = longArrayOf(0, 250, 250, 250)
        private val VIBRATION_DURATION_PATTERN_SILENT_MS = longArrayOf(0, 0, 0, 0)
    }
}
