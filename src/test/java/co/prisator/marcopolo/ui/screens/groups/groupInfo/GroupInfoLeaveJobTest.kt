package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.view.View
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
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
 * The user's new group, open on home: its title opens the group's info, where the user leaves the group and
 * confirms; the group is deleted and home goes back to its list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp")
class GroupInfoLeaveJobTest {
    @Test
    fun groupInfoLeavesTheGroup() {
        val home = FirstScreen.signUp() as RootNavigationActivity
        // a group of the user alone, made from home's new chat
        val id = NewChatSteps.groupAlone(home)
        assertTrue(home.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION)

        val (infoRequest, info) = NewChatSteps.openInfo(home)
        // this build's flags open the group info screen of GroupInfoActivity
        assertTrue(info is GroupInfoActivity)
        FirstScreen.touch(info.findViewById<View>(R.id.group_info_leave_button)!!)
        FirstScreen.pump()
        FirstScreen.tap(info.getString(R.string.leave))
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the group's info to close, the group left") { info.isFinishing }

        assertEquals(2, shadowOf(info).resultCode)
        FirstScreen.back(home, infoRequest, info)
        assertTrue(Conversation.queryById(id).synchronouslyOnMain!!.isDeleted)
        assertEquals(RootNavigationActivity.Configuration.HOME, home.configuration.get())
    }
}
