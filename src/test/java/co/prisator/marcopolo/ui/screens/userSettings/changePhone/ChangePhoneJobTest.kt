package co.prisator.marcopolo.ui.screens.userSettings.changePhone

import android.app.Activity
import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * From the Settings tab's profile card, the phone row leads through the change-phone screens: the new number is sent
 * to the core for a code, the code typed is verified, the screen tells that the number changed, and the Settings tab's
 * card shows the new number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ChangePhoneJobTest {
    @Test
    fun aVerifiedNewNumberIsConfirmed() {
        val home = FirstScreen.signUp("Ada", "Lovelace", "2025550143")
        SettingsTab.open(home)
        SettingsTab.tapView(home, "Ada Lovelace")
        val (request, profile) = FirstScreen.open(home)
        val old = User.currentUser()!!.phone
        val intro = next(profile) { FirstScreen.touch(profile.findViewById<View>(R.id.settings_profile_phone)!!) }
        assertTrue(intro is ChangePhoneIntroActivity)
        val send = next(intro) { FirstScreen.touch(intro.findViewById<View>(R.id.change_phone_intro_next_button)!!) }
        assertTrue(send is ChangePhoneSendVerificationActivity)

        // the user's own number is refused: a toast tells so, and no confirmation is asked
        val shown = ShadowAlertDialog.getLatestAlertDialog()
        send.findViewById<EditText>(R.id.change_phone_send_verification_new_edit_text)!!.setText("2025550143")
        FirstScreen.touch(send.findViewById<View>(R.id.change_phone_send_verification_verify_button)!!)
        FirstScreen.pump()
        val refusal = FirstScreen.views(ShadowToast.getLatestToast().view!!).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(refusal.toString(), send.getString(R.string.change_phone_same_phone_number_error) in refusal)
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog())

        send.findViewById<EditText>(R.id.change_phone_send_verification_new_edit_text)!!.setText("2025550199")
        FirstScreen.touch(send.findViewById<View>(R.id.change_phone_send_verification_verify_button)!!)
        FirstScreen.pump()
        FirstScreen.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        FirstScreen.pump()
        val (verifyRequest, verify) = FirstScreen.open(send)
        assertTrue(verify is ChangePhoneVerifyActivity)

        // backspace in the still empty code boxes leaves them empty, and the screen open
        val boxes = verify.findViewById<EditText>(R.id.verify_code_editor)!!
        FirstScreen.touch(boxes)
        boxes.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        FirstScreen.pump()
        assertEquals("", boxes.text.toString())

        verify.findViewById<EditText>(R.id.change_phone_verify_manual_entry_code)!!.setText("123456")
        FirstScreen.pump()
        FirstScreen.waitFor("the code to be verified") { shadowOf(verify).resultCode == Activity.RESULT_OK }
        val confirmation = ShadowAlertDialog.getLatestAlertDialog()
        val message = shadowOf(confirmation).message.toString()
        assertEquals(verify.getString(R.string.change_phone_successful_msg, old, "+1 202-555-0199"), message)

        // the screen stays while the confirmation shows, and its OK closes it
        assertFalse(verify.isFinishing)
        FirstScreen.touch(confirmation.getButton(AlertDialog.BUTTON_POSITIVE))
        FirstScreen.pump()

        // the screens close, and back on the Settings tab the card shows the new number; the user is found under it
        FirstScreen.back(send, verifyRequest, verify)
        assertTrue(send.isFinishing)
        profile.onBackPressed()
        FirstScreen.back(home, request, profile)
        SettingsTab.open(home)
        val card = FirstScreen.texts(home.window.decorView)
        assertTrue(card.toString(), "+1 202-555-0199" in card)
        assertEquals("+12025550199", User.currentUser()!!.phone)
    }

    /** Does what starts the next screen and starts it, as the system does. */
    private fun next(from: Activity, action: () -> Unit): Activity {
        action()
        FirstScreen.pump()
        return FirstScreen.start(shadowOf(from).nextStartedActivity)
    }
}
