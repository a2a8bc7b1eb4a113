package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }

        // the user opens the app again
        val home = FirstScreen.launch()
        FirstScreen.pump(3000)
        val titles = FirstScreen.texts(home.window.decorView).filter { it == "Book club" || it == "Grace Hopper" }
        assertEquals(listOf("Book club", "Grace Hopper"), titles)
        // each stores its own payload's time, not the moment the sync stored it
        assertEquals((now - 600) * 1000, Conversation.queryByXid("c-grace").get()!!.modifiedAtMs)
    }
}
