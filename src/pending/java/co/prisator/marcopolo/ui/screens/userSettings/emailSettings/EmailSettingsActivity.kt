/*
 * Shows one switch that turns reduced email on or off for the current user. onCreate inflates the
 * binding, labels the switch and sets the title and back arrow. It then reads the current value
 * from EmailSettingsViewModel, and only after that hands every later toggle to the view model.
 */
package co.prisator.marcopolo.ui.screens.userSettings.emailSettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.SwitchCompat
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.EmailSettingsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.setContentView

class EmailSettingsActivity : BaseActionBarActivity() {
    private val _viewModel = EmailSettingsViewModel()
    private lateinit var _viewBinding: EmailSettingsActivityBinding
    private lateinit var sendFewerEmailsSwitch: SwitchCompat

    override val uiMode: UiMode
        get() = UiMode.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = EmailSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        val inflatedView =
            (_viewBinding.emailSettingsActivitySendFewerEmailsView.settingSwitch.apply{
                text = getString(R.string.privacy_settings_activity_send_fewer_emails)
            })


        sendFewerEmailsSwitch = inflatedView

        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.profile_emails_shown_title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        // The value is set before the listener is attached, so filling in the starting state
        // neither sends an analytics toggle nor writes the setting back.
        sendFewerEmailsSwitch.isChecked = _viewModel.reduceEmailSettingEnabled()
        sendFewerEmailsSwitch.setOnCheckedChangeListener{ _, isChecked ->
            _viewModel.handleReduceEmailsSettingChange(isChecked)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The back arrow enabled in onCreate arrives with the id android.R.id.home, and finishing
        // here returns to the previous screen.
        if (item.itemId == android.R.id.home) {
            // Handle the back button press
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Lets Java callers write EmailSettingsActivity.buildStartIntent(context) without going
         * through Companion.
         */
        @JvmStatic
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, EmailSettingsActivity::class.java)
        }
    }
}
