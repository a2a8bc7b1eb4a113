package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.newChat.NewChatSteps
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * As [GroupInfoAddPeopleJobTest] (a class of its own: the app starts once per process), but the system destroys
 * "add people" while the picked person is being added: she is added, and the group still owes her an invite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp") // a phone's screen
class GroupInfoAddPeopleDestroyedJobTest {
    @Test
    fun addedUnregisteredPersonNeedsInviteWhenTheScreenIsDestroyedMeanwhile() {
        TestContactsProvider.install(TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"))
        val home = FirstScreen.signUp() as RootNavigationActivity
        val id = NewChatSteps.groupAlone(home)
        val (_, info) = NewChatSteps.openInfo(home)
        FirstScreen.touch(info.findViewById<View>(R.id.group_info_add_button)!!)
        FirstScreen.pump()
        val (_, add) = FirstScreen.open(info)
        FirstScreen.tapRow(add, "Grace Hopper")
        shadowOf(add).clickMenuItem(R.id.done_menu_done)
        // the system destroys the screen (turned, say) while she is being added
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(add)
            callActivityOnStop(add)
            callActivityOnDestroy(add)
        }
        FirstScreen.waitFor("Grace to become a member") {
            Conversation.queryById(id).synchronouslyOnMain!!.users.any { it.phone == "+12025550101" }
        }
        FirstScreen.pump()
        // Grace is not on the app: the group still owes her an invite
        assertTrue(Conversation.queryById(id).synchronouslyOnMain!!.addedMembersNeedingInvite)
    }
}
