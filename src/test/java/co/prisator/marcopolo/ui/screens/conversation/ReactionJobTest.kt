package co.prisator.marcopolo.ui.screens.conversation

import android.view.View
import android.view.ViewGroup
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class ReactionJobTest {
    @Test
    fun aReactionOnAPlayingMessageIsStored() {
        FirstScreen.signUp()
        val me = User.currentUserXID()
        val now = System.currentTimeMillis() / 1000
        Thread {
            ConversationSyncManager().processConversation("c-books", JSONObject()
                .put("conversation_id", "c-books").put("group", true).put("title", "Book club").put("modified_at", now)
                .put("members", JSONArray().put(JSONObject().put("user_id", me))
                    .put(JSONObject().put("user_id", "u-grace").put("first_name", "Grace").put("last_name", "Hopper")))
                .put("messages", JSONObject().put("entries", JSONArray().put(JSONObject()
                    .put("message_id", "m-hello").put("created_at", now)
                    .put("creator", JSONObject().put("user_id", "u-grace"))
                    .put("video", JSONObject().put("video_id", "v-hello").put("read_token", "t")))))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }

        // a phone hands the bound audio service's binder to the conversation that binds it
        val app = MPApplication.getInstance()
        val audio = android.content.Intent(app, co.prisator.marcopolo.services.BackgroundAudioService::class.java)
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audio, audio.component,
            org.robolectric.Robolectric.buildService(co.prisator.marcopolo.services.BackgroundAudioService::class.java, audio).create().get().onBind(audio))
        val home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, "Book club")
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(3000)

        // the user taps Grace's message: it plays
        FirstScreen.views(home.window.decorView).filterIsInstance<MessageCell>().single().performClick()
        FirstScreen.pump(3000)
        // the playing message from someone else offers the reaction bar; the user taps its first emoji
        assertTrue(home.conversationFragment!!.reactionsController.showReactionControls())
        fun buttons(v: View): List<View> = (if (v is androidx.emoji.widget.EmojiTextView && v.isClickable) listOf(v) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else emptyList()
        val emoji = buttons(home.window.decorView).first { it.isShown } as android.widget.TextView
        emoji.performClick()
        FirstScreen.pump(3000)
        val message = co.prisator.marcopolo.models.Message.queryByXid("m-hello").synchronouslyOnMain!!
        // the reaction is stored on the message
        assertEquals(emoji.text.toString(), message.reactionsEmojis)
    }
}
