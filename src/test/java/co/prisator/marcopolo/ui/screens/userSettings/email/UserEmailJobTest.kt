/*
 * Signs up as Ada Lovelace, opens the profile from the Settings tab, and taps the e-mail row. That
 * row shows the current address, or the placeholder string when none is set. The test types a new
 * address, submits it, and waits for the success title. It then checks the stored banner step and
 * returns to the profile. Finally it reads the address both on the profile screen and on the
 * current user.
 */
package co.prisator.marcopolo.ui.screens.userSettings.email

import android.widget.EditText
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the profile screen's e-mail row, a new address is saved (the profile then shows it) and the screen waits for its
 * verification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class UserEmailJobTest {
    @Test
    fun savingAnAddressAwaitsItsVerification() {
        val home = FirstScreen.signUp("Ada", "Lovelace")
        SettingsTab.open(home)
        val profile = SettingsTab.openRow(home, "Ada Lovelace")
        SettingsTab.tapView(profile, User.currentUser()!!.email ?: profile.getString(R.string.profile_settings_view_email_address))
        val (request, screen) = FirstScreen.open(profile)
        assertTrue(screen is UserEmailActivity)

        screen.findViewById<EditText>(R.id.user_email_activity_input)!!.setText("ada.byron@example.com")
        // The submit button is tapped by its own shown text.
        FirstScreen.tap(screen.findViewById<android.widget.Button>(R.id.user_email_activity_submit)!!.text.toString())
        FirstScreen.waitFor("the address to be saved") { screen.getString(R.string.user_email_activity_update_success_title) in FirstScreen.shownTexts() }
        // The banner step is stored as the enum's ordinal. If nothing was stored the default -1
        // comes back, which fails this check.
        assertEquals(EmailVerificationBannerStep.AWAITNG_VERIFICATION.ordinal,
            Preferences.getInstance().getInteger("EMAIL_VERIFICATION_BANNER_STEP", -1))
        // OK, and back: the profile shows the new address, which the user's row keeps
        FirstScreen.tap(screen.getString(R.string.ok))
        // The back press finishes the e-mail screen. FirstScreen.back then returns to the profile
        // with the request that opened the screen.
        screen.onBackPressed()
        FirstScreen.back(profile, request, screen)
        val shown = FirstScreen.texts(profile.window.decorView)
        assertTrue(shown.toString(), "ada.byron@example.com" in shown)
        assertEquals("ada.byron@example.com", User.currentUser()!!.email)
    }
}
