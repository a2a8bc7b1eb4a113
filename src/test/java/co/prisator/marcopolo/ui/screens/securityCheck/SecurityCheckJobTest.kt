package co.prisator.marcopolo.ui.screens.securityCheck

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Settings tab's security check banner (shown, by the code's rules, to a user whose e-mail is not verified, once
 * home's banner was used and until a check is completed) leads through the check: phone, e-mail, e-mail sent,
 * account secured; completing it is stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SecurityCheckJobTest {
    @Test
    fun completingTheCheckIsStored() {
        val home = FirstScreen.signUp()
        // What home's security check banner stores once the user has used it
        Preferences.getInstance().setBoolean("SECURITY_CHECK_BANNER_INTERACTED_WITH", true)
        SettingsTab.open(home)
        val title = home.findViewById<TextView>(R.id.settings_header_security_check_title)!!
        SettingsTab.tapView(home, title.text.toString())
        val check = FirstScreen.start(shadowOf(home).nextStartedActivity)
        assertTrue(check is SecurityCheckBaseActivity)
        FirstScreen.pump()
        assertTrue(check.findViewById<View>(R.id.security_check_fragment_container)!!.getGlobalVisibleRect(Rect()))

        FirstScreen.touch(check.findViewById<View>(R.id.security_check_correct_phone_number_button)!!)
        FirstScreen.pump()
        check.findViewById<EditText>(R.id.user_email_activity_input)!!.setText("ada@example.com")
        FirstScreen.touch(check.findViewById<View>(R.id.user_email_activity_submit)!!)
        FirstScreen.pump()
        FirstScreen.touch(check.findViewById<View>(R.id.security_check_email_sent_next_button)!!)
        FirstScreen.pump()
        assertNull(Preferences.getInstance().getInstant("SECURITY_CHECKUP_COMPLETED_TIME"))
        FirstScreen.touch(check.findViewById<View>(R.id.security_check_account_secured_done_button)!!)
        FirstScreen.pump()
        assertTrue(check.isFinishing)
        assertNotNull(Preferences.getInstance().getInstant("SECURITY_CHECKUP_COMPLETED_TIME"))
    }
}
