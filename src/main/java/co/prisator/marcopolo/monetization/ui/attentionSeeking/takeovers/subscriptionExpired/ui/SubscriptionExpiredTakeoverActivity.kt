/*
 * Shows the full-screen takeover displayed after a subscription lapses and routes its buttons to
 * SubscriptionExpiredTakeoverViewModel. The view model is built through the app component, with
 * the referrer read back from the launch intent, where buildStartIntent stores it as the enum's
 * ordinal. Button taps and back presses call the view model. Its actions return through
 * consumeAction: renewing opens TransparentUpsellActivity, and dismissing finishes the screen with
 * a fade.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.consume
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SubscriptionExpiredTakeoverActivityBinding
import co.prisator.marcopolo.ui.growth.TransparentUpsellActivity
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback

/**
 * Key written by buildStartIntent; the factory below repeats the same literal in referrerKey, so
 * the two must change together.
 */
private const val REFERRER_EXTRA = "REFERRER_EXTRA"

@StabilityInferred(parameters = 0)
class SubscriptionExpiredTakeoverActivity : BaseActionBarActivity() {

  private lateinit var layoutBinding: SubscriptionExpiredTakeoverActivityBinding

  /**
   * The factory runs on first access to viewModel, so the intent must already carry extras by
   * then; a null extras bundle throws at the !! below.
   */
  private val viewModel: SubscriptionExpiredTakeoverViewModel by viewModels {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(SubscriptionExpiredTakeoverViewModel::class.java)) {
          "cannot create $modelClass"
        }

        val app = MPApplication.getInstance()
        val appComponent = app.appComponent

        val referrerKey = "REFERRER_EXTRA"
        val referrer = intent.extras!!.let {
          // -1 marks an absent int extra, because buildStartIntent only ever writes an ordinal,
          // which is 0 or more.
          val referrerOrdinal = it.getInt(referrerKey, -1)
          if (referrerOrdinal != -1) {
            // Maps the ordinal back to its constant, for example 0 to the first declared referrer;
            // the serializable fallback is used only if enumConstants itself is null.
            val referrer = AnalyticSchema.Properties.PostLapseTakeoverReferrer::class.java.enumConstants?.get(referrerOrdinal)
            referrer ?: it.getSerializable(referrerKey) as AnalyticSchema.Properties.PostLapseTakeoverReferrer
          } else {
            // Handles intents that carry the referrer as a serialized enum rather than an ordinal.
            it.getSerializable(referrerKey) as AnalyticSchema.Properties.PostLapseTakeoverReferrer
          }
        }

        // The unchecked cast is backed by the require check on modelClass above.
        return appComponent.subscriptionExpiredTakeoverViewModel(
          referrer = referrer,
        ) as T
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Hide the action bar and the back button
    ActivityUtils.setActionBarVisible(this, false)
    ActivityUtils.setBackVisible(this, false)

    val binding = SubscriptionExpiredTakeoverActivityBinding.inflate(layoutInflater)
    layoutBinding = binding
    setContentView(binding.root)

    // Both buttons only notify the view model; navigation happens only when it emits an action.
    binding.renewSubscriptionButton.setOnClickListener { viewModel.renewButtonPressed() }
    binding.notNowButton.setOnClickListener { viewModel.notNowButtonPressed() }

    // Back is treated like Not now, so a back press also records the dismissal flag and finishes
    // through the Dismiss action.
    addOnBackPressedCallback {
      viewModel.notNowButtonPressed()
    }

    // Every action the view model emits is handled once by consumeAction.
    consume(viewModel.action) { action ->
      consumeAction(action)
    }
  }

  /**
   * The fade is applied on every finish, including the one triggered by Dismiss.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
  }

  private fun consumeAction(action: SubscriptionExpiredTakeoverViewModel.Action) {
    // Renewing opens the upsell screen on top with request code 0 and leaves this takeover running
    // underneath.
    when (action) {
      is SubscriptionExpiredTakeoverViewModel.Action.RenewSubscription -> startActivityForResult(
        TransparentUpsellActivity.buildStartIntent(
          context = this,
          purchase = action.purchase,
        ),
        0
      )
      SubscriptionExpiredTakeoverViewModel.Action.Dismiss -> {
        finish()
      }
    }
  }

  override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

  companion object {
    /**
     * Lets Java callers invoke this without going through Companion.
     */
    @JvmStatic
    fun buildStartIntent(
      context: Context,
      referrer: AnalyticSchema.Properties.PostLapseTakeoverReferrer,
    ) = Intent(context, SubscriptionExpiredTakeoverActivity::class.java)
      .putExtra(REFERRER_EXTRA, referrer.ordinal)
  }
}
