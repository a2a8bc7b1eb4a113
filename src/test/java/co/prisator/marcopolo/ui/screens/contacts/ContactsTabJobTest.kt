package co.prisator.marcopolo.ui.screens.contacts

import android.graphics.Rect
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The phone's address book holds two people; signing up with READ_CONTACTS allowed runs the contact upload, which
 * makes them the app's users and hands the contacts to the core (UserOps.postUsersContacts); the contacts tab lists
 * them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ContactsTabJobTest {
    @Test
    fun addressBookShowsOnContactsTab() {
        TestContactsProvider.install(
            TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"),
            TestContactsProvider.Person("Alan Turing", "(202) 555-0102", "+12025550102"),
            // a name saved with a trailing space
            TestContactsProvider.Person("Ada Lovelace ", "(202) 555-0103", "+12025550103"))
        val home = FirstScreen.signUp() as RootNavigationActivity

        // the upload: the contacts became users, and the core's post answered (null: no error)
        FirstScreen.waitFor("the contact upload to complete") { Preferences.getInstance().getBoolean("USERS_CONTACTS_POST_COMPLETED") }
        assertEquals("Grace", User.queryByPhone("+12025550101").synchronouslyOnMain!!.firstName)
        assertEquals("Turing", User.queryByPhone("+12025550102").synchronouslyOnMain!!.lastName)
        val ada = User.queryByPhone("+12025550103").synchronouslyOnMain!!
        assertEquals("Ada", ada.firstName)
        assertEquals("Lovelace", ada.lastName)

        // the contacts screen animates without end: its frames are stepped one by one
        ShadowChoreographer.setPaused(true)
        val tabs = home.findViewById<TabLayout>(R.id.nav_bottom_tabs)!!
        (1 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { tab ->
            FirstScreen.touch(tab.view)
            FirstScreen.step()
            home.configuration.get() is RootNavigationActivity.Configuration.PEOPLE_TAB
        }
        // the list of all contacts comes below the suggestions: the user scrolls down through it, row by row
        val list = home.findViewById<ContactsListView>(R.id.contacts_list)!!
        assertTrue(list.getGlobalVisibleRect(Rect()))
        val shown = (0 until list.adapter!!.itemCount).flatMap { row ->
            list.scrollToPosition(row)
            FirstScreen.step()
            FirstScreen.texts(list)
        }
        assertTrue(shown.toString(), shown.contains("Grace Hopper"))
        assertTrue(shown.toString(), shown.contains("Alan Turing"))
    }
}
