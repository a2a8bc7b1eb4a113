/*
 * Simulates a store billing backend for development builds. Products come from a mock product
 * source, and each purchase outcome is decided by extras on the launching activity's intent, which
 * `setIncompleteResult` and `addToIntent` write and `buyProduct` reads back. Product loading runs
 * on a private serial queue, so the cached product list is only read and written on that queue. A
 * successful simulated purchase stores the product id in a history kept in preferences, gets a
 * receipt token from the purchase simulation and reports it to the delegate. Fixed sleeps stand in
 * for store latency.
 */
package co.prisator.marcopolo.services.subscriptions

import android.app.Activity
import android.content.Intent
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.hbmx.mp.PurchaseSimulationIntf
import co.prisator.hbmx.mp.PurchaseSimulationParameters
import co.prisator.hbmx.mp.PurchaseType
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.services.SyncJobService
import co.prisator.monetization.domain.BasePlan
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SimulatedProduct
import co.prisator.monetization.domain.SubscriptionOffer
import co.prisator.monetization.mocks.MockGooglePlayProducts

class SimulationPurchaseManager : PurchaseManager, LogProducer {
    private var productDetails: List<SimulatedProduct>? = null

    /**
     * The getter returns a new empty set when nothing is stored or the stored object is not a
     * HashSet. Changes to the returned set are persisted only when the set is assigned back
     * through the setter.
     */
    override var purchaseHistory: HashSet<String>
        get() = Preferences.getInstance().getObject("DEV_SUBSCRIPTION_PURCHASE_HISTORY") as? HashSet<String>
            ?: hashSetOf()
        set(value) {
            Preferences.getInstance().setObject(
                "DEV_SUBSCRIPTION_PURCHASE_HISTORY",
                value
            )
        }

    /**
     * The product list is rebuilt from preferences on every access, so each cache refresh reflects
     * the current mock settings.
     */
    private val mockProducts: List<SimulatedProduct>
        get() {
            val preferences = Preferences.getInstance()
            return MockGooglePlayProducts(preferences).getProducts()
        }

    private var _delegate: PurchaseManagerDelegate? = null
    /**
     * Construction throws if the simulation cannot be created, because of the `!!`.
     */
    private val _purchaseSimulation: PurchaseSimulationIntf = PurchaseSimulationIntf.create()!!
    override fun getPurchaseSimulation(): PurchaseSimulationIntf? = _purchaseSimulation
    /**
     * Every access to `productDetails` goes through this serial queue, so a preload and a lookup
     * never interleave.
     */
    private val _dispatchQueue = SerialTaskQueue("SimulationSubscriptionService")

    override fun setDelegate(delegate: PurchaseManagerDelegate) {
        _delegate = delegate
    }

    /**
     * `completion` is invoked on the queue's thread, not on the main thread, and receives the
     * freshly built mock list.
     */
    override fun preloadProducts(
        completion: ((List<PurchasableProduct>?) -> Unit)?
    ) {
        _dispatchQueue.submit {
            cacheProductDetails(completion)
        }
    }

    override fun getProductDetails(
        product: Product,
        useCachedProducts: Boolean,
        onCompleted: (PurchasableProduct?) -> Unit,
    ) {
        // A lookup queued after a preload runs after it has finished, so the lookup sees the cache
        // that the preload filled.
        _dispatchQueue.submitTask {
            // Loads the cache lazily when `preloadProducts` has not run yet.
            if (productDetails == null) {
                cacheProductDetails()
            }
            // Matches by product id only. If no mock product has that id, the result is null, an
            // error is logged, and `onCompleted` gets null on the main thread.
            val result = productDetails?.firstOrNull { product.productId == it.productId }
            if (result == null) {
                log.error("known product ID ${product.productId} has no simulated sku details")
            }
            result
        }.completeOnMain {
            onCompleted(it)
        }
    }

    /**
     * Must run on `_dispatchQueue`, which the assertion checks. The one-second sleep blocks only
     * the queue thread and imitates a store round trip.
     */
    private fun cacheProductDetails(
        completion: ((List<PurchasableProduct>?) -> Unit)? = null
    ) {
        _dispatchQueue.assertRunningOnQueue()
        Thread.sleep(1_000)
        val products = mockProducts
        productDetails = products
        completion?.invoke(products)
    }

