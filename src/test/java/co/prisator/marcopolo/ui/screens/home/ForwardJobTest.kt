/*
 * Syncs two conversations: a one-to-one with Grace, and a group holding one bookmarked message. It
 * then forwards that message from the bookmarks list to Grace. The flow goes bookmarks cell,
 * overflow menu, Forward row, forward picker, Grace's row, Send. The test ends once Grace's newest
 * message carries the note's text and the forwarded flag. Plus is set after the sync and before
 * the bookmarks screen opens.
 */
package co.prisator.marcopolo.ui.screens.home

import android.view.View
import android.widget.ListView
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.forwardMessage.ForwardMessageActivity
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarkedPolosListActivity
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarkedPolosListCell
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class ForwardJobTest {
    @Test
    fun aBookmarkedNoteIsForwardedToAnotherConversation() {
        val home = FirstScreen.signUp()
        val me = User.currentUserXID()
        // Payload times are in seconds; for example, c-grace's modified_at is now - 600, ten
        // minutes before c-books.
        val now = System.currentTimeMillis() / 1000
        val sync = ConversationSyncManager()
        // The sync runs on a worker thread while the main thread pumps in 50 ms steps until that
        // thread ends.
        Thread {
            // Grace is a registered member with a first and last name; "Grace Hopper" is the text
            // the picker row is later found by.
            sync.processConversation("c-grace", JSONObject()
                .put("conversation_id", "c-grace").put("modified_at", now - 600)
                .put("members", JSONArray().put(JSONObject().put("user_id", me))
                    .put(JSONObject().put("user_id", "u-grace").put("first_name", "Grace").put("last_name", "Hopper").put("is_registered", true)))
                .toString())
            // m-picnic is the only message marked bookmarked, so the bookmarks list should hold
            // one cell.
            sync.processConversation("c-books", JSONObject()
                .put("conversation_id", "c-books").put("group", true).put("title", "Book club").put("modified_at", now)
                .put("members", JSONArray().put(JSONObject().put("user_id", me)))
                .put("messages", JSONObject().put("entries", JSONArray().put(JSONObject()
                    .put("message_id", "m-picnic").put("created_at", now).put("bookmarked", true)
                    .put("creator", JSONObject().put("user_id", me))
                    .put("text", "Picnic on Saturday"))))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }
        // forwarding is a Plus feature: the test makes this user Plus
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Plus

        val bookmarks = FirstScreen.start(BookmarkedPolosListActivity.buildStartIntent(home))
        FirstScreen.pump(2000)
        // single() fails unless exactly one bookmarked cell shows; its overflow view opens the
        // options dialog.
        FirstScreen.touch(FirstScreen.views(bookmarks.window.decorView).filterIsInstance<BookmarkedPolosListCell>().single().findViewById<View>(R.id.bookmarked_polos_list_cell_overflow)!!)
        FirstScreen.pump()
        // the menu's "Forward" row
        val choices = ShadowAlertDialog.getLatestAlertDialog().findViewById<ListView>(R.id.list_dialog_list)!!
        // Finds the Forward row by comparing each adapter item with the storyline_option_forward
        // string.
        val forwardRow = (0 until choices.adapter.count).first { choices.adapter.getItem(it) == bookmarks.getString(R.string.storyline_option_forward) }
        // getChildAt counts only the rows on screen, so the adapter position is shifted by
        // firstVisiblePosition; for example, position 3 with position 1 first on screen is child
        // 2.
        FirstScreen.touch(choices.getChildAt(forwardRow - choices.firstVisiblePosition))
        FirstScreen.pump()
        // Pulls recorded for-result starts one by one until one targets ForwardMessageActivity;
        // when none are left the sequence ends and first throws.
        val request = generateSequence { shadowOf(bookmarks).nextStartedActivityForResult }
            .first { it.intent.component?.className == ForwardMessageActivity::class.java.name }
        val forward = FirstScreen.start(request.intent)
        FirstScreen.pump(2000)
        // the user picks Grace's row: the clickable view that holds her name
        FirstScreen.tapRow(forward, "Grace Hopper")
        // the toolbar's Send
        forward.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.send_menu_send))
        FirstScreen.pump(3000)
        // The ?. keeps the wait false while Grace's conversation has no undeleted message.
        FirstScreen.waitFor("the note to be forwarded to Grace") {
            Conversation.queryMostRecentUndeletedMessage(Conversation.queryByXid("c-grace").synchronouslyOnMain!!).synchronouslyOnMain?.text == "Picnic on Saturday"
        }

        val grace = Conversation.queryByXid("c-grace").synchronouslyOnMain!!
        val forwarded = Conversation.queryMostRecentUndeletedMessage(grace).synchronouslyOnMain!!
        assertEquals("Picnic on Saturday", forwarded.text)
        // The text alone would also match a typed message; the flag shows the message came through
        // forwarding.
        assertEquals(true, forwarded.isForwarded)
    }
}
