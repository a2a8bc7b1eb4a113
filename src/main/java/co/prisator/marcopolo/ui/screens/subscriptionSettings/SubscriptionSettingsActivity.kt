/*
 * Shows the subscription settings screen, where every view's text, visibility and header styling
 * comes from properties of SubscriptionSettingsViewModel through updateUI. onCreate wires the row
 * click listeners, obtains the view model through its factory, builds a PurchaseWorkflowController
 * and renders once. onActivityResult hands returned results to that controller and renders again,
 * so the screen picks up changes made in a launched flow. Row clicks lead to the family members
 * screen, the family-plan offer, the guest pass screens (chosen by the view model's
 * guestPassRowAction) or an external subscription management URI. The companion builds start
 * intents, sending test-drive users without a plan to a separate settings screen and choosing
 * between gifting and buying guest passes.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SubscriptionSettingsActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsViewModel.GuestPassRowAction
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsViewModel.GuestPassRowAction.ShowError
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsViewModel.GuestPassRowAction.ShowGuestPassesRemainingScreen
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsViewModel.GuestPassRowActionError
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassGiftActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassPurchaseActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.PlusFamilyPlanMembersActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.testDrive.TestDriveSubscriptionSettingsActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.SubscriptionPlanType

import kotlinx.coroutines.runBlocking

class SubscriptionSettingsActivity : BaseActionBarActivity(), LogProducer {

    companion object {
        // Users on a test drive without a current plan get the test drive settings screen
        @JvmStatic
        fun buildStartIntent(context: Context): Intent {
            val testDriveUseCases = MPApplication.getInstance().appComponent.testDriveUseCases
            // runBlocking holds the calling thread until isOnAnyTestDrive returns. Because &&
            // short-circuits, the current plan type is only read when the user is on a test drive,
            // and both conditions must hold to pick the test drive screen.
            return if (runBlocking { testDriveUseCases.isOnAnyTestDrive() } &&
                MPApplication.getInstance().paidProductManager.getCurrentPlanType() == null
            ) {
                BaseActivityLoadIntent(
                    context,
                    TestDriveSubscriptionSettingsActivity::class.java
                )
            } else BaseActivityLoadIntent(
                context,
                SubscriptionSettingsActivity::class.java
            )
        }

        /**
         * Any positive count opens the gift screen. For example, 2 remaining opens
         * GuestPassGiftActivity, while 0 or a negative count opens GuestPassPurchaseActivity with
         * a false flag.
         */
        fun buildGiftPurchaseStartIntent(
            context: Context,
            paidProductManager: PaidProductManager
        ): Intent {
            if (paidProductManager.guestPassesRemaining() > 0) {
                return GuestPassGiftActivity.buildStartIntent(context)
            } else {
                return GuestPassPurchaseActivity.buildStartIntent(context, false)
            }
        }
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    /**
     * The three lateinit fields are assigned in onCreate. Click handlers and onActivityResult read
     * them, so reading any of them before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutBinding: SubscriptionSettingsActivityBinding

    private lateinit var viewModel: SubscriptionSettingsViewModel

    private lateinit var purchaseWorkflowController: PurchaseWorkflowController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listeners are attached inside apply on the freshly inflated binding, before
        // setContentView makes the root visible.
        layoutBinding = SubscriptionSettingsActivityBinding.inflate(layoutInflater).apply {
            subscriptionSettingsRowViewAddPeoplePlusFamily.setOnClickListener { onFamilyPlanRowClick() }
            subscriptionSettingsRowViewPlusPasses.setOnClickListener { onGuestPassRowClick() }
            subscriptionSettingsRowViewPlusFamilyUpgrade.setOnClickListener { onUpgradeToFamilyPlanRowClick() }
            subscriptionSettingsRowViewManageSubscriptions.setOnClickListener { manageSubscription() }
            subscriptionSettingsKeepSubscriptionButton.setOnClickListener { onAutoRenewClick() }
        }
        setContentView(layoutBinding.root)

        ActivityUtils.setActionBarVisible(this, true)
        ActivityUtils.setBackVisible(this, true)
        // The fully qualified name is needed because the ActivityUtils imported above comes from a
        // different package.
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(
            this,
            getString(R.string.subscription_settings_activity_title)
        )

        // ViewModelProvider scopes the view model to this activity, so the same instance is
        // returned after a configuration change, and the factory is used only when none exists
        // yet.
        viewModel = ViewModelProvider(
            this,
            SubscriptionSettingsViewModelFactory(
                ResourceProvider(this)
            )
        )
            .get(SubscriptionSettingsViewModel::class.java)

        // Unlike the view model, the controller is rebuilt on each onCreate.
        purchaseWorkflowController = PurchaseWorkflowController(
            wrap(), MPApplication.getInstance().appComponent.subscriptionOfferedPrices
        )

        // Must run after viewModel is assigned, since updateUI reads only view model properties.
        updateUI()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's home button is routed to the back dispatcher, so it behaves exactly
            // like a back press. Returning true marks the item as handled.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The child's result code is passed on to whoever started this screen, whatever the
        // request code.
        setResult(resultCode)
        // The purchase is read from the view model on each access. The non-null assertion below
        // relies on it not changing between the check and the call.
        if (viewModel.autoRenewPurchase == null) {
            log.info("No auto-renew purchase even though we've already started the purchase flow")
        } else {
            purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, viewModel.autoRenewPurchase!!)
        }
        // Re-rendering after every result lets rows and the header reflect any purchase or plan
        // change.
        updateUI()
    }

    private fun updateUI() {
        layoutBinding.apply {
            subscriptionSettingsHeaderTextView.text = viewModel.headerLabelText
            subscriptionSettingsHeaderTextView.textSize = viewModel.headerLabelTextSize
            subscriptionSettingsHeaderTextView.emphasizedText = viewModel.headerLabelEmphasizedText
            // headerLabelEmphasizedTextColor is a colour resource id, which getColor resolves to
            // an ARGB value.
            subscriptionSettingsHeaderTextView.emphasizedTextColor =
                getColor( viewModel.headerLabelEmphasizedTextColor )
            // Called last so the emphasis is applied to the text, size and colour already set
            // above.
            subscriptionSettingsHeaderTextView.emphasize()

            // The description and the keep subscription button always share one visibility value.
            subscriptionSettingsNoAutoRenewDescription.visibility = viewModel.enableAutoRenewVisibility
            subscriptionSettingsKeepSubscriptionButton.visibility = viewModel.enableAutoRenewVisibility
            subscriptionSettingsNoAutoRenewDescription.text = viewModel.noAutoRenewDescriptionText
            subscriptionSettingsActionsLayout.visibility = viewModel.subscriptionActionsVisibility
            subscriptionSettingsRowViewAddPeoplePlusFamily.visibility = viewModel.familyPlanRowViewVisibility
            subscriptionSettingsRowViewPlusFamilyUpgrade.visibility = viewModel.upgradeToFamilyPlanRowVisibility
            subscriptionSettingsRowViewPlusPasses.visibility = viewModel.plusPassesRowVisibility
            subscriptionSettingsRowViewManageSubscriptions.visibility = viewModel.manageSubscriptionsVisibility
            subscriptionSettingsFamilyMemberDescription.text = viewModel.familyPlanMemberDescriptionText
            subscriptionSettingsFamilyMemberDescription.visibility = viewModel.familyPlanMemberDescriptionVisibility
            subscriptionSettingsFooterImageView.visibility = viewModel.backgroundImageVisibility
            // The image and background colour are applied only when the footer is visible. When it
            // is hidden, neither is changed in this call.
            if (subscriptionSettingsFooterImageView.visibility == View.VISIBLE) {
                subscriptionSettingsFooterImageView.setImageResource(viewModel.backgroundImageRes)
                root.setBackgroundColor(
                    ContextCompat.getColor(
                        this@SubscriptionSettingsActivity,
                        R.color.walter
                    )
                )
            }
        }
    }

    /**
     * Both when expressions cover the same two GuestPassRowActionError values, so a new value must
     * be added to each.
     */
    private fun showErrorDialog(action: GuestPassRowAction.ShowError) {
        val error: String = getString(
            when (action.error) {
                GuestPassRowActionError.FREE_TRIAL -> R.string.subscription_settings_guest_pass_trial_alert_title
                GuestPassRowActionError.MISSING_PRODUCT_ID -> R.string.subscription_settings_guest_pass_error_alert_title
            }
        )
        val message: String = getString(
            when (action.error) {
                GuestPassRowActionError.FREE_TRIAL -> R.string.subscription_settings_guest_pass_trial_alert_message
                GuestPassRowActionError.MISSING_PRODUCT_ID -> R.string.subscription_settings_guest_pass_error_alert_message
            }
        )
        // No buttons are set, so the dialog only shows the title and message.
        AlertDialog.Builder(this).setTitle( error ).setMessage( message ).show()
        // The localised title and message are what analytics receives. If Analytics.instance
        // is null, nothing is logged.
        Analytics.instance?.plusSubscription?.guestPassError(error, message)
    }

    private fun openGuestPassesRemainingActivity() {
        startActivity(
            buildGiftPurchaseStartIntent(this, MPApplication.getInstance().paidProductManager)
        )
        // The analytics event is sent after the intent is launched, whichever guest pass screen it
        // targets.
        SettingsAnalytics.instance.guestPassShow()
    }

    private fun onUpgradeToFamilyPlanRowClick() {
        // Started for a result, so returning from the offer goes through onActivityResult, which
        // forwards the result code and refreshes the UI.
        startActivityForResult(
            PlusOfferActivity.buildStartIntent(
                this,
                AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                SubscriptionPlanType.FAMILY
            ),
            45
        )
    }

    private fun onFamilyPlanRowClick() {
        startActivity(
            PlusFamilyPlanMembersActivity.buildStartIntent(this)
        )
    }

    private fun onGuestPassRowClick() {
        // The action is read once into a local, so the branch and showErrorDialog use the same
        // value.
        when (val action = viewModel.guestPassRowAction) {
            is ShowError -> {
                showErrorDialog(action)
            }
            is ShowGuestPassesRemainingScreen -> {
                openGuestPassesRemainingActivity()
            }
        }
    }

    private fun manageSubscription() {
        // The view model supplies the URI. ACTION_VIEW hands it to whichever installed app handles
        // that URI.
        startActivity(Intent(Intent.ACTION_VIEW, viewModel.subscriptionManagementURL))
    }

    private fun onAutoRenewClick() {
        // Without an auto-renew purchase, the button falls back to the management page. Otherwise
        // the controller starts the purchase, and its outcome comes back through onActivityResult.
        if (viewModel.autoRenewPurchase == null) {
            manageSubscription()
        } else purchaseWorkflowController.purchase(viewModel.autoRenewPurchase!!)
    }
}
