package co.prisator.marcopolo.ui.screens.userSettings.underDevelopment

import android.view.View
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With the transcripts notification opt-in flag on (the row's rule), the Settings tab's "Under development" row opens
 * its screen, whose switch hands the transcript notifications setting to the core.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class UnderDevelopmentSettingsJobTest {
    @Test
    fun transcriptNotificationsAreTurnedOn() {
        val home = FirstScreen.signUp()
        // The flag as the debug flags screen overrides it
        FeatureManager.setManualOverride(FeatureManager.transcriptsNotificationOptInAndroid.name, true)
        SettingsTab.open(home)
        val screen = SettingsTab.openRow(home, "Under development")
        assertTrue(screen is UnderDevelopmentSettingsActivity)

        val userManager = ApplicationIntf.getUserManager()!!
        assertFalse(userManager.transcriptNotificationsSettingEnabled)
        FirstScreen.touch(screen.findViewById<View>(R.id.under_development_settings_activity_transcription_notifications_switch)!!)
        FirstScreen.pump()
        assertTrue(userManager.transcriptNotificationsSettingEnabled)
    }
}
