/*
 * Hosts the purchase flow screen: onCreate builds a PurchasingViewModel from the launching intent,
 * then a PurchasingController and an IntermediateSplashView that share it, and onDestroy hands
 * teardown to the controller.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.os.Bundle

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.splash.IntermediateSplashView

class PurchasingActivity : BaseNotificationActionBarActivity() {
    override val uiMode = UiMode.SUBSCRIPTIONS

    lateinit var view: IntermediateSplashView
    lateinit var controller: PurchasingController
    lateinit var viewModel: PurchasingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model must exist first because both the controller and the view are built from
        // it.
        viewModel = PurchasingViewModel(this, intent)
        controller = PurchasingController(this, viewModel)
        view = IntermediateSplashView(this, viewModel, null)
        setContentView(view)
    }

    override fun onDestroy() {
        controller.onDestroy()
        super.onDestroy()
    }
}
