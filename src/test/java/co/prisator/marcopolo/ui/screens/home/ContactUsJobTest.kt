/*
 * Runs the contact flow across two activities by hand. Help and about starts the contact screen
 * for a result, and the test starts that screen from the recorded request. The test fills in the
 * e-mail and message and touches send. It then passes the contact screen's result code and intent
 * back to help and about with receiveResult, because Robolectric does not deliver results between
 * activities itself. Finally it reads the text views of the latest toast.
 */
package co.prisator.marcopolo.ui.screens.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** From help and about's contact row, a message to support is sent and help and about tells that it was sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ContactUsJobTest {
    @Test
    fun aMessageToSupportIsSent() {
        val home = FirstScreen.signUp()
        SettingsTab.open(home)
        val about = SettingsTab.openRow(home, home.getString(R.string.profile_help_and_about_us))
        FirstScreen.touch(about.findViewById<View>(R.id.about_us_contact)!!)
        FirstScreen.pump()
        // The recorded request keeps the intent that help and about asked for; that same intent is
        // passed to receiveResult later so help and about can match the result to its request.
        val request = shadowOf(about).nextStartedActivityForResult
        val contact = FirstScreen.start(request.intent)
        assertTrue(contact is ContactUsActivity)

        contact.findViewById<EditText>(R.id.contact_us_email)!!.setText("ada@example.com")
        contact.findViewById<EditText>(R.id.contact_us_content)!!.setText("The app is lovely")
        FirstScreen.pump()
        FirstScreen.touch(contact.findViewById<View>(R.id.send_menu_send)!!)
        FirstScreen.pump()
        // The contact screen finishing with RESULT_OK is what the rest of the test relies on; it
        // is checked before the result is handed back.
        assertTrue(contact.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(contact).resultCode)

        // The result code and data are taken from the contact screen's shadow, so help and about
        // receives exactly what the contact screen set.
        shadowOf(about).receiveResult(request.intent, shadowOf(contact).resultCode, shadowOf(contact).resultIntent)
        FirstScreen.pump()
        // Collects the text of every TextView inside the latest toast's view; the !! fails the
        // test if the toast has no view.
        val toast = FirstScreen.views(ShadowToast.getLatestToast().view!!).filterIsInstance<TextView>().map { it.text.toString() }
        // The toast texts are the assertion message, so a failure shows what the toast did say.
        assertTrue(toast.toString(), about.getString(R.string.contact_us_sent_title) in toast)
    }
}
