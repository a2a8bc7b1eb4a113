/*
 * Subscription screen that builds a PremiumSubscriptionView around a new
 * PremiumSubscriptionViewModel in code rather than from a layout resource. It shows a custom title
 * with a back arrow, and closes itself once a Premium request comes back with RESULT_OK.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils

class PremiumSubscriptionActivity : BaseNotificationActionBarActivity() {

    private lateinit var view: PremiumSubscriptionView

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before any view is built, so the premium look
        // covers the whole screen.
        if (_subscriptionPlanFeatures.premiumLookAndFeelEnabled) {
            setTheme(R.style.MarcoPolo_Plus_Theme)
        }
        super.onCreate(savedInstanceState)
        view = PremiumSubscriptionView(this, PremiumSubscriptionViewModel(this))
        setContentView(view)
        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.subscription))
        ActivityUtils.setBackVisible(this, true)
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Premium request code together with RESULT_OK finishes the screen. A cancel, or
        // any other request's result, leaves it open.
        if (requestCode == RequestCode.Premium.ordinal && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        /**
         * Gives callers the intent for starting this screen from the given activity.
         */
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, PremiumSubscriptionActivity::class.java)
        }
    }
}
