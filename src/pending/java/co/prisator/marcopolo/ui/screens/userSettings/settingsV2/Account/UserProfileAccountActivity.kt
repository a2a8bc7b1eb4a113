/*
 * Shows the account settings screen. onCreate inflates the layout, sets the action bar title and
 * back button, and wires the change-number row to the phone picker and the delete row to a
 * DeleteUserDialog. willShow fills the phone subtitle from the user held by the view model. The
 * home menu item closes the screen.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.ActivityUtils

class UserProfileAccountActivity : BaseActionBarActivity() {
    /**
     * These lazy views look themselves up on first access, so they must not be read before
     * setContentView runs in onCreate.
     */
    private val changeNumber: View by lazy { findViewById<RelativeLayout>(R.id.user_profile_account_activity_change_number_container) }
    private val changeNumberSubtitle: TextView by lazy { findViewById<TextView>(R.id.user_profile_account_activity_phone_subtitle) }
    private val deleteAccount: View by lazy { findViewById<LinearLayout>(R.id.user_profile_account_activity_delete_accounts) }

    /**
     * The view model is built with the activity, so the user it holds is the one that was current
     * at that moment.
     */
    private val _viewModel = UserProfileAccountViewModel()

    override val uiMode: UiMode get() = UiMode.NONE

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_profile_account_activity)

        ActivityUtils.setGothamFontActionBarTitle(this, getString(R.string.user_profile_account_shown_title))
        ActivityUtils.setBackVisible(this, true)

        changeNumber.setOnClickListener { ChangePhoneActivity.launchChangePhonePicker(this) }
        // The dialog is shown with an empty fragment tag.
        deleteAccount.setOnClickListener { DeleteUserDialog().show(supportFragmentManager, "") }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Finishing here and returning true reports the event as handled, so the base
                // class handler is not run for the home item.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun willShow() {
        logLifecycleEvent("willShow")

        // The subtitle is set again on each willShow call, always from the same captured User
        // instance.
        changeNumberSubtitle.text = _viewModel._user.formattedPhone
    }

    companion object {

        fun buildStartIntent(context: Context): Intent {
            // Callers must start the returned intent themselves.
            return BaseActivityLoadIntent(context, UserProfileAccountActivity::class.java)
        }
    }
}
