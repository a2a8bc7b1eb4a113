package co.prisator.marcopolo.ui.screens.home

import android.widget.ImageView
import android.widget.TextView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class OpenConversationJobTest {
    @Test
    fun tappingASyncedGroupOnHomeOpensItsConversationWhoseRedBackButtonGoesHomeWhileAnotherChatIsUnread() {
        FirstScreen.signUp()
        val me = User.currentUserXID()
        Thread {
            ConversationSyncManager().processConversation("c-books", JSONObject()
                .put("conversation_id", "c-books").put("group", true).put("title", "Book club")
                .put("modified_at", System.currentTimeMillis() / 1000)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }
        // another chat, Grace's, is unread
        ConversationSteps.storeUnwatchedVideoFromGrace()

        // the user opens the app again and taps the group's row
        val home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, "Book club")
        // the conversation records: the user allows the camera and microphone
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(3000)

        assertEquals(RootNavigationActivity.Configuration.CONVERSATION, home.configuration.get())
        FirstScreen.waitFor("Book club's conversation to open") { home.conversationFragment?.conversation?.xid == "c-books" }
        val header = home.findViewById<android.view.View>(R.id.fragment_conversation_header_view)
        FirstScreen.waitFor("the header to show Book club") { header!!.findViewById<TextView>(R.id.fragment_conversation_title_text)!!.text.toString() == "Book club" }
        // the recorder's seconds thumbnail shows no text of its own: SecondsImageView sets none
        assertFalse("Seconds image view text" in FirstScreen.texts(home.window.decorView))

        // with Grace's chat unread, the header shows the red back button in place of the home button; a touch on it goes home
        val back = home.findViewById<ImageView>(R.id.fragment_conversation_unviewed)!!
        assertNotNull("the red back button draws no image", back.drawable)
        FirstScreen.touch(back)
        FirstScreen.waitFor("home to show") { home.configuration.get() == RootNavigationActivity.Configuration.HOME }

        // from Book club's conversation the app goes straight to Grace's chat: that chat counts as the one viewed
        FirstScreen.tapOn(home, "Book club")
        FirstScreen.waitFor("Book club's conversation to open again") { home.conversationFragment?.conversation?.xid == "c-books" }
        val graceChat = Conversation.queryByXid("chat-grace").synchronouslyOnMain!!
        home.showConversation(graceChat, null, null, onShownCallback = null)
        FirstScreen.pump(1000)
        assertTrue(home.isViewingConversation(graceChat))
    }
}
