/*
 * Hosts the user settings fragment in its own activity. onCreate reads the source and
 * development-mode flag from the launch intent, gives them to a new fragment with its toolbar flag
 * off, and registers it in the fragment holder before inflating the layout. The fragment is kept
 * in _userSettingsFragment so that back navigation can commit the edited name and then the email,
 * leaving only when both commits succeed. The toolbar home button goes through the same back path,
 * and buildStartIntent packs the matching extras.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils
import org.javatuples.Pair

class UserSettingsActivity : BaseNotificationActionBarActivity() {
    var _userSettingsFragment: UserSettingsFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Build and add the fragment
        val userSettingsFragment = UserSettingsFragment()
        // Both extras come from the intent built by buildStartIntent; a missing development flag
        // defaults to false.
        userSettingsFragment._source = intent.getStringExtra(IN_SOURCE)
        userSettingsFragment._underDevelopmentMode = intent.getBooleanExtra(UNDER_DEVELOPMENT_MODE, false)
        userSettingsFragment._toolbarVisible = false
        userSettingsFragment._view?.toolbar?.visibility = View.GONE
        addFragments(Pair.with(R.id.fragment_holder, userSettingsFragment))

        // Set the layout
        setContentView(R.layout.user_settings_activity_view)

        // Show the fragment in the layout
        showFragment(userSettingsFragment)

        // Keep the reference
        _userSettingsFragment = userSettingsFragment

        // Set back button
        ActivityUtils.setBackVisible(this, true)
    }

    override val uiMode = UiMode.SETTINGS

    override fun onBackPressed() {
        val fragment = _userSettingsFragment ?: return
        // The name is committed first; a false result keeps the user on this screen, and the email
        // is not attempted.
        val result: Boolean = fragment.commitName(fragment._view?.nameView?.text.toString())
        if (result) {
            // We are leaving the activity in a high level way (pressing back) so we close the keyboard
            ActivityUtils.hideKeyboard(fragment._view?.nameView)
        }
        if (!result) {
            return
        }

        val emailFragment = _userSettingsFragment ?: return
        val result2: Boolean = emailFragment.commitEmail(emailFragment._view?.emailView?.text.toString())
        if (result2) {
            ActivityUtils.hideKeyboard(emailFragment._view?.emailView)
            // The activity is left only after both commits return true.
            super.onBackPressed()
        }
    }

    // region Options Menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's up arrow goes through onBackPressed, so it obeys the same commit
            // checks.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion

    companion object {
        private const val IN_SOURCE = "IN_SOURCE"
        private const val UNDER_DEVELOPMENT_MODE = "UNDER_DEVELOPMENT_MODE"

        fun buildStartIntent(activity: Activity, source: String, underDevelopment: Boolean): Intent {
            return BaseActivityLoadIntent(activity, UserSettingsActivity::class.java)
                .putExtra(IN_SOURCE, source)
                .putExtra(UNDER_DEVELOPMENT_MODE, underDevelopment)
        }
    }
}
