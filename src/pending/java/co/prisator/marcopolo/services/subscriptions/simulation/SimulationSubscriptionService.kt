/*
 * Simulates subscription purchases for a SubscriptionService without a real store, steering each
 * outcome by extras on the launching Activity's intent. A test harness writes simulation
 * parameters with addToIntent and may force a cancel or error with setIncompleteResult. buyProduct
 * reads these back through the lazily resolved intent, runs PurchaseSimulationManager when
 * parameters are present, and switches the matching premium feature on after a success. Every
 * outcome passes through delayedResult, which holds callbacks until at least five seconds after
 * the purchase began, using a shared Timer.
 */
package co.prisator.marcopolo.services.subscriptions.simulation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity

import co.prisator.hbmx.mp.PurchaseSimulationParameters
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.PremiumFeaturesManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.services.subscriptions.PurchaseFailedException
import co.prisator.marcopolo.services.subscriptions.PurchaseResult
import co.prisator.marcopolo.services.subscriptions.SubscriptionService
import co.prisator.marcopolo.utils.SubscriptionUtils

import e.a.a.a.x

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * An implementation of SubscriptionService
 *  that uses the PurchaseSimulationManager to update the PremiumFeatureManager for simulation purposes.
 */
class SimulationSubscriptionService(val context: Context) : SubscriptionService {
    /**
     * Shared singleton; a simulated success writes the bought product into it so features unlock
     * as they would after a real purchase.
     */
    private val premiumFeatureManager = PremiumFeaturesManager.getInstance()

    override fun buyProduct(
        product: Product,
        completion: (Result<PurchaseResult>) -> Unit
    ) {
        // The purchase work runs in the access body of a Task that is submitted at once; the
        // returned Unit is only the Task's value, and results reach the caller only through
        // completion.
        object : Task<Any>() {
            override fun access(): Any {
                // Taken before any checks so the minimum delay counts from the start of the
                // attempt, early failures included.
                val startTime = Date()
                if (intent == null) {
                    delayedResult(
                        Result.failure(
                            PurchaseFailedException("Failed to get simulation intent from context")
                        ), startTime, completion
                    )
                    return Unit
                }
                // A forced incomplete result is checked before the simulation parameters, so it
                // wins even when parameters are also present.
                getIncompleteResult(intent!!)?.let { incompleteResult ->
                    val result = when (incompleteResult) {
                        IncompleteResult.Cancelled -> Result.success(PurchaseResult.CANCELLED)
                        IncompleteResult.Error -> Result.failure<PurchaseResult>(PurchaseFailedException("Simulated failure"))
                    }
                    delayedResult(result, startTime, completion)
                    return Unit
                }

                // Get the purchase sim params from the intent and run the simulation
                val simParams = fromIntent(intent!!)
                // Without the product id extra, fromIntent returns null and the purchase fails
                // with the generic purchase-failure string.
                if (simParams != null) {
                    PurchaseSimulationManager.getInstance().subscribe(
                        simParams,
                        5
                    ) { result ->
                        if (result.isSuccess) {
                            // Success is recorded before the callback, so the feature is already
                            // on when completion sees PURCHASED.
                            premiumFeatureManager.changeValue(Product.fromProductId(simParams.productId)!!, true)
                            delayedResult(Result.success(PurchaseResult.PURCHASED), startTime, completion)
                        }
                        if (result.isFailure) {
                            val exception = result.exceptionOrNull()

                            // A failure that carries no exception is reported with the
                            // unknown-error string instead of an empty failure.
                            if (exception != null) {
                                delayedResult(Result.failure(exception), startTime, completion)
                            } else {
                                delayedResult(
                                    Result.failure(
                                        PurchaseFailedException(
                                            context.getString(R.string.subscription_unknown_error)
                                        )
                                    ), startTime, completion
                                )
                            }
                        }
                    }
                } else {
                    delayedResult(
                        Result.failure(
                            PurchaseFailedException(
                                MPApplication.instance.applicationContext.getString(R.string.subscription_purchase_failure)
                            )
                        ), startTime, completion
                    )
                }
                return Unit
            }
        }.submit()
    }

