package co.prisator.marcopolo.ui.screens.conversation

import android.content.Intent
import android.widget.ListView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.XIDUtils
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The user's steps into a conversation that the app's sync stored, shared by the conversation's job tests. */
object ConversationSteps {
    /**
     * Stores the group "Book club" of the signed-in user and Grace Hopper (u-grace) with one message, as the app's
     * sync stores what the service sends: [message] holds the message's id, its creator's XID and what it carries.
     */
    fun syncBookClub(messageId: String, creator: String?, message: JSONObject) {
        val me = User.currentUserXID()
        val worker = Thread {
            ConversationSyncManager().processConversation("c-books", JSONObject()
                .put("conversation_id", "c-books").put("group", true).put("title", "Book club")
                .put("modified_at", System.currentTimeMillis() / 1000)
                .put("members", JSONArray().put(JSONObject().put("user_id", me))
                    .put(JSONObject().put("user_id", "u-grace").put("first_name", "Grace").put("last_name", "Hopper")))
                .put("messages", JSONObject().put("entries", JSONArray().put(message.put("message_id", messageId)
                    .put("created_at", System.currentTimeMillis() / 1000)
                    .put("creator", JSONObject().put("user_id", creator)))))
                .toString())
        }
        worker.start()
        while (worker.isAlive) FirstScreen.pump(50)
    }

    /**
     * Stores a chat of the signed-in user with Grace (user-grace) whose one message, a transcribed video of 8 s, is
     * still unwatched, through the app's models as its sync stores it.
     */
    fun storeUnwatchedVideoFromGrace() {
        val grace = User.queryOrCreateByPhone("+12025550199").get()
        grace.setXID("user-grace")
        grace.setFirstName("Grace")
        grace.setRegistered(true)
        grace.update().await()
        val chat = Conversation.queryOrCreateByXid("chat-grace", Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
        chat.addConversationUser(grace).await()
        chat.addConversationUser(User.currentUser()!!).await()
        val video = Video.queryOrCreateByXid(XIDUtils.createXID()).get()
        video.setDurationMs(8000)
        video.setTranscript("Call me back about the picnic")
        video.update().await()
        val message = Message.queryOrCreateForConversation("message-grace-1", chat).get()
        message.setCreator(grace)
        message.setVideo(video)
        message.update().await()
        chat.setNeedsAttention(true)
        chat.update().await()
        chat.updateUnreadMessageCounts().await()
    }

    /**
     * The user watched the message already on another phone: the sync stores its watch mark and the conversation's
     * unread counts, so it doesn't play by itself as the conversation opens.
     */
    fun watchedElsewhere(messageId: String) {
        val message = Message.queryByXid(messageId).synchronouslyOnMain!!
        message.setViewed(true)
        message.update().await()
        message.conversation!!.updateUnreadMessageCounts().await()
    }

    /** A phone hands the bound audio service's binder to what binds it: the conversation that plays a message. */
    fun bindAudioService() {
        val app = MPApplication.getInstance()
        val audio = Intent(app, BackgroundAudioService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audio, audio.component,
            Robolectric.buildService(BackgroundAudioService::class.java, audio).create().get().onBind(audio))
    }

    /** Opens the app again from the launcher and taps the conversation's row; the user allows camera and microphone. */
    fun openFromHome(title: String, settleMillis: Long = 3000): RootNavigationActivity {
        val home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, title)
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(settleMillis)
        return home
    }

    /** Long-presses the conversation's only message and taps the row of the message menu that shows the text. */
    fun chooseFromMessageMenu(home: RootNavigationActivity, text: String) {
        FirstScreen.longTouch(FirstScreen.views(home.window.decorView).filterIsInstance<MessageCell>().single())
        FirstScreen.pump()
        val choices = ShadowAlertDialog.getLatestAlertDialog().findViewById<ListView>(R.id.list_dialog_list)!!
        val row = (0 until choices.adapter.count).first { choices.adapter.getItem(it) == text }
        FirstScreen.touch(choices.getChildAt(row - choices.firstVisiblePosition))
    }
}
