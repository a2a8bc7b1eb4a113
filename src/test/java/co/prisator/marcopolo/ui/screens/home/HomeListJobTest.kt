package co.prisator.marcopolo.ui.screens.home

import android.view.LayoutInflater
import androidx.core.view.isVisible
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationsListCellBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationCellPreview
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui.configure
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class HomeListJobTest {
    @Test
    fun syncedOneToOneAndGroupShowOnHomeNewestFirst() {
        FirstScreen.signUp()
        // The core's sync hands the app each conversation's payload on a worker thread, the newer one first
        val me = User.currentUserXID()
        val now = System.currentTimeMillis() / 1000
        val sync = ConversationSyncManager()
        Thread {
            sync.processConversation("c-books", JSONObject()
                .put("conversation_id", "c-books").put("group", true).put("title", "Book club").put("modified_at", now)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)))
                .toString())
            sync.processConversation("c-grace", JSONObject()
                .put("conversation_id", "c-grace").put("modified_at", now - 600)
                .put("members", JSONArray()
                    .put(JSONObject().put("user_id", me))
                    .put(JSONObject().put("user_id", "u-grace").put("first_name", "Grace").put("last_name", "Hopper")
                        .put("is_registered", true)))
                .toString())
            // the oldest, a group with Grace's message unwatched: its row carries the unread badge
            sync.processConversation("c-rowing", JSONObject()
                .put("conversation_id", "c-rowing").put("group", true).put("title", "Harbor rowing club")
                .put("modified_at", now - 1200)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)).put(JSONObject().put("user_id", "u-grace")))
                .put("messages", JSONObject().put("entries", JSONArray().put(JSONObject().put("message_id", "m-regatta")
                    .put("created_at", now - 1200).put("creator", JSONObject().put("user_id", "u-grace"))
                    .put("text", "Regatta on Sunday"))))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }

        // the user opens the app again: the rows show on screen, newest first, each with its name (the badged one too)
        val home = FirstScreen.launch()
        FirstScreen.pump(3000)
        val names = listOf("Book club", "Grace Hopper", "Harbor rowing club")
        FirstScreen.waitFor("home to show the three rows") { FirstScreen.texts(home.window.decorView).containsAll(names) }
        assertEquals(names, FirstScreen.texts(home.window.decorView).filter { it in names })
        // the basic user's upgrade button in home's bar offers to try Plus
        assertTrue(home.getString(R.string.plus_upsell_try_plus) in FirstScreen.texts(home.window.decorView))
        assertEquals(1, Conversation.queryByXid("c-rowing").get()!!.unreadMessageCount)
        // each stores its own payload's time, not the moment the sync stored it
        assertEquals((now - 600) * 1000, Conversation.queryByXid("c-grace").get()!!.modifiedAtMs)

        // a list cell that showed the unread count "2" is reused for a conversation with only the private-message
        // dot: the dot shows, the old count does not
        val cell = ConversationsListCellBinding.inflate(LayoutInflater.from(home))
        cell.configure(ConversationCellPreview.CELEBRANT_WITH_SPARKLE_TRANSCRIPT)
        cell.configure(ConversationCellPreview.SHARECAST_UNWATCHED_FOLLOWUP)
        assertTrue(cell.conversationsListCellBroadcastUnseenPrivateMessageBadge.isVisible)
        assertFalse(cell.conversationsListCellBadge.isVisible)
    }
}
