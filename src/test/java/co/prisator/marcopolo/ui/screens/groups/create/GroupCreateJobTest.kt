/*
 * End-to-end group creation. After sign-up, NewChatSteps makes a group of the user alone from
 * home. The test checks that home switched to the conversation and that the stored conversation is
 * a group created by the current user. It then waits for the service to give the group an XID and
 * for the group record guide to appear.
 */
package co.prisator.marcopolo.ui.screens.groups.create

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.newChat.NewChatSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class GroupCreateJobTest {
    @Test
    fun createdGroupOpensOnHome() {
        val home = FirstScreen.signUp() as RootNavigationActivity
        // no one picked: the warning's Ok makes a group of the user alone
        val id = NewChatSteps.groupAlone(home)
        assertEquals(RootNavigationActivity.Configuration.CONVERSATION, home.configuration.get())
        // Reads the stored conversation by its local id; the !! fails the test if none is found.
        val created = Conversation.queryById(id).synchronouslyOnMain!!
        assertTrue(created.isGroup)
        assertEquals(User.currentUserXID(), created.creatorXID)
        // the service answered the post with the group's XID
        FirstScreen.waitFor("the service's answer: the group's XID") { !Conversation.queryById(id).synchronouslyOnMain!!.xid.isNullOrEmpty() }
        // Polls the texts under the window's decor view until the group record guide's title is
        // among them.
        FirstScreen.waitFor("the group's record guide to show") { FirstScreen.texts(home.window.decorView).contains(home.getString(R.string.conversation_record_guide_group_title)) }
    }
}
