/*
 * Hosts the user-account screen. onCreate builds a view model, which starts its own work in its
 * constructor, and passes it to the view, which binds to it; the view is then shown. The home
 * button in the action bar acts as back.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity

class UserAccountActivity : BaseNotificationActionBarActivity() {
    companion object {
        @JvmStatic
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, UserAccountActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate, so reading it before that throws because it is lateinit.
     */
    lateinit var view: UserAccountView

    override val uiMode: UiMode
        get() = UiMode.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = UserAccountView(this, UserAccountViewModel(this))
        setContentView(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
