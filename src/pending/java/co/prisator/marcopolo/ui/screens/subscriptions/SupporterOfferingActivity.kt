/*
 * A screen that offers the supporter product, wiring a view model, a controller and a view
 * together. The view model is built during field initialization, before onCreate runs. The
 * controller is created on its first use and reads the video position through a lambda. Activity
 * results and back presses are passed to the controller.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.SubscriptionUtils

class SupporterOfferingActivity : BaseNotificationActionBarActivity() {
    override val uiMode: UiMode get() = UiMode.SUBSCRIPTIONS
    val viewModel = SupporterOfferingViewModel(this, SubscriptionUtils.getInstance().getSupporterProduct())
    val controller by lazy { SupporterOfferingController(this,
            viewModel,
            { view?.getCurrentVideoPosition() }) }
    var view: SupporterOfferingView? = null

    companion object {
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, SupporterOfferingActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accessing controller here creates it if nothing has used it yet.
        controller.workflowController.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The controller is told first, because super.onBackPressed may finish the activity.
        controller.onBackPressed()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        view = SupporterOfferingView(this, controller, viewModel)
        setContentView(view)
    }
}
