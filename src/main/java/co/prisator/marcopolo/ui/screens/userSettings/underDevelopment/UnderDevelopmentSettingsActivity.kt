/*
 * Shows a screen with one switch that turns transcription notifications on or off through
 * UnderDevelopmentSettingsViewModel. onCreate inflates the binding and sets the action bar title
 * and back arrow. It then seeds the switch from the view model before attaching the switch's
 * listener, so only user toggles reach the view model. The back arrow finishes the activity, and
 * callers get the intent that opens this screen from buildStartIntent.
 */
package co.prisator.marcopolo.ui.screens.userSettings.underDevelopment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.SwitchCompat
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UnderDevelopmentSettingsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.ActivityUtils

class UnderDevelopmentSettingsActivity : BaseActionBarActivity() {
    private lateinit var _viewBinding: UnderDevelopmentSettingsActivityBinding
    private val _viewModel = UnderDevelopmentSettingsViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = UnderDevelopmentSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        ActivityUtils.setCustomActionBarTitle(
            this,
            getString(R.string.profile_under_development_settings_shown_title)
        )
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        // This runs before the listener below is attached, so loading the stored value is not
        // written back as a change.
        transcriptionNotificationsSwitch.isChecked =
            _viewModel.transcriptionNotificationsEnabled

        transcriptionNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            _viewModel.handleTranscriptionNotificationsSettingChange(isChecked)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the action bar back arrow enabled in onCreate, and selecting it closes
        // this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override val uiMode: UiMode get() = UiMode.NONE

    private val transcriptionNotificationsSwitch: SwitchCompat
        get() = _viewBinding.underDevelopmentSettingsActivityTranscriptionNotificationsSwitch

    companion object {
        /**
         * Lets Java callers use UnderDevelopmentSettingsActivity.buildStartIntent without going
         * through Companion.
         */
        @JvmStatic
        fun buildStartIntent(context: Context): Intent =
            BaseActivityLoadIntent(
                context,
                UnderDevelopmentSettingsActivity::class.java
            )
    }
}
