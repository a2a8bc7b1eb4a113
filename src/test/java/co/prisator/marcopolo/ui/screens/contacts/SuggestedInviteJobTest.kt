package co.prisator.marcopolo.ui.screens.contacts

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The contacts tab suggests the address book's person, who is not on the service; the user's "invite" on her card
 * makes an invited one-to-one with her, posts and records her invite, and opens it. Sign-up's find-friends step skips
 * its top card (Alan), which the app then leaves out of the suggestions; Grace is left to suggest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SuggestedInviteJobTest {
    @Test
    fun suggestedContactIsInvited() {
        TestContactsProvider.install(TestContactsProvider.Person("Alan Turing", "(202) 555-0102", "+12025550102"),
            TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"))
        val home = FirstScreen.signUp() as RootNavigationActivity
        // the contacts screen animates without end: its frames are stepped one by one
        ShadowChoreographer.setPaused(true)
        val tabs = home.findViewById<TabLayout>(R.id.nav_bottom_tabs)!!
        (1 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { tab ->
            FirstScreen.touch(tab.view)
            FirstScreen.step()
            home.configuration.get() is RootNavigationActivity.Configuration.PEOPLE_TAB
        }
        FirstScreen.pump(3000)
        // the suggestion card names her by her first name (the contacts list's row shows her full name)
        FirstScreen.waitFor("the suggestion card to name Grace") { FirstScreen.shownTexts().contains("Grace") }

        // the tab's list is short below its header: the user scrolls it until the card's invite shows, and taps it
        val invite = home.getString(R.string.contacts_stacked_invite_cell_invite)
        FirstScreen.scrollTo(home, invite)
        FirstScreen.tap(invite)
        FirstScreen.pump(3000)
        FirstScreen.allowPermissions(home)

        val grace = User.queryByPhone("+12025550101").synchronouslyOnMain!!
        val conversation = Conversation.queryByRecipient(grace).synchronouslyOnMain!!
        assertTrue(conversation.isInvitedConversation)
        assertTrue(conversation.isHighPriorityInvite)
        FirstScreen.waitFor("her invite to be recorded") { Invite.queryFirstByConversation(conversation).synchronouslyOnMain != null }
        assertTrue(home.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION)
    }
}
