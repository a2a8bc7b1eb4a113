package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.newChat.NewChatSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The user's new group, open on home: its title opens the group's info, where the user names the group; the name is
 * stored and the info shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class GroupInfoRenameJobTest {
    @Test
    fun groupInfoRenamesTheGroup() {
        val home = FirstScreen.signUp() as RootNavigationActivity
        // a group of the user alone, made from home's new chat
        val id = NewChatSteps.groupAlone(home)
        assertTrue(home.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION)

        val (_, info) = NewChatSteps.openInfo(home)
        // this build's flags open the group info screen of GroupInfoActivity
        assertTrue(info is GroupInfoActivity)
        // the title and the rows stand apart, and a member's row fills the list's width
        fun onScreen(id: Int) = Rect().also { info.findViewById<View>(id)!!.getGlobalVisibleRect(it) }
        assertFalse(Rect.intersects(onScreen(R.id.group_info_title), onScreen(R.id.group_info_add_button)))
        val members = info.findViewById<RecyclerView>(R.id.group_info_members_list)!!
        assertEquals(members.width, members.getChildAt(0).width)
        FirstScreen.touch(info.findViewById<View>(R.id.group_info_title)!!)
        FirstScreen.pump()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_group_title_text)!!.setText("Book club")
        FirstScreen.touch(dialog.findViewById<View>(R.id.edit_group_title_confirm_button)!!)
        FirstScreen.pump(3000)

        FirstScreen.waitFor("the group's new name to be stored") { Conversation.queryById(id).synchronouslyOnMain!!.title == "Book club" }
        FirstScreen.waitFor("the info to show the new name") { FirstScreen.shownTexts().contains("Book club") }
    }
}
