/*
 * A screen that thanks the user after a subscription purchase, built on the intermediate splash
 * view. onCreate creates the view model, which holds the image and texts, and the controller,
 * which handles the button. Both must exist before the view, since the view takes them as
 * arguments. The controller's button closes the activity with RESULT_OK.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.splash.IntermediateSplashView

class PurchaseThankingActivity : BaseNotificationActionBarActivity() {
    override val uiMode: UiMode get() = UiMode.SUBSCRIPTIONS
    lateinit var viewModel: PurchaseThankingViewModel
    lateinit var controller: PurchaseThankingController
    lateinit var view: IntermediateSplashView

    companion object {
        /**
         * Lets Java callers use PurchaseThankingActivity.buildStartIntent without going through
         * Companion.
         */
        @JvmStatic
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, PurchaseThankingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = PurchaseThankingViewModel(this)
        controller = PurchaseThankingController(this)
        view = IntermediateSplashView(this, viewModel, controller)
        setContentView(view)
    }
}
