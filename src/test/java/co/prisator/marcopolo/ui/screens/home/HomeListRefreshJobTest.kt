/*
 * Signs up, checks that home shows no row for Grace, then syncs a one-to-one conversation with two
 * of Grace's messages on a worker thread. It then waits on the same home activity, with no new
 * launch, until Grace's name and a two-unread badge show. The pumps between steps give the open
 * screen time to take up the change.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home stays open while the sync writes a new conversation with two unwatched messages (through the ORMLite models,
 * as the core's sync does): its row shows on the open home list with its unread badge, without the app being opened again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class HomeListRefreshJobTest {
    @Test
    fun aConversationSyncedWhileHomeIsOpenShowsOnItWithItsUnreadBadge() {
        val home = FirstScreen.signUp()
        FirstScreen.pump(3000)
        // Grace's row is absent before the sync, so a row that shows later can only come from the
        // sync.
        assertTrue("Grace Hopper" !in FirstScreen.texts(home.window.decorView))

        val me = User.currentUserXID()
        val now = System.currentTimeMillis() / 1000
        // Builds a message by u-grace created `ago` seconds before now: m-hello at now - 120 and
        // m-lunch at now - 60. Neither is by the user, so both should count as unread.
        fun fromGrace(id: String, ago: Int, text: String) = JSONObject().put("message_id", id).put("created_at", now - ago)
            .put("creator", JSONObject().put("user_id", "u-grace")).put("text", text)
        // The main thread pumps in 50 ms steps until the sync thread ends.
        Thread {
            ConversationSyncManager().processConversation("c-grace", JSONObject()
                .put("conversation_id", "c-grace").put("modified_at", now)
                .put("members", JSONArray()
                    .put(JSONObject().put("user_id", me))
                    .put(JSONObject().put("user_id", "u-grace").put("first_name", "Grace").put("last_name", "Hopper")
                        .put("is_registered", true)))
                .put("messages", JSONObject().put("entries", JSONArray()
                    .put(fromGrace("m-hello", 120, "Hello")).put(fromGrace("m-lunch", 60, "Lunch?"))))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }

        FirstScreen.pump(3000)
        FirstScreen.waitFor("the open home list to show Grace Hopper's row with its badge of two unread") {
            // The badge text comes from conversation_badge_status_unread formatted with 2, one for
            // each of the synced messages.
            FirstScreen.texts(home.window.decorView).let { "Grace Hopper" in it && home.getString(R.string.conversation_badge_status_unread, 2) in it }
        }
    }
}
