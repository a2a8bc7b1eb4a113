/*
 * Supplies the thank-you screen's content to IntermediateSplashViewModel: the supporter heart
 * drawable, a number, and title, description and button texts. The texts are read from the
 * activity's resources once, at construction.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.support.v7.app.AppCompatActivity

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.splash.IntermediateSplashViewModel

class PurchaseThankingViewModel(activity: AppCompatActivity):
        IntermediateSplashViewModel(
                R.drawable.supporter_heart,
                120,
                activity.getString(R.string.subscription_thanking_title),
                activity.getString(R.string.subscription_thanking_description),
                activity.getString(R.string.subscription_thanking_ok_button))
