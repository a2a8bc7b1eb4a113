/*
 * End-to-end sign-up under the app's own MPApplication. With one contact installed in the test
 * contacts provider, FirstScreen.signUp walks the flow with the given names. The test then checks
 * that the find-friends step listed the contact, that the stored current user has those names and
 * is registered, and that opening the launcher again lands on home.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.app.Activity
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SignUpJobTest {
    @Test
    fun newUserSignsUpAndReachesHome() {
        TestContactsProvider.install(TestContactsProvider.Person("Grace Hopper", "(202) 555-0101", "+12025550101"))
        // The sign-up must end on home. The contact installed above is what the find-friends step
        // is expected to list.
        assertHome(FirstScreen.signUp("Ada", "Lovelace"))
        // the find-friends step showed the phone's contacts
        assertTrue(FirstScreen.findFriends.toString(), FirstScreen.findFriends.contains("Grace Hopper"))
        // The current user must exist after sign-up; the !! fails the test otherwise.
        val user = User.currentUser()!!
        assertEquals("Ada", user.firstName)
        assertEquals("Lovelace", user.lastName)
        assertTrue(user.isRegistered)

        // the launcher, opened again, goes straight to home
        assertHome(FirstScreen.launch())
    }

    /**
     * A screen counts as home when, after pending work is pumped, it is a RootNavigationActivity
     * that isn't finishing and whose configuration is HOME.
     */
    private fun assertHome(screen: Activity) {
        FirstScreen.pump()
        assertTrue(screen is RootNavigationActivity)
        assertFalse(screen.isFinishing)
        assertEquals(RootNavigationActivity.Configuration.HOME, (screen as RootNavigationActivity).configuration.get())
    }
}
