package co.prisator.marcopolo.ui.screens.broadcast

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** A user's steps around broadcasts, shared by the broadcast job tests. */
object BroadcastSteps {
    /** Signs up and creates a broadcast with the title from home's new chat, as CreateBroadcastJobTest does. */
    fun createBroadcast(title: String): Pair<Activity, Conversation> {
        val home = FirstScreen.signUp()
        shadowOf(home).clickMenuItem(R.id.menu_add_new_chat)
        FirstScreen.pump()
        val (newChatRequest, newChat) = FirstScreen.open(home)
        FirstScreen.tapRow(newChat, newChat.getString(R.string.new_chats_bcast_section_title))
        FirstScreen.back(home, newChatRequest, newChat)

        val (createRequest, create) = FirstScreen.open(home)
        FirstScreen.touch(create.findViewById<View>(R.id.get_started_button)!!)
        FirstScreen.pump()
        FirstScreen.touch(create.findViewById<View>(R.id.friends_family_item)!!)
        FirstScreen.pump()
        val (topicsRequest, topics) = FirstScreen.open(create)
        FirstScreen.tap(topics.getString(R.string.skip))
        val (namingRequest, naming) = FirstScreen.open(topics)
        naming.findViewById<EditText>(R.id.name_edit_text)!!.setText(title)
        FirstScreen.pump()
        FirstScreen.tap(naming.getString(R.string.broadcast_create))
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the naming screen to close with the new broadcast") { naming.isFinishing }
        FirstScreen.back(topics, namingRequest, naming)
        FirstScreen.back(create, topicsRequest, topics)
        FirstScreen.back(home, createRequest, create)
        FirstScreen.allowPermissions(home)
        val xid = shadowOf(naming).resultIntent.getStringExtra("BROADCAST_CREATE_CONVERSATION_ID")
        return home to Conversation.queryByXid(xid).synchronouslyOnMain!!
    }

    /**
     * Creates the broadcast, leaves it, comes back to the app later (home then lists it) and opens its info from
     * its menu on home ("Edit broadcast"); returns the info screen and the broadcast.
     */
    fun openInfoOfNewBroadcast(title: String): Pair<Activity, Conversation> {
        val (first, broadcast) = createBroadcast(title)
        (first as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        FirstScreen.pump()
        val home = FirstScreen.launch()
        FirstScreen.pump()
        return openFromMenu(home, title, home.getString(R.string.home_broadcast_menu_edit_broadcast)) to broadcast
    }

    /** Flips the switch of the settings row whose title is the text. */
    fun flipSwitch(screen: Activity, title: String) {
        var row = FirstScreen.views(screen.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == title }
        while (row != null && row.findViewById<View>(R.id.setting_switch) == null) row = row.parent as? View
        FirstScreen.touch(row!!.findViewById<View>(R.id.setting_switch)!!)
        FirstScreen.pump()
    }

    /**
     * Opens the menu of home's row that shows the title (its More action, behind the row) and taps the item: the
     * screen that the item starts for a result is started, and returned.
     */
    fun openFromMenu(home: Activity, title: String, item: String): Activity {
        assertTrue(FirstScreen.texts(home.window.decorView).contains(title))
        // swiped to the left: its actions behind it come out
        FirstScreen.swipe(home, title)
        FirstScreen.tap(home.getString(R.string.more))
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        val entry = (0 until menu.size()).map { menu.getItem(it) }.first { it.isVisible && it.title.toString() == item }
        menu.performIdentifierAction(entry.itemId, 0)
        FirstScreen.pump()
        return FirstScreen.open(home).second
    }
}
