/*
 * Shows how many guest passes the user can still give, and offers to gift one or buy more. The
 * screen observes the remaining count held by GuestPassGiftViewModel, which is read once when the
 * view model is built and again on each willShow. A count of zero or less sends the user to the
 * purchase screen and closes this one. Gifting goes to user selection, and "get more" opens the
 * purchase screen while leaving this screen on the back stack.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GuestPassGiftActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.utils.showNoActionAlert

class GuestPassGiftActivity : BaseActionBarActivity() {
    private lateinit var _layoutBinding: GuestPassGiftActivityBinding
    private lateinit var _viewModel: GuestPassGiftViewModel
    override val uiMode = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _layoutBinding = GuestPassGiftActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        ActivityUtils.setActionBarVisible(this, true)
        ActivityUtils.setBackVisible(this, true)
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(
            this,
            getString(R.string.guest_passes_remaining_activity_title),
        )

        // ViewModelProvider keeps the same view model across configuration changes, so the
        // factory's constructor runs only once per activity scope.
        _viewModel = ViewModelProvider(
            this,
            GuestPassGiftViewModelFactory(
                ResourceProvider(this),
            ),
        )[GuestPassGiftViewModel::class.java]


        // When this plan flag is set, the video view replaces the ornaments image; otherwise the
        // layout's own visibilities stay as they are.
        if (subscriptionPlanFeatures.guestPassHomeBarButtonVisible) {
            _layoutBinding.guestPassGiftActivityVideoView.visibility = View.VISIBLE
            _layoutBinding.guestPassGiftActivityOrnamentsImageView.visibility = View.GONE
        }
        _layoutBinding.guestPassGiftActivityCardsImageView.setImageResource(R.drawable.ic_guest_pass_cards)

        // LiveData delivers the current value as soon as the activity starts. If the user opens
        // this screen with 0 passes, the plural text is set to 0 and then the activity redirects
        // and finishes at once.
        _viewModel.guestPassesRemaining.observe(this) { remaining ->
            _layoutBinding.guestPassGiftActivityPlusPassesAvailableTextView.text =
                resources.getQuantityString(
                    R.plurals.guest_pass_gift_plus_passes_available,
                    remaining.toInt(),
                    remaining.toInt(),
                )

            // No passes left to give: switch to the purchase screen
            if (remaining <= 0) {
                // Passes false, where the "get more" button passes true. finish() follows, so back
                // from the purchase screen does not return here.
                startActivity(GuestPassPurchaseActivity.buildStartIntent(this, false))
                SettingsAnalytics.instance.guestPassShow()
                finish()
            }
        }

        _layoutBinding.guestPassGiftActivityButton.setOnClickListener {
            handleGiftPlusPassButtonClick()
        }

        _layoutBinding.guestPassGiftActivityGetMoreTextView.setOnClickListener {
            handleGetMorePlusPassesButtonClick()
        }
    }

    /**
     * Re-reading the count here means that after gifting a pass and coming back, the observer
     * fires again and may redirect if none remain.
     */
    override fun willShow() {
        super.willShow()
        _viewModel.willShow()
    }

    /**
     * The action bar's home arrow is routed through the back dispatcher, so it behaves the same as
     * the system back action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun handleGiftPlusPassButtonClick() {
        // A null value counts as zero, so the alert is shown rather than the user selection
        // screen.
        if ((_viewModel.guestPassesRemaining.value ?: 0.toShort()) > 0) {
            startActivity(SendGuestPassUserSelectionActivity.buildStartIntent(this))
        } else {
            showNoActionAlert(
                R.string.guest_pass_cannot_give_title,
                R.string.guest_pass_cannot_give_none_available,
            )
        }
    }

    private fun handleGetMorePlusPassesButtonClick() {
        startActivity(GuestPassPurchaseActivity.buildStartIntent(this, true))
        SettingsAnalytics.instance.guestPassMoreShow()
    }

    companion object {
        fun buildStartIntent(context: Context): Intent = BaseActivityLoadIntent(context, GuestPassGiftActivity::class.java)
    }
}