    /**
     * One Timer for the service; every delayed completion runs on its single background thread,
     * not on the thread that called buyProduct.
     */
    private val timer: Timer = Timer()

    /**
     *  Delay callbacks until at least the minimum delay has passed since startTime
     */
    fun delayedResult(result: Result<PurchaseResult>, startTime: Date, completion: (Result<PurchaseResult>) -> Unit) {
        // Example: a result ready 2000 ms after startTime has a diff of 2000, so it is scheduled
        // 5000 - 2000 = 3000 ms later; one ready after 6000 ms is delivered at once on the current
        // thread.
        val minimumDelay = MINIMUM_DELAY_MS_IN_SIMULATION
        val now = Date()
        val diff = now.time - startTime.time

        if (diff >= minimumDelay) {
            completion(result)
            return
        }

        timer.schedule(object : TimerTask() {
            override fun run() {
                completion(result)
            }
        }, minimumDelay - diff)
    }

    override fun getProductDetails(
        product: Product,
        onCompleted: (x?) -> Unit
    ) {
        // Details exist only for product ids listed in SubscriptionUtils; any other product yields
        // null, so callers must handle a missing detail.
        val rawJsonDetail = if (SubscriptionUtils.getInstance().products.any { it.productId == product.productId }) {
            // The price and period are fixed and identical for every known product.
            x("""
                {
                    productId: "${product.productId}",
                    price: "$0.99",
                    subscriptionPeriod: "P1M"
                }""")
        } else {
            null
        }

        onCompleted(rawJsonDetail)
    }

    override fun preloadProducts() {
        // N/A for simulation
    }

    override fun syncSubscriptionState() {
        // N/A for simulation
    }

    /**
     * Outcomes that end a simulated purchase without running the simulation; stored in the intent
     * as a Serializable enum.
     */
    enum class IncompleteResult {
        Cancelled,
        Error
    }
    companion object {
        private const val INCOMPLETE_RESULT = "INCOMPLETE_RESULT"
        /**
         * Floor on how long any simulated purchase result takes to arrive, measured from the start
         * of buyProduct.
         */
        private const val MINIMUM_DELAY_MS_IN_SIMULATION: Long = 5 * 1000L // 5 seconds.

        /**
         * These keys must match those read in fromIntent; free trial is written only when set, and
         * fromIntent then reads an absent value as false.
         */
        fun addToIntent(intent: Intent, parameters: PurchaseSimulationParameters) {
            intent.putExtra("PURCHASE_SIM_PARAM_PRODUCT_ID", parameters.productId)
            intent.putExtra("PURCHASE_SIM_PARAM_TIME_INTERVAL", parameters.timeInterval)
            intent.putExtra("PURCHASE_SIM_PARAM_NUMBER_OF_RENEWALS", parameters.numberOfRenewals)
            intent.putExtra("PURCHASE_SIM_PARAM_INVOLUNTARY_LAPSE", parameters.involuntaryLapse)
            intent.putExtra("PURCHASE_SIM_PARAM_INITIAL_PURCHASE", parameters.initialPurchase)
            if (parameters.freeTrial != null) {
                intent.putExtra(
                    "PURCHASE_SIM_PARAM_FREE_TRIAL",
                    parameters.freeTrial as Boolean
                )
            }
        }

        fun fromIntent(intent: Intent): PurchaseSimulationParameters? {
            // The product id key marks the intent as carrying parameters; other missing extras
            // fall back to 0.0, 0 or false.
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

        fun getIncompleteResult(intent: Intent): IncompleteResult? {
            // Yields null when the intent has no extras or no stored outcome, which lets
            // buyProduct go on to the simulation.
            return intent.extras?.getSerializable(INCOMPLETE_RESULT) as IncompleteResult?
        }

        fun setIncompleteResult(intent: Intent, incompleteResult: IncompleteResult) {
            intent.putExtra(INCOMPLETE_RESULT, incompleteResult)
        }
    }

    /**
     * Resolved once, on first use, from the context given at construction; a context that is not
     * an Activity gives null, and every purchase then fails.
     */
    private val intent: Intent? by lazy {
        when (val context = context) {
            is Activity -> {
                context.intent
            }
            is FragmentActivity -> {
                context.parentActivityIntent
            }
            else -> null
        }
    }
}
