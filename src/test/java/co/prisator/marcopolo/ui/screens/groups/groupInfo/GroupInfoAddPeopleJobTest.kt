package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.newChat.NewChatSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The user's new group, open on home: its title opens the group's info, whose "add people" lists the address book's
 * people; the user picks two and is done: they become members of the group, which is posted to the core, and the
 * info screen lists them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp") // a phone's screen
class GroupInfoAddPeopleJobTest {
    @Test
    fun groupInfoAddsAPickedContact() {
        TestContactsProvider.install(TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"),
            TestContactsProvider.Person("Ada Lovelace", "(202) 555-0102", "+12025550102"))
        val home = FirstScreen.signUp() as RootNavigationActivity
        // a group of the user alone, made from home's new chat
        val id = NewChatSteps.groupAlone(home)
        assertTrue(home.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION)

        val (_, info) = NewChatSteps.openInfo(home)
        // this build's flags open the group info screen of GroupInfoActivity
        assertTrue(info is GroupInfoActivity)
        FirstScreen.touch(info.findViewById<View>(R.id.group_info_add_button)!!)
        FirstScreen.pump()
        val (addRequest, add) = FirstScreen.open(info)
        assertTrue(add is GroupAddPeopleActivity)
        FirstScreen.tapRow(add, "Ada Lovelace")
        // Grace's row is below the screen's edge: the user scrolls down to it
        add.findViewById<RecyclerView>(R.id.group_select_users_list_view)!!.scrollToPosition(2)
        FirstScreen.step()
        FirstScreen.tapRow(add, "Grace Hopper")
        shadowOf(add).clickMenuItem(R.id.done_menu_done)
        FirstScreen.pump(3000)
        FirstScreen.waitFor("add people to close with the picked people") { add.isFinishing }

        assertEquals(3, shadowOf(add).resultCode)
        FirstScreen.back(info, addRequest, add)
        val members = Conversation.queryById(id).synchronouslyOnMain!!.users.map { it.phone }
        assertTrue(members.toString(), members.containsAll(listOf("+12025550101", "+12025550102")))
        // the info screen's member list shows them
        FirstScreen.pump()
        FirstScreen.waitFor("the info's member list to show Grace and Ada") {
            FirstScreen.texts(info.window.decorView).let { shown -> shown.any { "Grace Hopper" in it } && shown.any { "Ada Lovelace" in it } }
        }
    }
}
