/*
 * Simulates store subscriptions without a billing backend: product lookups answer with SkuDetails
 * built from fixed JSON, and purchases are driven by extras placed on the calling activity's
 * intent. The companion's setters write those extras, an incomplete-result flag and simulation
 * parameters. buyProductDetails reads them back inside a Task and turns them into a cancelled,
 * failed or purchased result. A purchase asks the shared simulation for a receipt and hands it to
 * the registered delegate before completion runs. Results pass through delayedResult, which holds
 * them until five seconds after the purchase started, using one shared Timer.
 */
package co.prisator.marcopolo.services.subscriptions

import android.app.Activity
import android.content.Context
import android.content.Intent
import co.prisator.hbmx.mp.PurchaseSimulationIntf
import co.prisator.hbmx.mp.PurchaseSimulationParameters
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.LogProducer
import com.android.billingclient.api.SkuDetails
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class SimulationSubscriptionService(context: Context) : SubscriptionService, LogProducer {

    /**
     * The !! makes construction throw NullPointerException when create() returns null; this one
     * instance backs the public property and builds receipts in buyProductDetails.
     */
    private val _purchaseSimulation = PurchaseSimulationIntf.create()!!

    override val purchaseSimulation: PurchaseSimulationIntf
        get() = _purchaseSimulation

    /**
     * Only the latest delegate set is kept; while it is null a simulated purchase still completes,
     * but nobody receives the receipt.
     */
    private var _delegate: SubscriptionServiceDelegate? = null

    override fun setDelegate(delegate: SubscriptionServiceDelegate) {
        _delegate = delegate
    }

    override fun preloadProducts() {
        // Not needed, all sku details are fake
    }

    override fun getProductDetails(
        product: Product,
        onCompleted: (skuDetails: SkuDetails?) -> Unit
    ) {
        // When the flag is on, this fragment, trailing comma included, is spliced between fields
        // of the plus tiers so their JSON gains a two-month trial; when off, nothing is inserted.
        val freeTrial = if (FeatureManager.legacyRetirePhase1Android.get()) {
            """"freeTrialPeriod": "P2M","""
        } else ""

        val skuDetails =
            when {
                // IDs outside Product.all yield null without logging; only a known ID with no
                // matching suffix below is logged.
                Product.all.any { it.productId == product.productId } -> {
                    // Matching is by suffix: an ID ending in plus.12 gets the yearly plus JSON
                    // with its own productId substituted in, and SkuDetails parses that string.
                    when {
                        product.productId.endsWith("supporter.12") -> {
                            SkuDetails(
                                """
                {
                    "productId": "${product.productId}",
                    "freeTrialPeriod": "P1W",
                    "price": "$59.99",
                    "subscriptionPeriod": "P1Y",
                    "price_amount_micros": 59990000,
                    "price_currency_code": "USD"
                }"""
                            )
                        }
                        product.productId.endsWith("plus.12") -> {
                            SkuDetails(
                                """
                {
                    "productId": "${product.productId}",
                    "price": "$59.99",
                    $freeTrial
                    "subscriptionPeriod": "P1Y",
                    "price_amount_micros": 59990000,
                    "price_currency_code": "USD"
                }"""
                            )
                        }
                        product.productId.endsWith("family.12") -> {
                            SkuDetails(
                                """
                {
                    "productId": "${product.productId}",
                    "price": "$119.99",
                    "subscriptionPeriod": "P1Y",
                    "price_amount_micros": 119980000,
                    "price_currency_code": "USD"
                }"""
                            )
                        }
                        product.productId.endsWith("supporter.1") -> {
                            SkuDetails(
                                """
                {
                    "productId": "${product.productId}",
                    "freeTrialPeriod": "P1W",
                    "price": "$9.99",
                    "subscriptionPeriod": "P1M",
                    "price_amount_micros": 9990000,
                    "price_currency_code": "USD"
                }"""
                            )
                        }
                        product.productId.endsWith("plus.1") -> {
                            SkuDetails(
                                """
                {
                    "productId": "${product.productId}",
                    "price": "$9.99",
                    $freeTrial
                    "subscriptionPeriod": "P1M",
                    "price_amount_micros": 9990000,
                    "price_currency_code": "USD"
                }"""
                            )
                        }
                        product.productId.endsWith("family.1") -> {
                            SkuDetails(
                                """
                {
                    "productId": "${product.productId}",
                    "price": "$19.99",
                    "subscriptionPeriod": "P1M",
                    "price_amount_micros": 19980000,
                    "price_currency_code": "USD"
                }"""
                            )
                        }
                        else -> {
                            log.error("known product ID ${product.productId} has no simulated sku details")
                            null
                        }
                    }
                }
                else -> null
            }

        // The callback runs synchronously on the caller's thread, before getProductDetails
        // returns.
        onCompleted(skuDetails)
    }

    override fun buyProductDetails(
        activity: Activity,
        productDetails: SkuDetails,
        oldProductDetails: SkuDetails?,
        completion: (Result<PurchaseResult>) -> Unit
    ) {

        // Every branch below reports through delayedResult, so errors and cancellations are padded
        // to the same minimum delay as purchases.
        object : Task<Unit>() {
            override fun access() {
                // Taken first so the time spent reading extras and building the receipt counts
                // toward the five-second minimum.
                val startDate = Date()

                val intent = activity.intent
                if (intent == null) {
                    delayedResult(
                        Result.failure(PurchaseFailedException("simulation intent error", null)),
                        startDate,
                        completion
                    )
                    return
                }

                // Flags are checked before parameters, so a Cancelled or Error flag wins even when
                // simulation parameters are present; Cancelled is a successful Result carrying
                // CANCELLED, not a failure.
                when (getIncompleteResult(intent)) {
                    IncompleteResult.Cancelled -> {
                        delayedResult(
                            Result.success(PurchaseResult.CANCELLED),
                            startDate,
                            completion
                        )
                        return
                    }
                    IncompleteResult.Error -> {
                        delayedResult(
                            Result.failure(PurchaseFailedException("error", null)),
                            startDate,
                            completion
                        )
                        return
                    }
                    null -> {
                        // nothing; it's a happy path
                    }
                }

                // Null when the intent lacks a product ID extra, which is reported as a failed
                // purchase.
                val params = fromIntent(intent)
                if (null == params) {
                    delayedResult(
                        Result.failure(PurchaseFailedException("error", null)),
                        startDate,
                        completion
                    )
                    return
                }

                val result = _purchaseSimulation.simulatedReceipt(params)
                // The delegate receives the receipt first, with the sku of the details being
                // bought and a fixed signature string, and completion then gets PURCHASED; both
                // run on the timer thread.
                delayedResult(Result.success(PurchaseResult.PURCHASED), startDate) {
                    _delegate?.onPurchaseSucceeded(
                        PendingReceipt(
                            productDetails.sku,
                            result,
                            "I am a signature",
                            true
                        )
                    )
                    completion(it)
                }
            }
        }.submit()
    }

    /**
     * A single java.util.Timer shared by all purchases; its tasks run one after another on the
     * timer's own background thread.
     */
    private val timer = Timer()
    fun delayedResult(
        result: Result<PurchaseResult>,
        startDate: Date,
        completion: (Result<PurchaseResult>) -> Unit
    ) {
        // Example: if 1200 ms passed since startDate, the result is scheduled 3800 ms from now, so
        // the caller sees it 5000 ms after the purchase began.
        val elapsed_time = Date().time - startDate.time
        val minimum_time = 5000L
        if (elapsed_time < minimum_time) {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    completion(result)
                }
            }, minimum_time - elapsed_time)
        }
    }

    override fun checkPendingPurchases() {
        // Not implemented
    }

    /**
     * Written onto the purchase intent by setIncompleteResult to force a non-purchased outcome.
     */
    enum class IncompleteResult { Cancelled, Error }

    companion object {
        /**
         * Returns null when the intent has no extras or no flag, which buyProductDetails treats as
         * the happy path; the enum travels as a Serializable extra.
         */
        fun getIncompleteResult(intent: Intent): IncompleteResult? {
            return intent.extras?.getSerializable("INCOMPLETE_RESULT") as IncompleteResult?
        }

        fun setIncompleteResult(intent: Intent, incompleteResult: IncompleteResult) {
            intent.putExtra("INCOMPLETE_RESULT", incompleteResult)
        }

        /**
         * Presence of the product ID key is the only check; missing numeric and boolean extras
         * fall back to 0.0, 0 and false.
         */
        fun fromIntent(intent: Intent): PurchaseSimulationParameters? {
            if (intent.extras?.containsKey("PURCHASE_SIM_PARAM_PRODUCT_ID") != true) {
                return null
            }
            return PurchaseSimulationParameters(
                intent.getStringExtra("PURCHASE_SIM_PARAM_PRODUCT_ID"),
                intent.getDoubleExtra("PURCHASE_SIM_PARAM_TIME_INTERVAL", 0.0),
                intent.getIntExtra("PURCHASE_SIM_PARAM_NUMBER_OF_RENEWALS", 0),
                intent.getBooleanExtra("PURCHASE_SIM_PARAM_INVOLUNTARY_LAPSE", false),
                intent.getBooleanExtra("PURCHASE_SIM_PARAM_INITIAL_PURCHASE", false),
                intent.getBooleanExtra("PURCHASE_SIM_PARAM_FREE_TRIAL", false)
            )
        }

        /**
         * Writes the same keys fromIntent reads, so the two round-trip; freeTrial is written only
         * when non-null, and fromIntent then reads the absent value as false.
         */
        fun addToIntent(intent: Intent, parameters: PurchaseSimulationParameters) {
            intent.putExtra("PURCHASE_SIM_PARAM_PRODUCT_ID", parameters.productId)
            intent.putExtra("PURCHASE_SIM_PARAM_TIME_INTERVAL", parameters.timeInterval)
            intent.putExtra("PURCHASE_SIM_PARAM_NUMBER_OF_RENEWALS", parameters.numberOfRenewals)
            intent.putExtra("PURCHASE_SIM_PARAM_INVOLUNTARY_LAPSE", parameters.involuntaryLapse)
            intent.putExtra("PURCHASE_SIM_PARAM_INITIAL_PURCHASE", parameters.initialPurchase)

            parameters.freeTrial?.run {
                intent.putExtra("PURCHASE_SIM_PARAM_FREE_TRIAL", this)
            }
        }
    }
}
