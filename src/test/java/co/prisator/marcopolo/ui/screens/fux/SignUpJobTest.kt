package co.prisator.marcopolo.ui.screens.fux

import android.app.Activity
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ContactsJobService
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SignUpJobTest {
    @Test
    fun newUserSignsUpAndReachesHome() {
        val welcome = FirstScreen.launch()
        fun tap(id: Int) = FirstScreen.tap(welcome.getString(id))
        tap(R.string.fux_welcome_btn_get_started)
        tap(R.string.fux_contacts_primer_reskin_not_now)
        FirstScreen.type("2025550143")
        tap(R.string.next)
        FirstScreen.type("123456")
        FirstScreen.type("Ada", 0)
        FirstScreen.type("Lovelace", 1)
        FirstScreen.type("ada@example.com", 2)
        tap(R.string.next)
        tap(R.string.not_now)
        tap(R.string.next)
        FirstScreen.allowPermissions(welcome)
        FirstScreen.runJob(ContactsJobService::class.java)
        tap(R.string.close)

        val home = FirstScreen.start(shadowOf(welcome).nextStartedActivity)
        assertHome(home)
        val user = User.currentUser()!!
        assertEquals("Ada", user.firstName)
        assertEquals("Lovelace", user.lastName)
        assertTrue(user.isRegistered)

        // the launcher, opened again, goes straight to home
        assertHome(FirstScreen.launch())
    }

    private fun assertHome(screen: Activity) {
        FirstScreen.pump()
        assertTrue(screen is RootNavigationActivity)
        assertFalse(screen.isFinishing)
        assertEquals(RootNavigationActivity.Configuration.HOME, (screen as RootNavigationActivity).configuration.get())
    }
}
