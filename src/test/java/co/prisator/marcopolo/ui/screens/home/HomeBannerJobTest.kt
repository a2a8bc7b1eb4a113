package co.prisator.marcopolo.ui.screens.home

import android.app.Activity
import android.view.View
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.SyncPayloadType
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.securityCheck.SecurityCheckBaseActivity
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.Instant

/**
 * Home's banners as the code's rules pick them for a user whose e-mail is not verified and whose sign-up date (as
 * the sync stores it) lies 91 days back: first the e-mail banner; once the user declines it, the security check
 * banner, whose button opens the security check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w360dp-h1400dp")
class HomeBannerJobTest {
    @Test
    fun emailBannerDeclinedThenSecurityCheckBannerOpensTheCheck() {
        val home = FirstScreen.signUp(stored = {
            val signedUp = Instant.now().minus(Duration.ofDays(91)).epochSecond
            Thread { User.currentUser()!!.updateWithSyncPayload(JSONObject().put("signup_at", signedUp), SyncPayloadType.SYNC).await() }
                .apply { start(); while (isAlive) FirstScreen.pump(50) }
        })
        FirstScreen.pump(3000)

        FirstScreen.waitFor("home's e-mail banner") { shown(home, R.id.home_email_verify_banner_no_thanks) }
        assertFalse(shown(home, R.id.security_check_banner_update_button))
        FirstScreen.touch(home.findViewById<View>(R.id.home_email_verify_banner_no_thanks)!!)
        FirstScreen.pump()
        assertEquals(EmailVerificationBannerStep.SHOW_SETTINGS_AND_BADGE.ordinal,
            Preferences.getInstance().getInteger("EMAIL_VERIFICATION_BANNER_STEP", Int.MIN_VALUE))

        // the user leaves the app and comes back to it: the system pauses and stops home, then restarts and resumes it
        home.onWindowFocusChanged(false)
        system(home, "performPause")
        system(home, "performStop", false, "left")
        system(home, "performRestart", true)
        system(home, "performResume", false, "returned")
        home.onWindowFocusChanged(true)
        FirstScreen.pump(3000)
        FirstScreen.waitFor("home's security check banner") { shown(home, R.id.security_check_banner_update_button) }
        assertFalse(shown(home, R.id.home_email_verify_banner_no_thanks))
        FirstScreen.touch(home.findViewById<View>(R.id.security_check_banner_update_button)!!)
        FirstScreen.pump()

        assertTrue(Preferences.getInstance().getBoolean("SECURITY_CHECK_BANNER_INTERACTED_WITH"))
        assertEquals(SecurityCheckBaseActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /** Calls the activity's lifecycle step as the system's activity thread does. */
    private fun system(screen: Activity, step: String, vararg args: Any) {
        val types = args.map { if (it is Boolean) Boolean::class.javaPrimitiveType!! else it.javaClass }.toTypedArray()
        Activity::class.java.getDeclaredMethod(step, *types).apply { isAccessible = true }.invoke(screen, *args)
        FirstScreen.pump()
    }

    private fun shown(screen: Activity, id: Int) = screen.findViewById<View>(id)?.isShown == true
}
