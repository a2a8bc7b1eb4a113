package co.prisator.marcopolo.ui.screens.userSettings.profile

import android.app.AlertDialog
import android.widget.EditText
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** From the Settings tab's profile card, the profile screen changes the user's name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ProfileSettingsJobTest {
    @Test
    fun changingTheNameShowsTheNewName() {
        val home = FirstScreen.signUp("Ada", "Lovelace")
        SettingsTab.open(home)
        val profile = SettingsTab.openRow(home, "Ada Lovelace")
        assertTrue(profile is ProfileSettingsActivity)

        SettingsTab.tapView(profile, "Ada Lovelace")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.dialog_edit_first_last_name_last)!!.setText("Byron")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        FirstScreen.pump()

        val shown = FirstScreen.texts(profile.window.decorView)
        assertTrue(shown.toString(), "Ada Byron" in shown)
    }
}
