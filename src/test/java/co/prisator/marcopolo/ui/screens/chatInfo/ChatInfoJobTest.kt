package co.prisator.marcopolo.ui.screens.chatInfo

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.TestContactsProvider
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
 * (ConversationUserInfoActivity), which shows her name and that she is not on the service yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ChatInfoJobTest {
    @Test
    fun chatInfoShowsTheOtherPerson() {
        TestContactsProvider.install(TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"))
        val home = FirstScreen.signUp() as RootNavigationActivity
        NewChatSteps.chatWith(home, "Grace", "Grace Hopper")
        assertTrue(home.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION)

        val (_, info) = NewChatSteps.openInfo(home)
        assertTrue(info is ConversationUserInfoActivity)
        val shown = FirstScreen.texts(info.window.decorView)
        assertTrue(shown.toString(), shown.contains("Grace Hopper"))
        // she is not on the service yet
        assertTrue(shown.toString(), shown.contains(info.getString(R.string.chat_info_unregistered_contact_desc)))
        // a one-to-one is not deleted from here
        assertFalse(shown.toString(), shown.contains(info.getString(R.string.chat_info_delete_chat)))

    }
}