    override fun buyProduct(
        activity: Activity,
        productDetails: PurchasableProduct,
        basePlan: BasePlan?,
        offer: SubscriptionOffer?,
        oldProductDetails: PurchasableProduct?,
        completion: (Result<PurchaseResult>) -> Unit,
    ) {
        // Fake delay
        SyncJobService.submitSyncTask {
            // Waits three seconds off the main thread; everything after this runs on the main
            // thread.
            Thread.sleep(3_000)
        }.completeOnMain {
            val intent = activity.intent
            // The simulation is driven entirely by the activity's intent, so without an intent
            // there is nothing to decide the outcome.
            if (intent == null) {
                completion(Result.failure(PurchaseFailedException("simulation intent error", null)))
                return@completeOnMain
            }
            // An incomplete result takes priority over the simulation parameters. When no
            // incomplete result is stored, the null value falls through to `else`, and the
            // purchase proceeds.
            when (getIncompleteResult(intent)) {
                IncompleteResult.Cancelled -> {
                    completion(Result.success(PurchaseResult.CANCELLED))
                    return@completeOnMain
                }
                IncompleteResult.PaymentError -> {
                    // The code is passed as text, so this failure carries the string "3".
                    completion(
                        Result.failure(
                            PurchaseFailedException(
                                "payment error",
                                "$CODE_BILLING_UNAVAILABLE"
                            )
                        )
                    )
                    return@completeOnMain
                }
                IncompleteResult.NetworkError -> {
                    // Like the payment error, but with the string "2".
                    completion(
                        Result.failure(
                            PurchaseFailedException(
                                "network error",
                                "$CODE_SERVICE_UNAVAILABLE"
                            )
                        )
                    )
                    return@completeOnMain
                }
                IncompleteResult.Error -> {
                    completion(Result.failure(PurchaseFailedException("error", null)))
                    return@completeOnMain
                }
                else -> {
                }
            }
            // `fromIntent` requires the intent to have extras. It returns null when no product id
            // extra is present, which ends in the generic failure below.
            val simulationParameters = fromIntent(intent)
            if (simulationParameters != null) {
                // The flag is true only when `freeTrial` is explicitly true; false or null both
                // store false.
                Preferences.getInstance()
                    .setBoolean(
                        "SIMULATED_FREE_TRIAL_ACTIVE",
                        simulationParameters.freeTrial == true
                    )
                // The current history is read, the product id is added, and the set is assigned
                // back so the setter persists it. Adding the same id twice leaves the set
                // unchanged.
                purchaseHistory = purchaseHistory.also {
                    it.add(productDetails.productId)
                }
                // The simulated receipt string becomes the purchase token handed to the delegate.
                val result = _purchaseSimulation.simulatedReceipt(simulationParameters)
                // Runs before `completion`, so the delegate hears of the purchase before the
                // caller does. The previous product's id, or null, is passed along.
                _delegate?.onPurchaseSucceeded(
                    PendingReceipt(
                        productDetails.productId,
                        result, // purchaseToken
                        "I am a signature",
                        true
                    ),
                    oldProductDetails?.productId
                )
                completion(Result.success(PurchaseResult.PURCHASED))
            } else {
                completion(Result.failure(PurchaseFailedException("error", null)))
            }
        }
    }

    override fun reportPriorPurchases(
        completion: ((Result<ReportPriorPurchasesResult>) -> Unit)?
    ) {
        // Always succeeds after one second on a new thread; no stored state is read.
        Task.submitOnNewThread {
            Thread.sleep(1_000)
        }.completeOnMain {
            completion?.invoke(Result.success(ReportPriorPurchasesResult.REPORTED_PRIOR_PURCHASES))
        }
    }

    // Fake google play data, nothing to store/check
    override fun checkPendingPurchases() {
    }

    // Fake google play data, nothing to store/check
    override fun consumeOneTimeProducts(
        purchaseTokens: List<String>,
        completion: ((() -> Unit))?,
    ) {
    }

    override fun showInAppMessages(activity: Activity, onSubscriptionStatusChanged: (() -> Unit)?) {
        // Simulation doesn't implement showing in-app-messages at this time
    }

    /**
     * Set on an intent through `setIncompleteResult` and read in `buyProduct` to force a
     * non-purchase outcome.
     */
    enum class IncompleteResult {
        Cancelled,
        Error,
        PaymentError,
        NetworkError,
    }

