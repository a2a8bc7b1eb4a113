/*
 * Receives pushes from two transports, the websocket delegate callback and GCM intents, turns each
 * into a string payload plus a handler made by handlerFactory, and passes both to
 * hbmxManager.pushReceived inside a Task. Websocket delivery is switched on only while a current
 * user exists; this is checked when initWebsockets runs and again on each logged-in event. The GCM
 * path reports foreground or background from appState, and its task waits on the handler before
 * completing. The companion object holds the extra keys and parsePushParams, which turns cid, uid
 * and mid extras into model objects.
 */
package co.prisator.marcopolo.push

import android.content.Intent
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.mp.PushManagerDelegateIntf
import co.prisator.hbmx.mp.PushManagerIntf
import co.prisator.hbmx.mp.PushReceivedState
import co.prisator.hbmx.mp.PushTransport
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.AppState
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.getCurrentUser
import com.squareup.otto.Subscribe
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Acts as the delegate that the hbmx push manager calls back into; every push it forwards goes to
 * hbmxManager.
 */
class PushManager(
    private val appState: AppState,
    private val hbmxManager: PushManagerIntf,
    private val handlerFactory: PushHandler.Factory,
) : PushManagerDelegateIntf {
    /**
     * Sets the websocket flag once right away, then registers an anonymous subscriber so that each
     * later login event sets it again.
     */
    fun initWebsockets(userManager: UserManagerIntf, eventBus: EventBus, hbmxPushManager: PushManagerIntf) {
        refreshWebsocketsEnabled(userManager, hbmxPushManager)
        eventBus.register(object : Any() {
            @Subscribe
            fun loggedIn(event: MPApplication.LoginEvent) {
                // Only events that report logged-in trigger a refresh; other login events leave
                // the flag as the last refresh set it.
                if (event.isLoggedIn()) {
                    refreshWebsocketsEnabled(userManager, hbmxPushManager)
                }
            }
        })
    }

    private fun refreshWebsocketsEnabled(userManager: UserManagerIntf, hbmxPushManager: PushManagerIntf) {
        // Push over websocket is enabled exactly when getCurrentUser finds a user; with no user,
        // enablePushFromWebsocket(false) is sent.
        val loggedIn = getCurrentUser(userManager) != null
        hbmxPushManager.enablePushFromWebsocket(loggedIn)
    }

    /**
     * The factory takes an Intent, so a fresh Intent gets each payload entry as a string extra,
     * null values included, and is used only to build the handler.
     */
    override fun onPushFromWebsocket(payload: HashMap<String, String?>, json: String) {
        Task.submit {
            val payloadIntent = Intent()
            for (key in payload.keys) {
                payloadIntent.putExtra(key, payload[key])
            }
            val handler = handlerFactory.create(payloadIntent)
            // Websocket pushes are always reported as FOREGROUND with true passed as the fifth
            // argument; unlike the GCM path, this task does not wait for the handler.
            hbmxManager.pushReceived(
                payload,
                json,
                PushTransport.WEBSOCKET,
                PushReceivedState.FOREGROUND,
                true,
                handler
            )
        }
    }

    /**
     * After the websocket connection comes back, a sync run is started through the application
     * singleton.
     */
    override fun onConnectionReestablished() {
        MPApplication.getInstance().runSyncService()
    }

    /**
     * The returned observable completes with null once the handler's await returns or is
     * interrupted; an intent without extras makes the !! below throw inside the task.
     */
    fun handlePushFromGCM(intent: Intent): TaskObservable<Void?> {
        return Task.submit {
            val pushBundle = intent.extras

            // copy the extras into a string payload
            val payload = HashMap<String, String?>()
            val keySet = pushBundle!!.keySet()
            val nonNullExtras: MutableMap<String, Any> = LinkedHashMap()
            for (key in keySet) {
                val value = pushBundle[key]
                // Kotlin's toString on a null value yields the text "null", so a null extra "mid"
                // becomes payload["mid"] = "null" rather than a null entry.
                payload[key] = value.toString()
                if (value != null) {
                    nonNullExtras[key] = value
                }
            }
            // The handler is built from the original intent, so it sees the extras with their
            // original types, not the stringified payload.
            val handler = handlerFactory.create(intent)
            // The foreground state is read once at receipt and picks FOREGROUND or BACKGROUND for
            // this push.
            val foreground = appState.isInForeground
            hbmxManager.pushReceived(
                payload,
                "",
                PushTransport.GCM,
                if (foreground) PushReceivedState.FOREGROUND else PushReceivedState.BACKGROUND,
                true,
                handler
            )
            // Blocks the task thread until the handler finishes, so callers of the observable see
            // completion only after handling; an interrupt ends the wait early and the task still
            // yields null.
            try {
                handler.await()
            } catch (e: InterruptedException) {
            }
            null
        }
    }

    companion object {
        /**
         * Extra and payload keys; parsePushParams reads cid, uid and mid, and getConversationId
         * reads cid.
         */
        const val PUSH_ID = "i"
        const val PUSH_ALERT_TITLE = "alert_title"
        const val PUSH_ALERT_MESSAGE = "alert"
        const val PUSH_SYMBOL = "symbol"
        const val PUSH_USER_ID = "uid"
        const val PUSH_MESSAGE_ID = "mid"
        const val PUSH_MESSAGE_TS = "mts"
        const val PUSH_CONVERSATION_ID = "cid"
        const val PUSH_CONVERSATION_TS = "cts"
        const val PUSH_FIRST_NAME = "fname"
        const val PUSH_LAST_NAME = "lname"
        const val PUSH_PHONE = "phone"
        const val PUSH_EXTERNAL_ID = "external_id"
        const val PUSH_VIDEO_ID = "vid"
        const val PUSH_VIDEO_RESPONSE_ID = "vrid"
        const val PUSH_TRANSCRIPT = "text_transcript"
        const val PUSH_TRANSCRIPT_INCOMPLETE = "transcript_incomplete"
        const val PUSH_IMAGE_ID = "image_id"
        const val PUSH_ICON_ID = "icon_id"
        const val PUSH_VIDEO_IMAGE = "vidimg"
        const val PUSH_VIDEO_HD = "vidhd"
        const val PUSH_SPECIALIZED_TYPE = "spez_type"
        const val PUSH_SPECIALIZED_EMOJI = "spez_emoji"
        const val PUSH_SPECIALIZED_TEXT_BG = "spez_textbg"
        const val PUSH_MESSAGE_TYPE = "type"
        const val PUSH_GROUP = "group"
        const val PUSH_SIGNUP_AT = "signup_at"
        const val PUSH_SECOND_SXID = "sid"
        const val PUSH_SECOND_PUBLISHER_ID = "spid"
        const val PUSH_SECOND_REPLY_TYPE = "rtype"
        const val PUSH_SECOND_REPLY_TEXT = "srt"
        const val PUSH_READ_TOKEN = "read_token"
        const val PUSH_NO_RECENT_AUTH = "no_recent_auth"
        const val PUSH_MESSAGE_TYPE_ENUM = "type_enum"
        const val PUSH_PAYLOAD_REPLY_TO_MESSAGE_ID = "reply_to_message_id"
        const val PUSH_PAYLOAD_SOUND_KEY = "mp_sound"
        const val PUSH_PAYLOAD_SOUND_VALUE_NONE = "none"
        const val PUSH_PAYLOAD_SOUND_VALUE_MARCO_POLO = "mp"
        const val PUSH_PAYLOAD_SOUND_VALUE_SYSTEM = "system"
        const val PUSH_PLAY_AHEAD = "pts"
        const val PUSH_MESSAGE_LABEL = "message_label"
        const val PUSH_MESSAGE_LABEL_COLOR = "message_label_color"
        const val PUSH_TEXT = "text"
        const val PUSH_ANIMATE_TEXT = "animate_text"
        const val PUSH_RESTRICTED = "restricted"
        const val PUSH_TITLE = "title"
        const val PUSH_AUDIO_ONLY = "audonly"
        const val PUSH_MUTED = "muted"
        const val PUSH_ENTHUSIAST = "enthusiast"
        const val PUSH_BIRTHDAY = "birthday"
        const val PUSH_SUPPORTER = "supporter"
        const val PUSH_TS = "ts"
        const val PUSH_STORAGE = "storage"
        const val APP_FLAVOR = "APP_FLAVOR"
        const val IN_FOREGROUND = "IN_FOREGROUND"
        const val IS_PLAYING = "IS_PLAYING"
        const val IS_RECORDING = "IS_RECORDING"
        const val PUSH_LAST_ACTIVE = "last_active"
        const val PUSH_TOPIC_TEXT = "topic_text"
        const val PUSH_TOPIC_TYPE = "topic_type"
        const val PUSH_TEXT_BG = "text_bg"
        const val PUSH_TEXT_CONTAINS_LINK = "text_contains_link"
        const val PUSH_URGENT = "urgent"
        const val PUSH_IMPORTED = "imported"

        const val PUSH_NOTIFICATION_ACTION = ".PUSH_NOTIFICATION_ACTION"
        const val PUSH_NOTIFICATION_OPEN_CONVO_PREVIEW = ".PUSH_NOTIFICATION_OPEN_CONVO_PREVIEW"
        const val PUSH_NOTIFICATION_ACTION_QUICK_REPLY = ".PUSH_NOTIFICATION_ACTION_QUICK_REPLY"

        /**
         * Parses a push's params and returns the model objects that are associated with
         * the parameters.
         *
         * The parameters (cid, uid, mid) are looked up in that order. If no sender
         * is given, the message's creator is used as the sender.
         *
         * @param intent the intent whose extras are parsed (see PUSH_* fields)
         * @return a PushParams instance with the populated fields
         */
        @JvmStatic
        fun parsePushParams(intent: Intent): TaskObservable<PushParams> {
            // Runs on a Task; each queryByXid(...).get() blocks that thread until its query
            // returns, and an absent extra or an unfound record leaves that field null, so all
            // three can be null.
            return Task.submit {
                // process parts in order: cid, uid, mid
                var conversation: Conversation? = null
                val cid = intent.getStringExtra(PUSH_CONVERSATION_ID)
                if (cid != null) {
                    conversation = Conversation.queryByXid(cid).get() as Conversation?
                }
                var sender: User? = null
                val uid = intent.getStringExtra(PUSH_USER_ID)
                if (uid != null) {
                    sender = User.queryByXid(uid).get() as User?
                }
                var message: Message? = null
                val mid = intent.getStringExtra(PUSH_MESSAGE_ID)
                if (mid != null) {
                    message = Message.queryByXid(mid).get() as Message?
                    if (sender == null && message != null) {
                        sender = message.creator
                    }
                }
                PushParams(conversation, sender, message)
            }
        }
    }
}
