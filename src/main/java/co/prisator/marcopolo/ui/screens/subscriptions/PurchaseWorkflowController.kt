/*
 * Runs the in-app purchase flow for subscriptions and one-time purchases. It records start
 * analytics, launches the purchasing screen (or first a simulated-purchase dialog), and interprets
 * the activity results that come back. PurchaseWorkflowResultType request codes chain the screens:
 * a SIMULATION result relaunches PURCHASING, a PURCHASING result goes to the success, cancel or
 * error handling, and a THANKING result closes a bare activity host. The offered price and old
 * product id are written to the view model when a purchase starts and read back when results
 * arrive. For that reason the host must call purchase before it forwards onActivityResult.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Toast

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.PurchaseSimulationParameters
import co.prisator.hbmx.mp.PurchaseType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.analytics.mpDetails
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.services.subscriptions.OneTimePurchase
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.SimulationPurchaseManager
import co.prisator.marcopolo.ui.growth.TransparentUpsellActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionCongratsActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.PlusFamilyPlanMembersActivity
import co.prisator.marcopolo.ui.screens.subscriptions.simulation.PurchaseSimulationActivity
import co.prisator.marcopolo.utils.ActivityOrFragment
import co.prisator.marcopolo.utils.SubscriptionUtils
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.monetization.domain.PurchaseIntf
import co.prisator.monetization.domain.PurchaseWorkflowController as PurchaseWorkflowControllerIntf
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf
import co.prisator.monetization_ui.welcome.WelcomeToMarcoPoloPlusActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Every dependency except the host and the offered prices defaults to an application-wide
 * instance, so callers normally pass only those two. The class is open, so subclasses can override
 * its public methods.
 */
