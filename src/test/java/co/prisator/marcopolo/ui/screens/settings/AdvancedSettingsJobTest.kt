/*
 * Drives the real screens under Robolectric: sign-up, the Settings tab, then the advanced row
 * found by its localized label; the result is read straight from Preferences.
 */
package co.prisator.marcopolo.ui.screens.settings

import android.view.View
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the Settings tab's "advanced" row, turning privacy mode off is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class AdvancedSettingsJobTest {
    @Test
    fun turningPrivacyModeOffIsStored() {
        val home = FirstScreen.signUp()
        SettingsTab.open(home)
        val screen = SettingsTab.openRow(home, home.getString(R.string.profile_advanced))
        assertTrue(screen is AdvancedSettingsActivity)

        // The switch is looked up inside the privacy_mode row rather than from the screen's root,
        // so the touch lands on that row's setting_switch.
        FirstScreen.touch(screen.findViewById<View>(R.id.privacy_mode)!!.findViewById<View>(R.id.setting_switch)!!)
        FirstScreen.pump()
        // The stored key is PRIVACY_MODE_DISABLE, so turning the mode off shows as true.
        assertTrue(Preferences.getInstance().getBoolean("PRIVACY_MODE_DISABLE"))
    }
}
