package co.prisator.marcopolo.ui.screens.chatInfo

import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.newChat.NewChatSteps
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The one-to-one with the address book's person, opened from home's new chat: its title opens the chat's info
 * (ConversationUserInfoActivity), which shows her name and that she is not on the service yet, without the rows that
 * it hides for a one-to-one; so does the older ChatInfoActivity, started by its own intent (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ChatInfoJobTest {
    @Test
    fun chatInfoShowsTheOtherPerson() {
        TestContactsProvider.install(TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"))
        val home = FirstScreen.signUp() as RootNavigationActivity
        val id = NewChatSteps.chatWith(home, "Grace", "Grace Hopper")
        assertTrue(home.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION)

        val (_, info) = NewChatSteps.openInfo(home)
        assertTrue(info is ConversationUserInfoActivity)
        val shown = FirstScreen.texts(info.window.decorView)
        assertTrue(shown.toString(), shown.contains("Grace Hopper"))
        // she is not on the service yet
        assertTrue(shown.toString(), shown.contains(info.getString(R.string.chat_info_unregistered_contact_desc)))
        // the delete row, hidden for a one-to-one
        assertFalse(shown.toString(), shown.contains(info.getString(R.string.chat_info_delete_chat)))

        val grace = User.queryByPhone("+12025550101").synchronouslyOnMain!!
        val other = FirstScreen.start(ChatInfoActivity.buildStartIntent(info, grace, Conversation.queryById(id).synchronouslyOnMain!!,
            false, SenderSourceOfInteraction.NONE))
        FirstScreen.pump()
        val texts = FirstScreen.texts(other.window.decorView)
        assertTrue(texts.toString(), texts.contains("Grace Hopper"))
        assertFalse(texts.toString(), texts.contains(other.getString(R.string.chat_info_delete_chat)))
    }
}