    companion object {
        /**
         * These keys are shared by the intent readers and writers below, so they must stay
         * identical on both sides.
         */
        private const val INCOMPLETE_RESULT = "INCOMPLETE_RESULT"
        private const val PURCHASE_SIM_PARAM_PRODUCT_ID = "PURCHASE_SIM_PARAM_PRODUCT_ID"
        private const val PURCHASE_SIM_PARAM_PROMO_ID = "PURCHASE_SIM_PARAM_PROMO_ID"
        private const val PURCHASE_SIM_PARAM_TIME_INTERVAL = "PURCHASE_SIM_PARAM_TIME_INTERVAL"
        private const val PURCHASE_SIM_PARAM_NUMBER_OF_RENEWALS =
            "PURCHASE_SIM_PARAM_NUMBER_OF_RENEWALS"
        private const val PURCHASE_SIM_PARAM_INVOLUNTARY_LAPSE =
            "PURCHASE_SIM_PARAM_INVOLUNTARY_LAPSE"
        private const val PURCHASE_SIM_PARAM_INITIAL_PURCHASE = "PURCHASE_SIM_PARAM_INITIAL_PURCHASE"
        private const val PURCHASE_SIM_PARAM_FREE_TRIAL = "PURCHASE_SIM_PARAM_FREE_TRIAL"
        private const val PURCHASE_SIM_PARAM_CURRENCY_CODE = "PURCHASE_SIM_PARAM_CURRENCY_CODE"
        private const val PURCHASE_SIM_PARAM_COLLISION = "PURCHASE_SIM_PARAM_COLLISION"
        private const val PURCHASE_SIM_PARAM_OFFER_CODE_ID = "PURCHASE_SIM_PARAM_OFFER_CODE_ID"
        /**
         * These values end up as the string codes in `PurchaseFailedException`.
         */
        private const val CODE_SERVICE_UNAVAILABLE = 2
        private const val CODE_BILLING_UNAVAILABLE = 3

        fun getIncompleteResult(intent: Intent): IncompleteResult? {
            // Returns null when the intent has no extras or no value under the key. A value of
            // another serializable type fails the cast.
            return intent.extras?.getSerializable(INCOMPLETE_RESULT) as IncompleteResult?
        }

        fun setIncompleteResult(intent: Intent, incompleteResult: IncompleteResult) {
            intent.putExtra(INCOMPLETE_RESULT, incompleteResult)
        }

        /**
         * Only the presence of the product id decides whether parameters are built. Absent extras
         * fall back to 0.0, 0, false, an empty currency code or null. The purchase type is always
         * a subscription.
         */
        fun fromIntent(intent: Intent): PurchaseSimulationParameters? {
            val extras = intent.extras!!
            if (extras.containsKey(PURCHASE_SIM_PARAM_PRODUCT_ID)) {
                return PurchaseSimulationParameters(
                    intent.getStringExtra(PURCHASE_SIM_PARAM_PRODUCT_ID)!!,
                    intent.getStringExtra(PURCHASE_SIM_PARAM_PROMO_ID),
                    PurchaseType.SUBSCRIPTION,
                    intent.getDoubleExtra(PURCHASE_SIM_PARAM_TIME_INTERVAL, 0.0),
                    intent.getIntExtra(PURCHASE_SIM_PARAM_NUMBER_OF_RENEWALS, 0),
                    intent.getBooleanExtra(PURCHASE_SIM_PARAM_INVOLUNTARY_LAPSE, false),
                    intent.getBooleanExtra(PURCHASE_SIM_PARAM_INITIAL_PURCHASE, false),
                    intent.getBooleanExtra(PURCHASE_SIM_PARAM_FREE_TRIAL, false),
                    intent.getStringExtra(PURCHASE_SIM_PARAM_CURRENCY_CODE) ?: "",
                    intent.getBooleanExtra(PURCHASE_SIM_PARAM_COLLISION, false),
                    intent.getStringExtra(PURCHASE_SIM_PARAM_OFFER_CODE_ID)
                )
            }
            return null
        }

        /**
         * The five non-null fields are always written. Optional fields are written only when
         * non-null, so on read they take the defaults in `fromIntent`; for example, a null
         * `freeTrial` reads back as false.
         */
        fun addToIntent(intent: Intent, parameters: PurchaseSimulationParameters) {
            intent.putExtra(PURCHASE_SIM_PARAM_PRODUCT_ID, parameters.productId)
            intent.putExtra(PURCHASE_SIM_PARAM_TIME_INTERVAL, parameters.timeInterval)
            intent.putExtra(PURCHASE_SIM_PARAM_NUMBER_OF_RENEWALS, parameters.numberOfRenewals)
            intent.putExtra(PURCHASE_SIM_PARAM_INVOLUNTARY_LAPSE, parameters.involuntaryLapse)
            intent.putExtra(PURCHASE_SIM_PARAM_INITIAL_PURCHASE, parameters.initialPurchase)
            parameters.promoId?.let {
                intent.putExtra(PURCHASE_SIM_PARAM_PROMO_ID, it)
            }
            parameters.freeTrial?.let {
                intent.putExtra(PURCHASE_SIM_PARAM_FREE_TRIAL, it)
            }
            parameters.currencyCode?.let {
                intent.putExtra(PURCHASE_SIM_PARAM_CURRENCY_CODE, it)
            }
            parameters.fakePurchaseCollision?.let {
                intent.putExtra(PURCHASE_SIM_PARAM_COLLISION, it)
            }
            parameters.offerCodeId?.let {
                intent.putExtra(PURCHASE_SIM_PARAM_OFFER_CODE_ID, it)
            }
        }
    }
}
