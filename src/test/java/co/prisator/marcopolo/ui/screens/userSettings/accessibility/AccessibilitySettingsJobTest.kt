/*
 * Walks from sign-up to the accessibility settings through the Settings tab, the help-and-about
 * row and its accessibility entry. It then touches the flip-recording switch and reads the stored
 * preference.
 */
package co.prisator.marcopolo.ui.screens.userSettings.accessibility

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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the Settings tab's help and about screen, the accessibility settings store "flip recording". */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class AccessibilitySettingsJobTest {
    @Test
    fun flippingRecordingIsStored() {
        val home = FirstScreen.signUp()
        SettingsTab.open(home)
        val about = SettingsTab.openRow(home, home.getString(R.string.profile_help_and_about_us))
        FirstScreen.touch(about.findViewById<View>(R.id.about_us_accessibility)!!)
        FirstScreen.pump()
        // The about screen only records the started intent. FirstScreen.start turns it into the
        // running activity that is checked next.
        val screen = FirstScreen.start(shadowOf(about).nextStartedActivity)
        assertTrue(screen is AccessibilitySettingsActivity)

        FirstScreen.touch(screen.findViewById<View>(R.id.accessibility_settings_activity_flip_recording_switch)!!)
        FirstScreen.pump()
        // The preference is read by its key string, so renaming the stored key breaks this check.
        assertTrue(Preferences.getInstance().getBoolean("FLIP_RECORDING_HORIZONTALLY"))
    }
}
