/*
 * Binds a privacy toggle cell whose switch is off and disabled, taps it, and checks that it stays
 * off and that the delegate hears nothing.
 */
package co.prisator.marcopolo.ui.screens.userSettings.privacySettings.views

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PrivacySettingToggleCellBinding
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingToggleCellViewEntity
import co.prisator.marcopolo.ui.screens.userSettings.privacySettings.PrivacySettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacySettingToggleCellTest {
    @Test
    fun aDisabledSwitchIgnoresTaps() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The layout is inflated under the app's theme, so its themed attributes resolve inside a
        // plain Activity.
        val binding = PrivacySettingToggleCellBinding.inflate(LayoutInflater.from(ContextThemeWrapper(activity, R.style.MarcoPolo_Theme)))
        activity.setContentView(binding.root)
        val toggles = mutableListOf<Boolean>()
        // Off and not enabled, with the loading indicator still: a disabled row at rest.
        val entity = PrivacySettingToggleCellViewEntity(
            setting = PrivacySettingsViewModel.ToggleSetting.RestrictEveryone,
            text = EmphasizedString(res = R.string.privacy_settings_restrict_everyone_title, parts = emptyList()),
            isSwitchOn = false,
            isSwitchEnabled = false,
            isLoadingIndicatorAnimating = false,
        )
        // The delegate records every reported toggle, so an empty list proves that no callback
        // fired.
        PrivacySettingToggleCell(entity, object : PrivacySettingToggleCellDelegate {
            override fun privacySettingToggleCellDidToggleSwitchFor(setting: PrivacySettingsViewModel.ToggleSetting, isOn: Boolean) {
                toggles += isOn
            }
        }).bind(binding, 0)

        // A real touch, not performClick, so the switch's enabled state decides whether the tap
        // counts.
        FirstScreen.touch(binding.toggleSwitch)
        assertFalse(binding.toggleSwitch.isChecked)
        assertEquals(emptyList<Boolean>(), toggles)
    }
}
