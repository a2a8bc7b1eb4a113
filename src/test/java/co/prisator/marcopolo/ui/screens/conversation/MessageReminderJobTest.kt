package co.prisator.marcopolo.ui.screens.conversation

import android.widget.ListView
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ConversationSyncManager
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** A reminder set from the message menu on the user's own message is kept on the message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class MessageReminderJobTest {
    @Test
    fun aReminderOnTheUsersOwnNoteIsKept() {
        FirstScreen.signUp()
        val me = User.currentUserXID()
        val now = System.currentTimeMillis() / 1000
        Thread {
            ConversationSyncManager().processConversation("c-books", JSONObject()
                .put("conversation_id", "c-books").put("group", true).put("title", "Book club").put("modified_at", now)
                .put("members", JSONArray().put(JSONObject().put("user_id", me))
                    .put(JSONObject().put("user_id", "u-grace").put("first_name", "Grace").put("last_name", "Hopper")))
                .put("messages", JSONObject().put("entries", JSONArray().put(JSONObject()
                    .put("message_id", "m-picnic").put("created_at", now)
                    .put("creator", JSONObject().put("user_id", me))
                    .put("text", "Picnic on Saturday"))))
                .toString())
        }.apply { start(); while (isAlive) FirstScreen.pump(50) }

        val home = FirstScreen.launch() as RootNavigationActivity
        FirstScreen.pump(3000)
        FirstScreen.tapOn(home, "Book club")
        FirstScreen.allowPermissions(home)
        FirstScreen.pump(3000)
        // reminders are a Plus feature: the test makes this user Plus (once the conversation is open: opening it reckons the plan again from the unpaid products)
        MPApplication.getInstance().appComponent.subscriptionTierDataSource.currentSubscriptionTier = SubscriptionTier.Plus

        // the user long-presses the own note and taps the menu's reminder row
        FirstScreen.views(home.window.decorView).filterIsInstance<MessageCell>().single().performLongClick()
        FirstScreen.pump()
        val choices = ShadowAlertDialog.getLatestAlertDialog().findViewById<ListView>(R.id.list_dialog_list)!!
        val row = (0 until choices.adapter.count).first { choices.adapter.getItem(it) == home.getString(R.string.player_fragment_add_reminder) }
        choices.performItemClick(choices.adapter.getView(row, null, choices), row, choices.adapter.getItemId(row))
        FirstScreen.pump(2000)

        val message = Message.queryByXid("m-picnic").synchronouslyOnMain!!
        assertTrue(message.hasReminder)
    }
}
