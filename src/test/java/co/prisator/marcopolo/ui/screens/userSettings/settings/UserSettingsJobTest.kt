/*
 * Signs up, opens the Settings tab and checks for the user's full name, the tab title and three
 * settings rows.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Settings tab shows its title, the signed-in user's card and the settings rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class UserSettingsJobTest {
    @Test
    fun settingsTabShowsTheSignedInUsersRows() {
        val home = FirstScreen.signUp("Ada", "Lovelace")
        SettingsTab.open(home)
        // Only the texts visible without scrolling, so the name and title must sit at the top.
        val shown = FirstScreen.shownTexts()
        assertTrue(shown.toString(), "Ada Lovelace" in shown)
        assertTrue(shown.toString(), home.getString(R.string.settings) in shown)
        // The lower rows are checked by scrolling to each one, and each failure message is that
        // row's text.
        listOf(R.string.profile_help_and_about_us, R.string.profile_privacy, R.string.profile_advanced)
            .forEach { assertTrue(home.getString(it), FirstScreen.scrollTo(home, home.getString(it))) }
    }
}
