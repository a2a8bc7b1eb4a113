/*
 * Renames the signed-up user from the profile screen, then checks the profile screen, the Settings
 * tab's card and the stored user. Tapping the name card in Settings opens ProfileSettingsActivity.
 * There, the name row's dialog takes a new last name. Going back returns the result to the home
 * activity, which then shows the new full name.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import android.app.AlertDialog
import android.widget.EditText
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
import org.robolectric.shadows.ShadowAlertDialog

/** From the Settings tab's profile card, the profile screen changes the user's name, which the card then shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ProfileSettingsJobTest {
    @Test
    fun changingTheNameShowsTheNewName() {
        val home = FirstScreen.signUp("Ada", "Lovelace")
        SettingsTab.open(home)
        SettingsTab.tapView(home, "Ada Lovelace")
        // Returns the request and the activity that home started, so that the same pair can be
        // handed to FirstScreen.back later.
        val (request, profile) = FirstScreen.open(home)
        assertTrue(profile is ProfileSettingsActivity)

        SettingsTab.tapView(profile, "Ada Lovelace")
        // The name edit opens as a platform AlertDialog, which Robolectric records as the latest
        // one.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.dialog_edit_first_last_name_last)!!.setText("Byron")
        FirstScreen.touch(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // Lets the save posted by the dialog button run before the wait begins.
        FirstScreen.pump()

        FirstScreen.waitFor("the profile to show the new name") { "Ada Byron" in FirstScreen.texts(profile.window.decorView) }
        // the profile screen closes: the Settings tab's card shows the new name, which the user's row keeps
        profile.onBackPressed()
        // Delivers the closed profile screen's result to home before Settings is reopened to
        // re-read the card.
        FirstScreen.back(home, request, profile)
        SettingsTab.open(home)
        val card = FirstScreen.texts(home.window.decorView)
        assertTrue(card.toString(), "Ada Byron" in card)
        // The stored user must also carry the new last name, not just the text on screen.
        assertEquals("Byron", User.currentUser()!!.lastName)
    }
}
