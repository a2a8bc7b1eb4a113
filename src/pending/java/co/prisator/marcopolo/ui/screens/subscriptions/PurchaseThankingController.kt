/*
 * Handles the thank-you screen's only button: it tracks an analytics event, then reports RESULT_OK
 * and closes the activity.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Activity
import android.support.v7.app.AppCompatActivity

import co.prisator.marcopolo.ui.screens.splash.IntermediateSplashController

class PurchaseThankingController(val activity: AppCompatActivity): IntermediateSplashController {
    override fun onButtonClick() {
        SubscriptionAnalytics.getInstance().apply {
            track("SUB CONF OK", defaultProperties())
        }
        // The result is set before finish so that the launching screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
