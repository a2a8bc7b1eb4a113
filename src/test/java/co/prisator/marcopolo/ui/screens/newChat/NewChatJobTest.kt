package co.prisator.marcopolo.ui.screens.newChat

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From home's new chat, the user searches the address book's person by name and picks her: the app makes the
 * one-to-one with her (an invited one, as she is not on the service yet), posts her invite and home opens it; back
 * on home, the chat is named by her.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class NewChatJobTest {
    @Test
    fun pickedContactOpensHerConversation() {
        TestContactsProvider.install(TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"))
        val home = FirstScreen.signUp() as RootNavigationActivity
        val id = NewChatSteps.chatWith(home, "Grace", "Grace Hopper")
        val conversation = Conversation.queryById(id).synchronouslyOnMain!!
        assertEquals("+12025550101", conversation.otherUser!!.phone)
        assertTrue(conversation.isInvitedConversation)
        // her invite was posted through the core and recorded
        FirstScreen.waitFor("her invite to be recorded") { Invite.queryFirstByConversation(conversation).synchronouslyOnMain != null }
        assertTrue(home.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION)
        // back on home, the one-to-one is named by her (the service registered her with an XID)
        home.onBackPressedDispatcher.onBackPressed()
        FirstScreen.pump(3000)
        FirstScreen.waitFor("home to show the one-to-one named Grace Hopper") { "Grace Hopper" in FirstScreen.texts(home.window.decorView) }
    }
}
