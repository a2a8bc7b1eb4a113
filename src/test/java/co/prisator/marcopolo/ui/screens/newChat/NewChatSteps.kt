package co.prisator.marcopolo.ui.screens.newChat

import android.app.Activity
import android.view.View
import android.widget.EditText
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** The user's steps through home's new chat, shared by the tests of what it makes and of the info of what it made. */
object NewChatSteps {
    /**
     * Searches the address book from home's new chat and taps the person's row; home opens the one-to-one, and the
     * user allows the camera and microphone that it asks for. Returns the conversation's id that new chat hands home.
     */
    fun chatWith(home: RootNavigationActivity, search: String, name: String): Int {
        FirstScreen.touch(home.findViewById<View>(R.id.menu_add_new_chat)!!)
        FirstScreen.pump()
        val (request, newChat) = FirstScreen.open(home)
        assertTrue(newChat is NewChatActivity)
        // its own toolbar is its only bar: no theme's action bar with the app's name above it
        assertFalse(newChat.getString(R.string.app_name) in FirstScreen.texts(newChat.window.decorView))
        FirstScreen.touch(newChat.findViewById<View>(R.id.toolbar_with_search)!!)
        newChat.findViewById<EditText>(R.id.toolbar_with_search_text)!!.setText(search)
        FirstScreen.pump()
        FirstScreen.tapRow(newChat, name)
        FirstScreen.pump(3000)
        FirstScreen.waitFor("new chat to close with the conversation") { newChat.isFinishing }
        assertEquals(3, shadowOf(newChat).resultCode)
        FirstScreen.back(home, request, newChat)
        FirstScreen.allowPermissions(home)
        return shadowOf(newChat).resultIntent.getIntExtra("RESULT_OK_SHOW_CONVERSATION_ID", -1)
    }

    /**
     * Makes a group from home's new chat with no one picked (the warning's Ok makes a group of the user alone); home
     * opens it, and the user allows the camera and microphone. Returns the group's id that the group screen hands home.
     */
    fun groupAlone(home: RootNavigationActivity): Int {
        FirstScreen.touch(home.findViewById<View>(R.id.menu_add_new_chat)!!)
        FirstScreen.pump()
        val (newChatRequest, newChat) = FirstScreen.open(home)
        FirstScreen.tapRow(newChat, newChat.getString(R.string.new_chats_group_section_title))
        val (groupRequest, group) = FirstScreen.open(newChat)
        FirstScreen.tap(group.getString(R.string.create_initial_cap))
        FirstScreen.tap(group.getString(R.string.ok))
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the group screen to close with the group") { group.isFinishing }
        assertEquals(3, shadowOf(group).resultCode)
        FirstScreen.back(newChat, groupRequest, group)
        FirstScreen.back(home, newChatRequest, newChat)
        FirstScreen.allowPermissions(home)
        return shadowOf(group).resultIntent.getIntExtra("RESULT_OK_SHOW_CONVERSATION_ID", -1)
    }

    /** Taps the title of the conversation open on home: the info screen that it starts for a result is started. */
    fun openInfo(home: RootNavigationActivity): Pair<ShadowActivity.IntentForResult, Activity> {
        FirstScreen.touch(home.findViewById<View>(R.id.fragment_conversation_title_layout)!!)
        return FirstScreen.open(home)
    }
}
