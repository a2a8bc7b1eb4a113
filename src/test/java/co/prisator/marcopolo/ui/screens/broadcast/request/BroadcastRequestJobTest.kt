package co.prisator.marcopolo.ui.screens.broadcast.request

import android.view.View
import android.widget.EditText
import android.widget.TextView
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A viewer of a synced broadcast (who owns a broadcast too) opens it from home; its end-of-playback screen offers the
 * suggest card, whose action opens the request screen. It lists the people of the user's active group; the user
 * searches, taps Grace's row: a one-on-one with Grace is created from the broadcast's end of playback, and home opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class BroadcastRequestJobTest {
    @Test
    fun aRequestToAGroupFriendOpensTheirConversation() {
        FirstScreen.signUp()
        val me = User.currentUserXID()
        val now = System.currentTimeMillis() / 1000
        fun member(id: String, first: String, last: String) = JSONObject().put("user_id", id)
            .put("first_name", first).put("last_name", last).put("is_registered", true)
        Thread {
            ConversationSyncManager().processConversation("c-books", JSONObject()
                .put("conversation_id", "c-books").put("group", true).put("title", "Book club").put("modified_at", now)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)).put(member("u-grace", "Grace", "Hopper"))
                    .put(member("u-katherine", "Katherine", "Johnson")))
                .put("messages", JSONObject().put("entries", JSONArray().put(JSONObject()
                    .put("message_id", "m-hello").put("created_at", now)
                    .put("creator", JSONObject().put("user_id", "u-grace"))
                    .put("video", JSONObject().put("video_id", "v-hello").put("read_token", "t")))))
                .toString())
            ConversationSyncManager().processConversation("c-garden", JSONObject()
                .put("conversation_id", "c-garden").put("broadcast", true).put("title", "Garden club").put("modified_at", now)
                .put("members", JSONArray().put(JSONObject().put("user_id", me).put("role", "viewer"))
                    .put(member("u-linus", "Linus", "Pauling").put("role", "owner")))
                .toString())
            // the user's own broadcast, with a friend invited to it: the end of another's broadcast offers the request
            ConversationSyncManager().processConversation("c-kitchen", JSONObject()
                .put("conversation_id", "c-kitchen").put("broadcast", true).put("title", "Ada's kitchen").put("modified_at", now)
                .put("members", JSONArray().put(JSONObject().put("user_id", me).put("role", "owner"))
                    .put(member("u-alan", "Alan", "Turing").put("role", "invitee")))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }

        // the user opens the app again and taps the broadcast's row: a viewer sees its end-of-playback screen
        val home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, "Garden club")
        // the conversation screen asks for the camera and microphone: the user allows them
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(3000)
        FirstScreen.waitFor("Garden club's end of playback to open") { home.conversationFragment?.conversation?.xid == "c-garden" }
        // the user touches the suggest card
        FirstScreen.touch(generateSequence(FirstScreen.views(home.window.decorView)
            .first { it is TextView && it.isShown && it.text.toString() == home.getString(R.string.broadcast_suggest_card_action) }) { it.parent as? View }
            .first { it.isClickable })
        val (request, requestScreen) = FirstScreen.open(home)
        FirstScreen.pump(2000)
        FirstScreen.waitFor("the request screen to list the people of Book club") {
            FirstScreen.texts(requestScreen.window.decorView).containsAll(listOf(requestScreen.getString(R.string.broadcast_people_from_groups),
                "Grace Hopper", "Katherine Johnson", requestScreen.getString(R.string.broadcast_from_group, "Book club")))
        }

        // the user types part of Grace's name: only she stays listed, and the user taps her row
        requestScreen.findViewById<EditText>(R.id.search_edit_text)!!.setText("gra")
        FirstScreen.pump()
        FirstScreen.waitFor("only Grace Hopper to stay listed") {
            FirstScreen.texts(requestScreen.window.decorView).let { found -> found.contains("Grace Hopper") && !found.contains("Katherine Johnson") }
        }
        FirstScreen.tapRow(requestScreen, "Grace Hopper")
        FirstScreen.pump(2000)
        // the request screen closes with the conversation to show: home opens it
        FirstScreen.back(home, request, requestScreen)
        FirstScreen.pump(3000)

        val grace = User.queryByXid("u-grace").synchronouslyOnMain!!
        val oneOnOne = Conversation.queryByRecipient(grace).synchronouslyOnMain!!
        assertEquals(ConversationCreationLocation.BROADCAST_END_OF_PLAYBACK, oneOnOne.creationLocation)
        FirstScreen.waitFor("home to open the one-to-one with Grace") { home.conversationFragment?.conversation?.id == oneOnOne.id }
    }
}
