/*
 * Shows how many guest passes remain and how many have been gifted, and routes the two buttons.
 * onCreate inflates the layout, sets up the action bar, then obtains the view model and observes
 * its two counts into text views. willShow refreshes those counts, and the give button opens
 * recipient selection only when passes remain. Results from launched activities are passed back to
 * this activity's caller.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.ViewModelProvider

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GuestPassesRemainingActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.utils.showNoActionAlert

class GuestPassesRemainingActivity : BaseActionBarActivity(), LogProducer {
  private lateinit var _layoutBinding: GuestPassesRemainingActivityBinding
  private lateinit var _viewModel: GuestPassesRemainingViewModel

  override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    _layoutBinding = GuestPassesRemainingActivityBinding.inflate(layoutInflater)
    setContentView(_layoutBinding.root)
    ActivityUtils.setActionBarVisible(this, true)
    ActivityUtils.setBackVisible(this, true)
    co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(
      this,
      getString(R.string.guest_passes_remaining_activity_title)
    )

    // initialize view model.
    _viewModel =
      ViewModelProvider(this, GuestPassesRemainingViewModelFactory()).get(
        GuestPassesRemainingViewModel::class.java
      )
    // Observers are bound to this activity's lifecycle, and each count is shown as a plain number.
    _viewModel.giftedGuestPasses.observe(this) {
      _layoutBinding.guestPassesRemainingGiftedCountTextView.text = it.toString()
    }
    _viewModel.guestPassesRemaining.observe(this) {
      _layoutBinding.guestPassesRemainingRemainingCountTextView.text = it.toString()
    }

    // event listeners
    _layoutBinding.guestPassesRemainingGiveButton.setOnClickListener { handleGiveButtonClick() }
    _layoutBinding.guestPassesRemainingLearnButton.setOnClickListener { handleLearnButtonClick() }
  }

  /**
   * Forwards to the view model so both counts are read again each time the base class reports the
   * screen is about to show.
   */
  override fun willShow() {
    super.willShow()
    _viewModel.willShow()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The up arrow goes through the back dispatcher, so registered back callbacks run just as
      // for system back.
      android.R.id.home -> {
        onBackPressedDispatcher.onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  @Deprecated("Deprecated in Java")
  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Copies the child's result code onto this activity so whoever launched it receives the same
    // outcome.
    setResult(resultCode)
  }

  private fun handleGiveButtonClick() {
    // A count not yet set is treated as zero, so a null or 0 value shows the none-available alert
    // instead of opening the selection screen.
    val guestPassesRemaining: Short = _viewModel.guestPassesRemaining.value ?: 0
    if (guestPassesRemaining > 0) {
      startActivity(SendGuestPassUserSelectionActivity.buildStartIntent(this))
    } else {
      showNoActionAlert(
        R.string.guest_pass_cannot_give_title,
        R.string.guest_pass_cannot_give_none_available
      )
    }
  }

  private fun handleLearnButtonClick() {
    startActivity(Intent(Intent.ACTION_VIEW, _viewModel.learnMoreUri))
  }

  companion object {
    private const val ASSOCIATED_PRODUCT_ID_EXTRA = "ASSOCIATED_PRODUCT_ID_EXTRA"

    /**
     * Builds the launch intent with the associated product id stored under the extra key.
     */
    fun buildStartIntent(context: Context, associatedProductId: String) =
      BaseActivityLoadIntent(context, GuestPassesRemainingActivity::class.java).apply {
        putExtra(ASSOCIATED_PRODUCT_ID_EXTRA, associatedProductId)
      }
  }
}
