package co.prisator.marcopolo.ui.screens.newChat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity

/**
 * From home's new chat, the user searches the address book's person by name and picks her: the app makes the
 * one-to-one with her (an invited one, as she is not on the service yet), posts her invite and home opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class NewChatJobTest {
    @Test
    fun pickedContactOpensHerConversation() {
        TestContactsProvider.install(TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"))
        val home = FirstScreen.signUp() as RootNavigationActivity
        shadowOf(home).clickMenuItem(R.id.menu_add_new_chat)
        FirstScreen.pump()
        val (request, newChat) = FirstScreen.open(home)
        assertTrue(newChat is NewChatActivity)

        newChat.findViewById<View>(R.id.toolbar_with_search)!!.performClick()
        newChat.findViewById<EditText>(R.id.toolbar_with_search_text)!!.setText("Grace")
        FirstScreen.pump()
        FirstScreen.tapRow(newChat, "Grace Hopper")
        FirstScreen.pump(3000)

        assertEquals(3, shadowOf(newChat).resultCode)
        FirstScreen.back(home, request, newChat)
        // the conversation screen asks for the camera and microphone, which the user allows
        FirstScreen.allowPermissions(home)
        val id = shadowOf(newChat).resultIntent.getIntExtra("RESULT_OK_SHOW_CONVERSATION_ID", -1)
        val conversation = Conversation.queryById(id).synchronouslyOnMain!!
        assertEquals("+12025550101", conversation.otherUser!!.phone)
        assertTrue(conversation.isInvitedConversation)
        // her invite was posted through the core and recorded
        assertNotNull(Invite.queryFirstByConversation(conversation).synchronouslyOnMain)
        assertTrue(home.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION)
    }
}