open class PurchaseWorkflowController(
    private val _activityOrFragment: ActivityOrFragment,
    private val _offeredPrices: SubscriptionOfferedPrices,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _testDriveUseCases: TestDriveUseCasesIntf = MPApplication.getInstance().appComponent.testDriveUseCases,
    private val storageHubTrashUseCases: StorageHubTrashUseCases = MPApplication.getInstance().appComponent.storageHubTrashUseCases
) : PurchaseWorkflowControllerIntf {
    /**
     * Holds the per-purchase state (offered price, old product id), the error texts and the
     * family-plan checks used by the result handlers.
     */
    private val _viewModel = PurchaseWorkflowViewModel(_activityOrFragment.context.asResourceProvider, _paidProductManager)

    /**
     * Remembers the last network or payment error shown. It is cleared on success, cancel and the
     * other error kinds, so only two identical errors in a row count as a retry.
     */
    private var pendingError: PurchasingController.ErrorResult? = null

    /**
     * Background scope on the IO dispatcher with its own Job, so test-drive scheduling calls do
     * not run on the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Delegates with the default oldProductId, which is computed at call time from the currently
     * active product.
     */
    fun repurchase(purchase: SubscriptionPurchase, promoDetails: PromoAnalyticDetails? = null) {
        purchase(purchase, promoDetails)
    }

    /**
     * Interface entry point: converts the monetization promo details to this app's type through
     * mpDetails. A null value stays null.
     */
    override fun purchaseSubscription(purchase: SubscriptionPurchase, promoDetails: co.prisator.monetization.analytics.PromoAnalyticDetails?) {
        purchase(purchase, promoDetails?.mpDetails)
    }

    /**
     * The defaults are evaluated on each call. Without an explicit oldProductId the active product
     * id is used, so a buyer who already holds a product is tracked as changing from it.
     */
    fun purchase(purchase: SubscriptionPurchase, promoDetails: PromoAnalyticDetails? = null, oldProductId: String? = _paidProductManager.getActiveProductId(), purchaseSimulation: Boolean = SubscriptionUtils.isPurchaseSimulationEnabled) {
        val offeredPrice = _offeredPrices.offeredPrice(purchase.product)

        // Stored before any branch, because the done analytics in loadingResult and the simulation
        // dialog read these back later.
        _viewModel.offeredPrice = offeredPrice
        _viewModel.oldProductId = oldProductId

        // Start analytics fire before the simulation check, so simulated and real purchases are
        // both tracked.
        Analytics.instance?.plusSubscription?.subPlusBuyStart(purchase, oldProductId, offeredPrice, promoDetails)

        if (purchaseSimulation) {
            beginSimulatedPurchase(purchase)
            return
        }

        // The null incomplete result and null simulation parameters start an ordinary,
        // non-simulated purchase.
        val intent = PurchasingViewModel.buildStartIntent(_activityOrFragment.context, purchase, oldProductId, promoDetails, null, null)
        _activityOrFragment.startActivityForResult(intent, PurchaseWorkflowResultType.PURCHASING.requestCode)
    }

    /**
     * The one-time path passes no old product or promo details. It does not reset
     * _viewModel.oldProductId, but the simulation dialog ignores that value for non-subscription
     * products.
     */
    fun purchase(purchase: OneTimePurchase, purchaseSimulation: Boolean = SubscriptionUtils.isPurchaseSimulationEnabled) {
        val offeredPrice = _offeredPrices.offeredPrice(purchase.product)

        _viewModel.offeredPrice = offeredPrice

        Analytics.instance?.plusSubscription?.oneTimePurchasePlusBuyStart(purchase, offeredPrice)

        if (purchaseSimulation) {
            beginSimulatedPurchase(purchase)
            return
        }

        val intent = PurchasingViewModel.buildStartIntent(_activityOrFragment.context, purchase, null, null, null, null)
        _activityOrFragment.startActivityForResult(intent, PurchaseWorkflowResultType.PURCHASING.requestCode)
    }

    /**
     * For subscriptions, OK runs with the defaults below and Modify opens
     * PurchaseSimulationActivity under the SIMULATION code, whose result comes back through
     * processActivityResult. For one-time products, Cancel only records an incomplete purchase.
     */
    private fun beginSimulatedPurchase(purchase: PurchaseIntf) {
        val product = purchase.product

        val message =
            if (product.purchaseType == PurchaseType.SUBSCRIPTION)
                "Press OK to proceed with default simulation parameters (3-day subscription with 1 renewal), or Modify to customize.\n\n(${product.productId}))"
            else
                "Press OK to proceed with one time purchase\n\n(${product.productId}))"

        val negativeButton =
            if (product.purchaseType == PurchaseType.SUBSCRIPTION)
                "Modify"
            else
                "Cancel"

        // Both branches are written with explicit parameter types so they share one function type,
        // which the negative button then invokes.
        val negativeButtonListener = if (product.purchaseType == PurchaseType.SUBSCRIPTION) {
            { _: DialogInterface, _: Int ->
                val intent = PurchaseSimulationActivity.buildStartIntent(_activityOrFragment.context, product, _viewModel.oldProductId)
                _activityOrFragment.startActivityForResult(intent, PurchaseWorkflowResultType.SIMULATION.requestCode)
            }
        } else {
            { _: DialogInterface, _: Int ->
                Analytics.instance?.plusSubscription?.trackOneTimePurchaseIncomplete(product, "cancelled", null)
            }
        }

        val isSubscription = product.purchaseType == PurchaseType.SUBSCRIPTION
        // The defaults match the dialog text: one renewal, and 259200 seconds = 3 × 86400, that is
        // three days. One-time products get zero for both and no old product id.
        val renewalCount = if (isSubscription) 1 else 0
        val purchaseType = if (isSubscription) PurchaseType.SUBSCRIPTION else PurchaseType.ONETIME
        // 3 days, in seconds
        val durationSeconds = if (isSubscription) 259200.0 else 0.0
        val oldProductId = if (isSubscription) _viewModel.oldProductId else null

        AlertDialog.Builder(_activityOrFragment.context)
            .setTitle("Simulated Purchase")
            .setMessage(message)
            .setPositiveButton(_activityOrFragment.context.getString(R.string.ok)) { _, _ ->
                val parameters = PurchaseSimulationParameters(
                    product.productId,
                    null,
                    purchaseType,
                    durationSeconds,
                    renewalCount,
                    false,
                    false,
                    false,
                    "USD",
                    false,
                    null
                )
                // Passing the simulation parameters is what makes this purchase simulated. The
                // result still comes back under the PURCHASING code, so it takes the normal
                // success and error path.
                val intent = PurchasingViewModel.buildStartIntent(_activityOrFragment.context, purchase, oldProductId, null, null, parameters)
                _activityOrFragment.startActivityForResult(intent, PurchaseWorkflowResultType.PURCHASING.requestCode)
            }
            .setNegativeButton(negativeButton) { dialog, which -> negativeButtonListener(dialog, which) }
            .setOnCancelListener {
                // Fires only on back or outside-tap dismissal, not on either button. Only a
                // TransparentUpsellActivity host is finished; other hosts stay open.
                val activity = _activityOrFragment.activity
                if (activity is TransparentUpsellActivity) {
                    activity.finish()
                }
            }
            .create()
            .show()
    }

    /**
     * Interface adapter that maps the promo details type and forwards to the subscription
     * overload.
     */
    override fun handleOnActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        purchase: SubscriptionPurchase,
        promoDetails: co.prisator.monetization.analytics.PromoAnalyticDetails?
    ) {
        onActivityResult(requestCode, resultCode, data, purchase, promoDetails?.mpDetails)
    }

    /**
     * resultCode matters only for PURCHASING results, so it is captured in the lambda that
     * processActivityResult runs for that code.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, purchase: SubscriptionPurchase, promoDetails: PromoAnalyticDetails? = null) {
        processActivityResult(requestCode, data, purchase, promoDetails) {
            loadingResult(resultCode, data, purchase, promoDetails)
        }
    }

    /**
     * One-time counterpart. It has no promo details, so a simulation relaunch also passes none.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, purchase: OneTimePurchase) {
        processActivityResult(requestCode, data, purchase, null) {
            loadingResult(resultCode, data, purchase)
        }
    }

    /**
     * Dispatches on the request code. Codes other than SIMULATION, PURCHASING and THANKING are
     * ignored.
     */
    private fun processActivityResult(requestCode: Int, data: Intent?, purchase: PurchaseIntf, promoDetails: PromoAnalyticDetails?, successHandler: () -> Unit) {
        if (requestCode == PurchaseWorkflowResultType.SIMULATION.requestCode) {
            // With no data both values are null, so the relaunch below starts with the same
            // arguments as an ordinary purchase.
            val incompleteResult = if (data != null) SimulationPurchaseManager.getIncompleteResult(data) else null
            val parameters = if (data != null) SimulationPurchaseManager.fromIntent(data) else null

            val intent = PurchasingViewModel.buildStartIntent(_activityOrFragment.context, purchase, _viewModel.oldProductId, promoDetails, incompleteResult, parameters)
            _activityOrFragment.startActivityForResult(intent, PurchaseWorkflowResultType.PURCHASING.requestCode)

        } else if (requestCode == PurchaseWorkflowResultType.PURCHASING.requestCode) {
            successHandler()

        } else if (requestCode == PurchaseWorkflowResultType.THANKING.requestCode) {
            // Only a host that is an activity without a fragment is finished with RESULT_OK after
            // the thank-you screen. Fragment hosts stay as they are.
            val fragment = _activityOrFragment.fragment
            if (fragment == null) {
                val activity = _activityOrFragment.activity
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Subscription result handling: success does cleanup and navigation, cancel schedules a
     * follow-up, and any other code with data is read as an error.
     */
    private fun loadingResult(resultCode: Int, data: Intent?, purchase: SubscriptionPurchase, promoDetails: PromoAnalyticDetails?) {
        if (resultCode == Activity.RESULT_OK) {
            // Clearing here means a later network error is treated as a first attempt rather than
            // a retry.
            pendingError = null
            Analytics.instance?.plusSubscription?.subPlusBuyDone(purchase, _viewModel.oldProductId, _viewModel.offeredPrice, promoDetails)

            _preferences.setBoolean("SUBSCRIPTION_STARTED", true)
            if (_viewModel.purchasingFamilyPlan(purchase)) {
                _preferences.setBoolean("SHOW_PLUS_SUBSCRIPTION_BADGE_IN_SETTINGS", true)
                // A family-plan purchase also clears the recorded appearance of the family-plan
                // nudge banner.
                BannerDidAppearTracker.instance().scoped(BannerTrackerKey.FAMILY_PLAN_NUDGE).forget()
            }

            if (_viewModel.directPurchaseFamilyPlan(purchase)) {
                _preferences.setBoolean("SHOW_PLUS_FAMILY_HOME_TOOLTIP", true)
            }

            // Clears the recorded appearances of subscription-lapse, auto-renew and win-back
            // takeovers now that a purchase succeeded.
            val didAppearTracker = MPApplication.getInstance().appComponent.takeoverTracker
            // Persistent state cleanup for Attention Seeker takeovers
            listOf(
                TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT,
                TakeoverTrackerKey.AUTO_RENEW,
                TakeoverTrackerKey.AUTO_RENEW_RETENTION_OFFER,
                TakeoverTrackerKey.PRICE_INCREASE_WINBACK
            ).forEach {
                didAppearTracker.scoped(it).forget()
            }

            val didAppearBannerTracker = MPApplication.getInstance().appComponent.bannerTracker
            // Persistent state cleanup for Attention Seeker banners
            listOf(
                BannerTrackerKey.SUBSCRIPTION_EXPIRED_UPSELL,
                BannerTrackerKey.SUBSCRIPTION_AUTO_RENEW_RETENTION_OFFER,
                BannerTrackerKey.PRICE_INCREASE_WINBACK
            ).forEach {
                didAppearBannerTracker.scoped(it).forget()
            }

            // Tooltip cleanup/forgetting
            val didAppearTooltipTracker = MPApplication.getInstance().appComponent.tooltipTracker
            listOf(TooltipTrackerKey.STORAGE_EVERGREEN).forEach {
                didAppearTooltipTracker.scoped(it).forget()
            }

            // Purchases from the auto-renew referrers stop after the cleanup above. They get no
            // trash banner flag, no follow-up screen and no cancellation of scheduled test drives.
            if (purchase.referrer in setOf(AnalyticSchema.Properties.SubPlusOfferReferrer.AUTO_RENEW, AnalyticSchema.Properties.SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER)) return

            // runBlocking holds the calling thread until hasTrash returns, so the flag is written
            // before any navigation.
            _preferences.setBoolean("CAN_SHOW_STORAGE_PURCHASED_FROM_TRASH_BANNER", runBlocking { storageHubTrashUseCases.hasTrash() })

            // Order decides the screen. A signup referrer always gets the welcome screen, even
            // when it is a family upgrade. Next come family upgrades, then active test drives,
            // then the congrats screen.
            val intent = when {
                purchase.referrer == AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP -> WelcomeToMarcoPoloPlusActivity.buildIntent(_activityOrFragment.context)

                _viewModel.upgradingToFamilyPlan(purchase) -> {
                    _preferences.setBoolean("TAB_REBOOT_NEEDED", true)
                    PlusFamilyPlanMembersActivity.buildStartIntent(_activityOrFragment.context)
                }

                // During a test drive, a family plan relaunches the app with TAB_REBOOT_NEEDED
                // set. Any other plan finishes the host and produces no intent.
                runBlocking { _testDriveUseCases.isOnAnyTestDrive() } -> {
                    if (purchase.plan == SubscriptionPlanType.FAMILY) {
                        _preferences.setBoolean("TAB_REBOOT_NEEDED", true)
                        MPApplication.getInstance().createLaunchIntent(_activityOrFragment.context, Intent.ACTION_VIEW, null, false)
                    } else {
                        _activityOrFragment.activity.finish()
                        null
                    }
                }

                else -> SubscriptionCongratsActivity.buildStartIntent(_activityOrFragment.context, purchase.plan)
            }

            // Runs even when no follow-up screen is started.
            scope.launch {
                _testDriveUseCases.cancelScheduledOfferableTestDrives(null)
            }

            intent?.let {
                // Uses the THANKING code, so when the screen returns, processActivityResult
                // finishes a bare activity host.
                _activityOrFragment.startActivityForResult(it, PurchaseWorkflowResultType.THANKING.requestCode)
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel resets the retry tracking and lets the test-drive use cases schedule a
            // post-cancellation offer if one is available.
            pendingError = null
            scope.launch {
                _testDriveUseCases.schedulePostPurchaseCancellationIfAvailable()
            }

        } else if (data != null) {
            // Reached for result codes other than OK and CANCELED. Without data, or with no
            // ERROR_RESULT extra, nothing is shown.
            val errorResult = data.getSerializableExtra("ERROR_RESULT")
            if (errorResult == null) {
                // no result
            } else if (errorResult == PurchasingController.ErrorResult.PURCHASE_FAILED) {
                pendingError = null
                showErrorMessage()
            } else if (errorResult == PurchasingController.ErrorResult.RECEIPT_UPLOAD_TIMEOUT) {
                pendingError = null
                showErrorMessage()
            } else if (errorResult == PurchasingController.ErrorResult.RECEIPT_UPLOAD_FAILED) {
                pendingError = null
                showErrorMessage()
            } else if (errorResult == PurchasingController.ErrorResult.DEVELOPER_ERROR) {
                pendingError = null
                showPlayStoreLoginErrorMessage()
            } else if (errorResult == PurchasingController.ErrorResult.NETWORK_ERROR || errorResult == PurchasingController.ErrorResult.PAYMENT_ERROR) {
                // Example: a first NETWORK_ERROR finds pendingError null, so hasRetried is false
                // and NETWORK_ERROR is stored. A second NETWORK_ERROR matches, so hasRetried is
                // true and the state clears. NETWORK_ERROR followed by PAYMENT_ERROR does not
                // match, so PAYMENT_ERROR is stored with hasRetried false.
                val hasRetried = pendingError == errorResult
                if (hasRetried) pendingError = null else pendingError = errorResult as PurchasingController.ErrorResult?
                showPurchaseErrorDialog(purchase, promoDetails, errorResult as PurchasingController.ErrorResult, hasRetried)
            }
        }
    }

    /**
     * Unlike the subscription path, errors are read only from RESULT_CANCELED results,
     * pendingError is never touched, and success does no cleanup or navigation.
     */
    private fun loadingResult(resultCode: Int, data: Intent?, purchase: OneTimePurchase) {
        if (resultCode == Activity.RESULT_OK) {
            Analytics.instance?.plusSubscription?.oneTimePurchasePlusBuyDone(purchase)

            if (purchase.product.purchaseType == PurchaseType.SUBSCRIPTION) {
                // Flags a subscription product that reached the one-time handler.
                PlatformUtils.Assert(false, "OTP loadingResult called for sub")
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            val errorResult = data.getSerializableExtra("ERROR_RESULT")
            if (errorResult == null) {
                // no result
            } else if (errorResult == PurchasingController.ErrorResult.PURCHASE_FAILED) {
                log.info("OTP purchase failed!")
                showErrorMessage()
            } else if (errorResult == PurchasingController.ErrorResult.RECEIPT_UPLOAD_TIMEOUT) {
                log.info("OTP receipt upload timeout!")
                showErrorMessage()
            } else if (errorResult == PurchasingController.ErrorResult.RECEIPT_UPLOAD_FAILED) {
                log.info("OTP receipt upload failed!")
                showErrorMessage()
            }
        }
    }

    /**
     * Multi-line toast built from the view model's error title and message. The same text is used
     * for all three failure kinds that call it.
     */
    private fun showErrorMessage() {
        Toast(_activityOrFragment.context)
            .makeTextMultiLine(
                LayoutInflater.from(_activityOrFragment.context),
                _viewModel.errorTitle,
                _viewModel.errorMessage
            )
            .show()
    }

    /**
     * Shown for DEVELOPER_ERROR. The sign-in button opens the paid product manager's Play Store
     * URL with ACTION_VIEW, and cancel only dismisses.
     */
    private fun showPlayStoreLoginErrorMessage() {
        val title = _activityOrFragment.context.getString(R.string.subscription_purchase_signin_title)
        val message = _activityOrFragment.context.getString(R.string.subscription_purchase_signin_message)
        val signInButton = _activityOrFragment.context.getString(R.string.subscription_purchase_signin_playstore)
        val cancelButton = _activityOrFragment.context.getString(R.string.subscription_purchase_signin_cancel)

        AlertDialog.Builder(_activityOrFragment.context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(signInButton) { _, _ ->
                _activityOrFragment.startActivity(Intent(Intent.ACTION_VIEW, _paidProductManager.playStoreURL))
            }
            .setNegativeButton(cancelButton, null)
            .create()
            .show()
    }

    /**
     * Shown only when the host supplies a fragment manager; otherwise nothing appears. The dialog
     * is tagged with its class name and is linked back to the host through setOriginator.
     */
    private fun showPurchaseErrorDialog(purchase: SubscriptionPurchase, promoDetails: PromoAnalyticDetails?, error: PurchasingController.ErrorResult, hasRetried: Boolean) {
        val fragmentManager = _activityOrFragment.fragmentManager
        if (fragmentManager != null) {
            val fragment = PurchaseErrorDialog.newInstance(purchase, promoDetails, error, hasRetried)
            with(PurchaseErrorDialog) { fragment.setOriginator(_activityOrFragment) }
                .show(fragmentManager, PurchaseErrorDialog::class.java.name)
        }
    }
}
