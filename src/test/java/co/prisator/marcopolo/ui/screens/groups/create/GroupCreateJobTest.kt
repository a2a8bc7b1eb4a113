package co.prisator.marcopolo.ui.screens.groups.create

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class GroupCreateJobTest {
    @Test
    fun createdGroupOpensOnHome() {
        val home = FirstScreen.signUp()
        shadowOf(home).clickMenuItem(R.id.menu_add_new_chat)
        FirstScreen.pump()
        val (newChatRequest, newChat) = FirstScreen.open(home)
        FirstScreen.tapRow(newChat, newChat.getString(R.string.new_chats_group_section_title))
        val (groupRequest, group) = FirstScreen.open(newChat)
        FirstScreen.tap(group.getString(R.string.create_initial_cap))
        // no one picked: the warning's Ok makes a group of the user alone
        FirstScreen.tap(group.getString(R.string.ok))
        FirstScreen.pump(3000)
        assertEquals(3, shadowOf(group).resultCode)
        FirstScreen.back(newChat, groupRequest, group)
        FirstScreen.back(home, newChatRequest, newChat)
        FirstScreen.allowPermissions(home)
        assertEquals(RootNavigationActivity.Configuration.CONVERSATION, (home as RootNavigationActivity).configuration.get())
        val id = shadowOf(group).resultIntent.getIntExtra("RESULT_OK_SHOW_CONVERSATION_ID", -1)
        val created = Conversation.queryById(id).synchronouslyOnMain!!
        assertTrue(created.isGroup)
        assertEquals(User.currentUserXID(), created.creatorXID)
        assertTrue(FirstScreen.texts(home.window.decorView).contains(home.getString(R.string.conversation_record_guide_group_title)))
    }
}
