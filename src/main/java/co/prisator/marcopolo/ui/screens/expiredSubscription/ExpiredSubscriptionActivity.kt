/*
 * Shows a holding splash screen while the subscription is expired, asks for a fresh product status
 * on each start, and relaunches the app a few seconds after subscription info updates.
 * buildStartIntent packs the caller's action, extras and notification flag into a task-clearing
 * intent. onCreate builds the view from the view model and starts collecting updates. The
 * collector reads those same intent values back to relaunch the app, then finishes this activity.
 */
package co.prisator.marcopolo.ui.screens.expiredSubscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.splash.IntermediateSplashView
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ExpiredSubscriptionActivity : BaseActionBarActivity() {

  private lateinit var view: IntermediateSplashView
  /**
   * The factory hands the activity's resource provider to the view model; a request for any other
   * class throws IllegalArgumentException.
   */
  private val viewModel by viewModels<ExpiredSubscriptionViewModel>(factoryProducer = {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ExpiredSubscriptionViewModel::class.java)) {
          throw IllegalArgumentException("cannot create $modelClass")
        }

        @Suppress("UNCHECKED_CAST")
        return ExpiredSubscriptionViewModel(this@ExpiredSubscriptionActivity.asResourceProvider) as T
      }
    }
  })

  override val uiMode = UiMode.SUBSCRIPTIONS

  companion object {
    /**
     * Key under which the notification flag travels in the start intent; it is read back with a
     * default of false before relaunching.
     */
    private const val FROM_NOTIFICATION_EXTRA = "FROM_NOTIFICATION_EXTRA"

    fun buildStartIntent(
      context: Context,
      action: String?,
      extras: Bundle?,
      fromNotification: Boolean
    ): Intent {
      val intent = Intent(context, ExpiredSubscriptionActivity::class.java)
      intent.action = action
      if (extras != null) {
        intent.putExtras(extras)
      }
      intent.putExtra(FROM_NOTIFICATION_EXTRA, fromNotification)
      // NEW_TASK with CLEAR_TASK leaves this screen as the only activity in its task.
      intent.flags = (
        Intent.FLAG_ACTIVITY_NEW_TASK
          or Intent.FLAG_ACTIVITY_SINGLE_TOP
          or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
      return intent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    view = IntermediateSplashView(this, viewModel, null)
    setContentView(view)

    setupBindings()

    PlusSubscriptionAnalytics.instance.expiredRebootShow()
  }

  override fun onStart() {
    super.onStart()

    // Requests a status refresh on every start; setupBindings reacts to onSubscriptionInfoUpdated
    // emissions.
    MPApplication.getInstance().paidProductManager.updateProductStatus()
  }

  /**
   * Collection runs in lifecycleScope, so it is cancelled with the activity, even during the
   * three-second delay.
   */
  private fun setupBindings() = lifecycleScope.launch {
    MPApplication.getInstance().paidProductManager.onSubscriptionInfoUpdated
      .onEach {
        // Relaunch the app shortly after the subscription info is updated
        delay(Duration.ofSeconds(3).toMillis())
        MPApplication.getInstance()
          .launch(
            applicationContext,
            intent.action, intent.extras, null,
            intent.getBooleanExtra(FROM_NOTIFICATION_EXTRA, false)
          )

        finish()
      }
      .launchIn(this)
  }
}
