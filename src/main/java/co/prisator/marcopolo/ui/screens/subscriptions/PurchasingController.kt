/*
 * Runs one in-app purchase for a screen and decides how the hosting activity finishes. Creating
 * the controller asks PaidProductManager to buy the product described by PurchasingViewModel. The
 * purchase callback reports the outcome to the caller through the activity result code plus an
 * ErrorResult extra stored under ERROR_RESULT. A successful one-time purchase keeps the activity
 * open until an EventBus event reports on the receipt upload or a 10 second timer fires, and both
 * paths end in completeOneTimePurchase. The owner must call onDestroy so the timer and bus
 * listeners are released.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.PurchaseType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.notifications.NotificationManager
import co.prisator.marcopolo.notifications.ScheduledNotificationType
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.PaidProductServiceDelegate
import co.prisator.marcopolo.services.subscriptions.PurchaseFailedException
import co.prisator.marcopolo.services.subscriptions.PurchaseResult
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPlanType

import com.squareup.otto.Subscribe

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Timer
import java.util.TimerTask

/**
 * Collaborators are constructor parameters with application-wide defaults, so a caller can pass
 * its own store, product manager and notification manager.
 */
class PurchasingController(
    private val _activity: AppCompatActivity,
    private val _viewModel: PurchasingViewModel,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _notificationManager: NotificationManager = MPApplication.getInstance().notificationManager,
) {

    /**
     * Timeout timer for the one-time receipt wait, cancelled in stopListeningForOneTimePurchase.
     */
    private var _finishTimer: Timer? = null
    private var _productPurchaseCompleteListener: Any? = null
    private var _productPurchaseTimeoutListener: Any? = null

    /**
     * Creating the controller is what launches the billing flow. With no product, nothing is
     * bought and the activity is not finished here.
     */
    init {
        val product = _viewModel.product
        val oldProduct = _viewModel.oldProduct

        if (product != null) {
            // With this flag on, an upgrade from oldProduct is bought without an offer, and an
            // offer is passed only when there is no old product. With the flag off, offer and
            // oldProduct are passed together.
            if (FeatureManager.killPromotionalOfferUpgradeLogicAndroid.get()) {
                if (oldProduct != null) {
                    _paidProductManager.buyProduct(
                        activity = _activity,
                        product = product,
                        oldProduct = oldProduct,
                        referrer = _viewModel.referrer,
                        variant = _viewModel.variant,
                    ) { onBuyProductComplete(it) }
                } else {
                    _paidProductManager.buyProduct(
                        activity = _activity,
                        product = product,
                        offer = _viewModel.offer,
                        referrer = _viewModel.referrer,
                        variant = _viewModel.variant,
                    ) { onBuyProductComplete(it) }
                }
            } else {
                _paidProductManager.buyProduct(
                    activity = _activity,
                    product = product,
                    offer = _viewModel.offer,
                    oldProduct = oldProduct,
                    referrer = _viewModel.referrer,
                    variant = _viewModel.variant,
                ) { onBuyProductComplete(it) }
            }
        }
    }

    /**
     * Must run on the main thread because stopListeningForOneTimePurchase asserts it. It also
     * works when no wait was started, since each release step checks for null first.
     */
    fun onDestroy() {
        stopListeningForOneTimePurchase()
    }

    // <editor-fold desc="Family plan member notification stuff">
    private fun getFamilyPlanMemberReminderTriggerTime(): Instant {
        // Normal delay: the family member reminder fires one day after the purchase.
        return Instant.now().plus(1, ChronoUnit.DAYS)
    }

    private fun getFamilyPlanMemberReminderDebugTriggerTime(): Instant {
        return Instant.now().plus(20, ChronoUnit.SECONDS)
    }

    private fun scheduleNotificationFor(product: Product) {
        // Only family plan products get a reminder; any other plan type schedules nothing.
        if (product.planType == SubscriptionPlanType.FAMILY) {
            log.debug("Scheduling family subscription member reminder notification…")

            // The 20 second delay is used only when the app is a dev build and the
            // DEBUG_SHORT_FAMILY_PLAN_REMINDER preference is true; otherwise the delay is one day.
            val triggerTime = if (MPApplication.getInstance().isDev() && _preferences.getBoolean("DEBUG_SHORT_FAMILY_PLAN_REMINDER")) {
                getFamilyPlanMemberReminderDebugTriggerTime()
            } else {
                getFamilyPlanMemberReminderTriggerTime()
            }

            _notificationManager.scheduleNotification(
                scheduledNotificationType = ScheduledNotificationType.FAMILY_SUBSCRIPTION_MEMBER_REMINDER,
                triggerTime = triggerTime,
                context = _activity
            )
        }
    }
    // </editor-fold>

    // <editor-fold desc="Start activity completion">
    private fun onBuyProductComplete(result: Result<PurchaseResult>) {
        if (result.isSuccess) {
            var purchaseResult = result.getOrNull()!!
            val errorResult: ErrorResult?
            val resultCode: Int

            // The when must cover every PurchaseResult value so that the vals resultCode and
            // errorResult are definitely assigned before they are used.
            when (purchaseResult) {
                PurchaseResult.PURCHASED -> {
                    resultCode = Activity.RESULT_OK
                    errorResult = null

                    // Trigger a sync to grab data related to the new subscription if this was successful and return to the calling activity
                    MPApplication.getInstance().runSyncService()

                    // Now if there was a purchased product AND it is one that we need to wait for a receipt upload on before finishing, wait here.
                    val product = _viewModel.product
                    if (product != null) {
                        scheduleNotificationFor(product)
                        // Returning here skips setResult and finish, so the activity stays open
                        // until the receipt wait completes.
                        if (product.purchaseType === PurchaseType.ONETIME) {
                            waitForOneTimePurchase()
                            return
                        }
                    }
                }
                PurchaseResult.CANCELLED -> {
                    resultCode = Activity.RESULT_CANCELED
                    errorResult = ErrorResult.PURCHASE_FAILED
                    // A user cancellation still counts as an incomplete purchase for analytics,
                    // with reason "cancelled" and no code.
                    trackPurchaseIncomplete("cancelled", null, null)
                }
            }

            // Only the cancel path attaches an Intent; a completed purchase finishes with
            // RESULT_OK and no extras.
            if (errorResult != null) {
                val resultIntent = Intent()
                resultIntent.putExtra(ERROR_RESULT, errorResult)
                _activity.setResult(resultCode, resultIntent)
            } else {
                _activity.setResult(resultCode)
            }
            _activity.finish()
        }


        // This runs on every call, but exceptionOrNull is null for a successful Result. So this
        // branch runs only after a failure, and the activity is not finished twice.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            // Posted to the UI thread so that setResult and finish run there, whichever thread
            // delivered the callback.
            _activity.runOnUiThread {
                val resultIntent = Intent()
                resultIntent.putExtra(ERROR_RESULT, when (exception) {
                    is PurchaseFailedException -> {
                        log.error("Purchase failed due to reason: {}, code: {}, debugMessage: {}", exception.reason, exception.code, exception.debugMessage)
                        trackPurchaseIncomplete(exception.reason, exception.code, exception.debugMessage)

                        // Billing codes arrive as strings. For example, "2" is in the set and maps
                        // to NETWORK_ERROR, while an unlisted code such as "7" maps to
                        // PURCHASE_FAILED.
                        when (exception.code) {
                            "5" -> ErrorResult.DEVELOPER_ERROR
                            in setOf("-1", "2", "-3") -> ErrorResult.NETWORK_ERROR
                            "3" -> ErrorResult.PAYMENT_ERROR
                            else -> ErrorResult.PURCHASE_FAILED
                        }
                    }
                    else -> {
                        log.error("Purchase failed with no PurchaseFailedException: ${exception.message}")
                        trackPurchaseIncomplete("error", null, null)
                        ErrorResult.PURCHASE_FAILED
                    }
                })

                // RESULT_PURCHASE_ERROR (2) lets the caller tell errors apart from RESULT_OK (-1)
                // and RESULT_CANCELED (0).
                _activity.setResult(RESULT_PURCHASE_ERROR, resultIntent)
                _activity.finish()
            }
        }
    }
    // </editor-fold>

    private fun trackPurchaseIncomplete(reason: String?, errorCode: String?, debugMessage: String?) {
        // With no product there is nothing to attribute the event to, so no analytics event is
        // sent.
        _viewModel.product ?: return

        // Guest pass products are reported as one-time purchases, which take no debug message or
        // promo details. In both branches a null reason is sent as an empty string.
        if (_viewModel.product == Product.GUEST_PASS || _viewModel.product == Product.GUEST_PASS_BUNDLE) {
            PlusSubscriptionAnalytics.instance.trackOneTimePurchaseIncomplete(
                _viewModel.product,
                reason.orEmpty(),
                errorCode
            )
        } else {
            PlusSubscriptionAnalytics.instance.trackPurchaseIncomplete(
                _viewModel.product,
                reason.orEmpty(),
                errorCode,
                debugMessage,
                _viewModel.promoAnalyticDetails
            )
        }
    }

    companion object {
        const val RESULT_PURCHASE_ERROR: Int = 2
        /**
         * Intent extra key under which the ErrorResult is returned to the calling activity.
         */
        const val ERROR_RESULT = "ERROR_RESULT"
    }

    /**
     * Reason codes returned in the ERROR_RESULT extra; the RECEIPT_UPLOAD values come only from
     * the one-time purchase wait.
     */
    enum class ErrorResult {
        PURCHASE_FAILED,
        RECEIPT_UPLOAD_TIMEOUT,
        RECEIPT_UPLOAD_FAILED,
        DEVELOPER_ERROR,
        NETWORK_ERROR,
        PAYMENT_ERROR
    }

    // <editor-fold desc="Wait for one-time purchase">
    // One time products may not have uploaded their receipt to the server by the time the purchase completes,
    // so the activity stays open until the receipt upload finishes or fails.
    // After 10 seconds the receipt upload is treated as timed out.
    private fun waitForOneTimePurchase() {
        // Asserts the main thread, the same thread that stopListeningForOneTimePurchase and
        // completeOneTimePurchase require, so these fields are only touched there.
        PlatformUtils.AssertMainThread()

        // Finish with a receipt upload timeout if no result has arrived after 10 seconds.
        val timer = Timer()
        // A TimerTask runs on the Timer's own background thread, so the completion is posted back
        // to the main thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                PlatformUtils.runOnMain { completeOneTimePurchase(Activity.RESULT_CANCELED, ErrorResult.RECEIPT_UPLOAD_TIMEOUT) }
            }
        }, 10000)
        _finishTimer = timer

        // Now set up our event listeners and finish the activity when the receipt upload result arrives.
        _productPurchaseCompleteListener = object : Any() {
            @Subscribe
            fun productPurchaseComplete(event: PaidProductServiceDelegate.ProductPurchaseCompleteEvent) {
                // Events for other products are ignored, so an unrelated purchase cannot close
                // this screen.
                if (event.productId != _viewModel.product?.productId) {
                    return
                }

                // A null errorMessages means the upload succeeded and gives RESULT_OK with a null
                // extra. Any list, even an empty one, gives RESULT_CANCELED with
                // RECEIPT_UPLOAD_FAILED.
                val result = if (event.errorMessages == null) {
                    Pair(Activity.RESULT_OK, null)
                } else {
                    Pair(Activity.RESULT_CANCELED, ErrorResult.RECEIPT_UPLOAD_FAILED)
                }

                completeOneTimePurchase(result.first, result.second)
            }
        }
        // The service's own timeout event ends the wait the same way the local 10 second timer
        // does.
        _productPurchaseTimeoutListener = object : Any() {
            @Subscribe
            fun onProductPurchaseTimeout(@Suppress("UNUSED_PARAMETER") event: PaidProductServiceDelegate.ProductPurchaseTimeoutEvent) {
                completeOneTimePurchase(Activity.RESULT_CANCELED, ErrorResult.RECEIPT_UPLOAD_TIMEOUT)
            }
        }

        // From here on, whichever of the timer, the complete event or the timeout event first
        // reaches completeOneTimePurchase releases the other two.
        val bus = EventBus.getInstance()
        bus.register(_productPurchaseCompleteListener)
        bus.register(_productPurchaseTimeoutListener)
    }

    private fun stopListeningForOneTimePurchase() {
        PlatformUtils.AssertMainThread()

        // Calling cancel on an already cancelled Timer has no effect, so this field is not
        // cleared.
        _finishTimer?.cancel()
        if (_productPurchaseCompleteListener != null) {
            EventBus.getInstance().unregister(_productPurchaseCompleteListener)
            _productPurchaseCompleteListener = null
        }
        if (_productPurchaseTimeoutListener != null) {
            EventBus.getInstance().unregister(_productPurchaseTimeoutListener)
            _productPurchaseTimeoutListener = null
        }
    }

    private fun completeOneTimePurchase(result: Int, errorResult: ErrorResult?) {
        PlatformUtils.AssertMainThread()

        // Releases the timer and both listeners before the result is set, so the wait is torn down
        // before the activity finishes.
        stopListeningForOneTimePurchase()

        val resultIntent = Intent()
        // The extra is always present and holds null on success, so callers reading ERROR_RESULT
        // need a null check.
        resultIntent.putExtra(ERROR_RESULT, errorResult)
        _activity.setResult(result, resultIntent)
        _activity.finish()
    }
    // </editor-fold>

}
