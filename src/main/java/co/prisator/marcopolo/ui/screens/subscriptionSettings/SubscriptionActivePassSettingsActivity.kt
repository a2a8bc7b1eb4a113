/*
 * Shows the settings screen for a user holding an active Plus pass. It fills in a headline with
 * the pass name recoloured, and a subtitle that carries the view model's expiration date or falls
 * back to a dateless text. It also wires a button that opens the subscription offer, and a gift
 * row that opens guest pass user selection. onCreate must inflate the binding before anything
 * writes to it. willShow re-reads the paid product manager each time it runs, and either finishes
 * the screen or refreshes the guest pass row.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SubscriptionActivePassSettingsActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.SendGuestPassUserSelectionActivity
import co.prisator.marcopolo.utils.changeColorOfSubstring

class SubscriptionActivePassSettingsActivity : BaseActionBarActivity() {

    /**
     * Inflated in onCreate before the first updateGuestPassesUI call, which writes into it.
     */
    private lateinit var _layoutBinding: SubscriptionActivePassSettingsActivityBinding
    private lateinit var _viewModel: SubscriptionActivePassSettingsViewModel

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _layoutBinding = SubscriptionActivePassSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        ActivityUtils.setActionBarVisible(this, true)
        ActivityUtils.setBackVisible(this, true)
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(this, getString(R.string.subscription_settings_activity_title))

        // The factory receives a ResourceProvider wrapping this activity. ViewModelProvider hands
        // back the instance already held for this activity if one exists, and only otherwise asks
        // the factory.
        _viewModel = ViewModelProvider(this, SubscriptionActivePassSettingsViewModelFactory(ResourceProvider(this)))
                .get(SubscriptionActivePassSettingsViewModel::class.java)

        updateGuestPassesUI()

        _layoutBinding.subscriptionActivePassSettingsGiftPlusPassLayout.setOnClickListener {
            giftPlusPassClicked()
        }

        // The same string is first formatted into the headline and then searched for to recolour,
        // so both uses must share this one value.
        val plusPassString = getString(R.string.subscription_active_pass_settings_plus_pass)
        _layoutBinding.subscriptionActivePassSettingsHeaderTextView.text =
                getString(R.string.subscription_active_pass_settings_headline, plusPassString)
        _layoutBinding.subscriptionActivePassSettingsHeaderTextView.changeColorOfSubstring(
                plusPassString, ContextCompat.getColor(this, R.color.pumpkin_plus))

        // The getter recomputes on each read. Null selects the dateless subtitle below.
        val expirationDateString = _viewModel.activePlusPassExpirationDate
        if (expirationDateString != null) {
            _layoutBinding.subscriptionActivePassSettingsDescriptionTextView.text =
                    getString(R.string.subscription_active_pass_settings_subtitle_on_a_guest_pass,
                            expirationDateString)
        } else {
            _layoutBinding.subscriptionActivePassSettingsDescriptionTextView.text =
                    getString(R.string.subscription_active_pass_settings_subtitle_no_date)
        }

        _layoutBinding.subscriptionActivePassSettingsPlusButton.setOnClickListener {
            // The referrer value marks this screen as the origin of the offer.
            SubscriptionOfferManager.show(this, AnalyticSchema.Properties.SubPlusOfferReferrer.PLUS_PASS_SETTINGS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the back dispatcher, so it gets the same handling as the
        // system back action. Other items fall through to the base class.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The remaining count decides both visibility and text. For example, 2 shows the row with the
     * count 2, while 0 or any negative value hides it and leaves the earlier text in place.
     */
    private fun updateGuestPassesUI() {
        val passesRemaining = MPApplication.getInstance().paidProductManager.guestPassesRemaining()
        _layoutBinding.subscriptionActivePassSettingsGiftPlusPassLayout
                .visibility = if (passesRemaining > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        // The text is only written when the row is visible.
        if (passesRemaining > 0) {
            _layoutBinding.subscriptionActivePassSettingsGiftPlusPassAvailable.text =
                    getString(R.string.subscription_settings_plus_passes_available_count, passesRemaining)
        }
    }

    private fun giftPlusPassClicked() {
        startActivity(SendGuestPassUserSelectionActivity.buildStartIntent(this))
    }

    /**
     * Each call re-checks the paid product manager rather than relying on state captured in
     * onCreate.
     */
    override fun willShow() {
        super.willShow()

        // Close the screen once the user is a subscriber or family plan owner
        if (MPApplication.getInstance().paidProductManager.isIndividualSubscriberOrFamilyPlanOwner()) {
            // The screen closes instead of refreshing, so no guest pass row is updated in that
            // case.
            finish()
        } else {
            updateGuestPassesUI()
        }
    }

    companion object {

        /**
         * Callers start this screen through this intent rather than building one themselves.
         */
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, SubscriptionActivePassSettingsActivity::class.java)
        }
    }

}
