/*
 * Shows a screen with one switch for receiving fewer emails. onCreate loads the switch state from
 * the view model's user manager, then attaches a listener that passes each toggle to the view
 * model, which logs it and stores it. The action bar's back arrow closes the screen, and
 * buildStartIntent gives callers the intent that opens it.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Emails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.MenuItem
import android.widget.CompoundButton

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.ActivityUtils

class UserProfileEmailsActivity : BaseActionBarActivity() {
    val _viewModel = UserProfileEmailsViewModel()
    private val sendFewerEmailsSwitch by lazy { findViewById<SwitchCompat>(R.id.user_profile_emails_activity_send_fewer_emails_switch) }

    override val uiMode: UiMode
        get() = UiMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_profile_emails_activity)
        ActivityUtils.setGothamFontActionBarTitle(this, getString(R.string.user_profile_emails_shown_title))
        ActivityUtils.setBackVisible(this, true)
        // This is set before the listener is attached, so loading the stored value is not logged
        // or written back as a user toggle. If there is no user manager, the switch starts off.
        sendFewerEmailsSwitch.isChecked = _viewModel._userManager?.reduceEmailSettingEnabled ?: false

        sendFewerEmailsSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                _viewModel.handleReduceEmailsSettingChange(checked)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, UserProfileEmailsActivity::class.java)
        }
    }
}
