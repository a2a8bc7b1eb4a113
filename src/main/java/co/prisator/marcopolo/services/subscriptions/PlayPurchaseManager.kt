/*
 * Wraps the Google Play Billing client behind the PurchaseManager interface. It loads and caches
 * product details, launches purchase flows for subscriptions and one-time products, reports owned
 * purchases, consumes purchase tokens and shows in-app messages. Every billing call goes through
 * BillingClientConnectionManager.execute, whose block gets a possibly null client and a completion
 * to call when the work with that client is done. A purchase stores a PendingPurchase that holds
 * that completion; the flow's outcome comes back through UpdatedListener, which releases the
 * connection, clears the pending state and maps the response code to a Result and to delegate
 * calls. Purchase history and the pending product id are persisted in the key-value store.
 */
package co.prisator.marcopolo.services.subscriptions

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.hbmx.mp.PurchaseSimulationIntf
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.hasNetwork
import co.prisator.marcopolo.utils.offerTokenForOffer
import co.prisator.marcopolo.utils.offerTokenForSubscriptionBasePlan
import co.prisator.monetization.domain.BasePlan
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionOffer
import co.prisator.monetization.domain.toPurchasableProduct
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * logBillingIssues is only passed on to the connection manager. preferences defaults to the shared
 * Preferences instance and backs both purchaseHistory and the persisted pending product id.
 */
class PlayPurchaseManager(
    private val context: Context,
    private val preferences: KeyValueStore = Preferences.getInstance(),
    logBillingIssues: Boolean
) : PurchaseManager {
    /**
     * A single listener instance, given to the BillingClient that the factory in init builds, so
     * results of billing flows launched on that client arrive in onPurchasesUpdated.
     */
    private val `_updatedListener` = UpdatedListener()

    /**
     * It has no initializer: init assigns it before any other use, and the test constructor
     * overwrites it after the primary constructor has finished.
     */
    private var `_connectionManager`: BillingClientConnectionManager

    init {
        // The first argument is a factory lambda rather than a client, so the manager can create
        // the BillingClient itself. Each client built this way reports purchase updates to
        // _updatedListener and is built with pending purchases enabled.
        _connectionManager = BillingClientConnectionManager(
            {
                BillingClient.newBuilder(context)
                    .setListener(_updatedListener)
                    .enablePendingPurchases()
                    .build()
            },
            logBillingIssues
        )
        // Refreshes purchaseHistory at construction from the subscription purchase history. Only
        // the first product id of each history record is kept, and the resulting set replaces
        // whatever was stored before. For example, records for [a], [b] and [a] give {a, b}. A
        // null list gives an empty set, and the response code is not checked.
        _connectionManager.execute { billingClient, _ ->
            val params = QueryPurchaseHistoryParams
                .newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)

            billingClient?.queryPurchaseHistoryAsync(params.build()) { _, purchasedHistoryList ->
                purchaseHistory =
                    purchasedHistoryList?.map { purchaseHistory -> purchaseHistory.products.first() }
                        .orEmpty().toHashSet()
            }
        }
    }

    /**
     * Test-only constructor that injects a ready BillingClient. The primary constructor runs
     * first, so its init builds a connection manager from the activity and issues the history
     * query through it. The body then replaces _connectionManager with one whose factory returns
     * the injected client, and every later call uses that replacement.
     */
    @VisibleForTesting
    constructor(
        activity: Activity,
        billingClient: BillingClient,
        preferences: KeyValueStore
    ) : this(activity, preferences, false) {
        `_connectionManager` = BillingClientConnectionManager({ billingClient }, false)
    }

    /**
     * Pairs each Play Billing response code with a readable description. The description becomes
     * the message of PurchaseFailedException and appears in logs. UNKNOWN carries a null code.
     */
    enum class BillingResponseCodeWrapper(val code: Int?, val description: String) {
        SERVICE_TIMEOUT(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "service timeout"),
        FEATURE_NOT_SUPPORTED(
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "feature not supported"
        ),
        SERVICE_DISCONNECTED(
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "service disconnected"
        ),
        OK(BillingClient.BillingResponseCode.OK, "ok"),
        USER_CANCELED(BillingClient.BillingResponseCode.USER_CANCELED, "user canceled"),
        SERVICE_UNAVAILABLE(
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "service unavailable"
        ),
        BILLING_UNAVAILABLE(
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "billing unavailable"
        ),
        ITEM_UNAVAILABLE(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "item unavailable"),
        DEVELOPER_ERROR(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "developer error"),
        ERROR(BillingClient.BillingResponseCode.ERROR, "error"),
        ITEM_ALREADY_OWNED(
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned"
        ),
        ITEM_NOT_OWNED(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "item not owned"),
        UNKNOWN(null, "unknown");

        companion object {
            /**
             * Linear search by code. Any raw code that no entry carries maps to UNKNOWN, and so
             * does a null code, since UNKNOWN's own code is null.
             */
            fun fromResponseCodeInt(code: Int?): BillingResponseCodeWrapper =
                values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

    /**
     * Created on first use. It holds the product detail cache and the waiting requests, so one
     * instance serves every preload, lookup and consume call on this manager.
     */
    private val productRequestManager by lazy { ProductRequestManager() }

    /**
     * Everything needed to finish or repeat an in-flight purchase: the original arguments used by
     * repurchaseProduct, the caller's completion, and billingClientCompletion.
     * billingClientCompletion is the connection completion from the execute call that launched the
     * flow; UpdatedListener calls it once the outcome arrives. currentAttemptCount starts at 0
     * from buyProduct and grows by one on each repurchase.
     */
    data class PendingPurchase(
        val activity: Activity,
        val productDetails: ProductDetails,
        val basePlan: BasePlan?,
        val offer: SubscriptionOffer?,
        val oldProductDetails: ProductDetails?,
        val completion: (Result<PurchaseResult>) -> Unit,
        val billingClientCompletion: () -> Unit,
        val currentAttemptCount: Int
    )

    /**
     * Stored as a whole object under a fixed key. If nothing is stored, or the stored object is
     * not a HashSet, the getter returns a fresh empty set. Adding to the returned set without
     * assigning it back is therefore not persisted. The cast cannot check the element type.
     */
    override var purchaseHistory: HashSet<String>
        get() =
            preferences.getObject("PROD_SUBSCRIPTION_PURCHASE_HISTORY") as? HashSet<String>
                ?: hashSetOf()
        set(value) {
            preferences.setObject("PROD_SUBSCRIPTION_PURCHASE_HISTORY", value)
        }

    /**
     * Purchase in process; cleared once the billing client reports purchase updates
     */
    private var `_pendingPurchase`: PendingPurchase? = null
    /**
     * Setting this also writes the product id, or null, to preferences, so the id outlives the
     * in-memory object. After a restart, checkPendingPurchases can see only that persisted id,
     * never the activity or the completion.
     */
    private var pendingPurchase: PendingPurchase?
        get() = `_pendingPurchase`
        set(value) {
            pendingPurchaseProductId = value?.productDetails?.productId
            `_pendingPurchase` = value
        }

    /**
     * Kept under its own preferences key. It is written through the pendingPurchase setter and
     * cleared directly by checkOnPendingPurchase once that check's query answers.
     */
    private var pendingPurchaseProductId: String?
        get() = preferences.getString("SUBSCRIPTIONS_PENDING_PURCHASE")
        set(value) {
            preferences.setString("SUBSCRIPTIONS_PENDING_PURCHASE", value)
        }

    private val maxPurchaseConnectRetries = 2

    /**
     * Receives onPurchaseSucceeded for each reported purchase. It stays null until setDelegate is
     * called; until then the safe calls drop those reports.
     */
    private var `_delegate`: PurchaseManagerDelegate? = null
    override fun setDelegate(delegate: PurchaseManagerDelegate) {
        `_delegate` = delegate
    }

    /**
     * Loads subscription and one-time product details into the shared cache. If a completion is
     * given, it gets the cached list on the main thread, or null when nothing has loaded.
     */
    override fun preloadProducts(completion: ((List<PurchasableProduct>?) -> Unit)?) {
        return productRequestManager.preloadProducts(
            connectionManager = `_connectionManager`,
            completion = completion
        )
    }

    /**
     * Each token is consumed through its own connection-manager call. Per-token outcomes are only
     * logged, so completion does not tell which tokens were consumed.
     */
    override fun consumeOneTimeProducts(purchaseTokens: List<String>, completion: (() -> Unit)?) {
        return productRequestManager.consumeOneTimeProducts(
            connectionManager = `_connectionManager`,
            purchaseTokens = purchaseTokens,
            completion = completion
        )
    }

    /**
     * Does nothing unless a product id was persisted by a purchase whose update was never handled.
     * Only that id survives a restart; the in-memory PendingPurchase does not.
     */
    override fun checkPendingPurchases() {
        pendingPurchaseProductId?.let { checkOnPendingPurchase(it) }
    }

    @MainThread
    override fun getProductDetails(
        product: Product,
        useCachedProducts: Boolean,
        onCompleted: (PurchasableProduct?) -> Unit
    ) {
        // Callers are expected on main. The request manager calls back from its serial queue, so
        // the result is converted to PurchasableProduct and posted to main. A product missing from
        // the cache yields null.
        PlatformUtils.AssertMainThread()
        productRequestManager.getProductDetails(
            productId = product.productId,
            useCachedProducts = useCachedProducts,
            onCompleted = {
                PlatformUtils.runOnMain {
                    onCompleted(it?.toPurchasableProduct())
                }
            },
            connectionManager = `_connectionManager`

        )
    }

    @MainThread
    override fun buyProduct(
        activity: Activity,
        productDetails: PurchasableProduct,
        basePlan: BasePlan?,
        offer: SubscriptionOffer?,
        oldProductDetails: PurchasableProduct?,
        completion: (Result<PurchaseResult>) -> Unit
    ) {
        PlatformUtils.AssertMainThread()

        // All outcomes of this purchase reach the caller on main. This includes completions
        // invoked from billing callbacks, which need not run there.
        val completionDispatcher: (Result<PurchaseResult>) -> Unit = { result ->
            PlatformUtils.runOnMain {
                completion(result)
            }
        }

        // The wrapper must carry the billing library's ProductDetails, because the calls below
        // unwrap it with !!. For an upgrade, the old product must carry one as well.
        PlatformUtils.Assert(
            productDetails.productDetails != null, "missing com.android.billingclient.apiProductDetails"
        )
        if (oldProductDetails != null) PlatformUtils.Assert(
            oldProductDetails.productDetails != null,
            "missing com.android.billingclient.apiProductDetails"
        )

        // Chooses the flow by billing product type. Subscriptions need a base plan to pick an
        // offer token; one-time products do not. Both start with attempt count 0. Any other type
        // raises an assertion failure.
        when (productDetails.productType) {
            BillingClient.ProductType.SUBS -> {
                PlatformUtils.Assert(
                    basePlan != null,
                    "Attempting to purchase subscription product ${productDetails.productId} with no base plan id"
                )

                // The !! operators throw if the asserted values are nevertheless null.
                buySubscriptionProduct(
                    activity = activity,
                    productDetails = productDetails.productDetails!!,
                    basePlan = basePlan!!,
                    offer = offer,
                    oldProductDetails = oldProductDetails?.productDetails,
                    completion = completionDispatcher,
                    currentAttemptCount = 0
                )
            }
            BillingClient.ProductType.INAPP -> {
                buyOneTimeProduct(
                    activity = activity,
                    productDetails = productDetails.productDetails!!,
                    completion = completionDispatcher,
                    currentAttemptCount = 0
                )
            }
            else -> PlatformUtils.AssertionFailure("Unsupported Product Type")
        }
    }

    private fun buySubscriptionProduct(
        activity: Activity,
        productDetails: ProductDetails,
        basePlan: BasePlan,
        offer: SubscriptionOffer?,
        oldProductDetails: ProductDetails?,
        completion: (Result<PurchaseResult>) -> Unit,
        currentAttemptCount: Int
    ) {
        // On the launch path the connection is kept for the whole purchase: connectionCompletion
        // is stored in PendingPurchase instead of being called here, and UpdatedListener releases
        // it. A null client is only logged.
        `_connectionManager`.execute { billingClient, connectionCompletion ->
            billingClient?.let { client ->
                var responseCode = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                // A subscription flow is launched only when the client reports the SUBSCRIPTIONS
                // feature as supported. Otherwise the caller gets a PurchaseFailedException
                // carrying the raw code as text.
                if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Pending state and the launch happen on main. pendingPurchase is set before
                    // launchBillingFlow so that the listener finds it when the result comes back.
                    PlatformUtils.runOnMain {
                        // set pending transaction state
                        pendingPurchase = PendingPurchase(
                            activity = activity,
                            productDetails = productDetails,
                            basePlan = basePlan,
                            offer = offer,
                            oldProductDetails = oldProductDetails,
                            completion = completion,
                            billingClientCompletion = connectionCompletion,
                            currentAttemptCount = currentAttemptCount
                        )

                        // The offer's token is used when an offer is given and its lookup yields
                        // one. Otherwise the token of the base plan is used.
                        val paramsBuilder = (
                            BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(
                                            offer?.let { productDetails.offerTokenForOffer(it) }
                                                ?: productDetails.offerTokenForSubscriptionBasePlan(
                                                    basePlan
                                                )
                                        )
                                        .build()
                                ))
                            )

                        User.currentUserXID()?.let {
                            currentUserXID -> paramsBuilder.setObfuscatedAccountId(currentUserXID)
                        } ?: run {
                            log.info("Skipping setting obfuscatedAccountId since current user is null")
                        }

                        // Decides which subscription is replaced. Moving from product A to product
                        // B gives A. Staying on A gives A only when an offer is given and the
                        // kill-switch flag is off. Staying on A with no offer, or with the flag
                        // on, gives null, and so does having no old product; the flow then
                        // launches as a plain purchase.
                        val currentSubscriptionOldSku = oldProductDetails?.let {
                            oldProductDetails ->

                            // only upgrade if we are on a different plan
                            if ((oldProductDetails.productId != productDetails.productId)||
                                (
                                    !FeatureManager.killPromotionalOfferUpgradeLogicAndroid.get()&&
                                    offer != null
                                )
                            ) {
                                oldProductDetails.productId
                            } else {
                                null
                            }
                        }

                        // When there is an old SKU, its prior purchase token is looked up first.
                        // The flow is launched from that lookup's callback, whether or not a token
                        // was found.
                        currentSubscriptionOldSku?.let {
                            val oldProductSku = currentSubscriptionOldSku

                            // Get the last purchase for the current subscription
                            getPriorPurchaseToken(oldProductSku) {

                                // A found token turns the flow into a subscription replacement of
                                // the old purchase, using the CHARGE_FULL_PRICE replacement mode.
                                it.onSuccess { purchaseToken ->
                                    log.info(
                                        "Using purchaseToken {} for prior purchase of {}",
                                        purchaseToken,
                                        oldProductSku,
                                    )
                                    paramsBuilder.setSubscriptionUpdateParams(
                                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                .setOldPurchaseToken(purchaseToken)
                                                .setSubscriptionReplacementMode(
                                                    BillingFlowParams
                                                        .SubscriptionUpdateParams
                                                        .ReplacementMode
                                                        .CHARGE_FULL_PRICE
                                                )
                                                .build()
                                        )
                                    log.info(
                                        "Launching BillingFlow for upgrade from oldProductSku:{} to newProductSku:{} using paramsBuilder:{}",
                                        oldProductSku,
                                        productDetails.productId,
                                        paramsBuilder
                                    )
                                }

                                // Without a token no update params are set, so the launch below is
                                // an ordinary purchase of the new product.
                                if (it.exceptionOrNull() != null) {
                                    log.info(
                                        "Unable to find prior purchase token for sku:{}",
                                        oldProductSku,
                                    )
                                    log.info(
                                        "Launching BillingFlow for productSku:{} using paramsBuilder:{}",
                                        productDetails.productId,
                                        paramsBuilder
                                    )
                                }
                                // Runs for both lookup outcomes. It is called from inside the
                                // purchase query callback, not from the main-thread block above.
                                launchBillingFlow(client, activity, paramsBuilder)
                            }
                        } ?: run {
                            // No old SKU, so the flow launches at once with the plain params.
                            log.info("Launching BillingFlow for ${productDetails.productId}")
                            launchBillingFlow(client, activity, paramsBuilder)
                        }
                    }
                } else {
                    // The raw integer code is passed on as the exception's code string.
                    log.error("Unexpected billing response code: ${responseCode.responseCode}")
                    completion(
                        Result.failure(
                            PurchaseFailedException(
                                "not supported",
                                responseCode.responseCode.toString()
                            )
                        )
                    )
                    // Released here because no PendingPurchase was stored on this path, so the
                    // listener would never release this connection.
                    connectionCompletion()
                }
            } ?: run {
                log.error("billingClient is null; unable to attempt purchase")
            }
        }
    }

    /**
     * Execute a one time product transaction.
     */
    private fun buyOneTimeProduct(
        activity: Activity,
        productDetails: ProductDetails,
        completion: (Result<PurchaseResult>) -> Unit,
        currentAttemptCount: Int
    ) {
        // Follows the same hold-the-connection pattern as subscriptions, but with no feature check
        // and no offer token. The single ProductDetailsParams carries only the product details.
        `_connectionManager`.execute { billingClient, connectionCompletion ->
            billingClient?.let { it ->
                PlatformUtils.runOnMain {
                    // set pending transaction state
                    pendingPurchase = PendingPurchase(
                        activity = activity,
                        productDetails = productDetails,
                        basePlan = null,
                        offer = null,
                        oldProductDetails = null,
                        completion = completion,
                        billingClientCompletion = connectionCompletion,
                        currentAttemptCount = currentAttemptCount
                    )

                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails).build()
                    )
                    // The builder is kept rather than built, so that the account id can still be
                    // added before launch.
                    val paramsBuilder = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                    User.currentUserXID()?.let {
                        currentUserXID -> paramsBuilder.setObfuscatedAccountId(currentUserXID)
                    } ?: run {
                        log.info("Skipping setting obfuscatedAccountId since current user is null")
                    }
                    log.info("Launching BillingFlow for $paramsBuilder")
                    launchBillingFlow(it, activity, paramsBuilder)
                }
            } ?: run {
                log.error("billingClient is null; unable to attempt purchase")
            }
        }
    }

    /**
     * The purchase outcome reaches this class through UpdatedListener.onPurchasesUpdated, the
     * listener the client was built with, not through this call.
     */
    private fun launchBillingFlow(
        billingClient: BillingClient,
        activity: Activity,
        paramsBuilder: BillingFlowParams.Builder
    ) {
        billingClient.launchBillingFlow(
            activity,
            paramsBuilder.build()
        )
    }

    /*
        Get the purchaseToken of the previous purchase for the specified
        subscriptionId. The purchaseToken is required for updating the subscription.
     */
    private fun getPriorPurchaseToken(
        priorPurchaseSku: String,
        completion: (Result<String>) -> Unit
    ) {
        log.info("Looking up prior purchase token...")
        // Queries the subscriptions currently owned, which is where the old purchase token comes
        // from. Every path calls completion once and then releases the connection.
        `_connectionManager`.execute { billingClient, connectionCompletion ->
            billingClient?.let {
                val queryPurchaseParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
                it.queryPurchasesAsync(
                    queryPurchaseParams,
                    object : PurchasesResponseListener {
                        override fun onQueryPurchasesResponse(
                            result: BillingResult,
                            purchases: MutableList<Purchase>
                        ) {
                            // A query error becomes a failure that carries the response code in
                            // its message.
                            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                                this@PlayPurchaseManager.log.info("priorPurchaseToken: error: ${result.responseCode}")
                                completion(
                                    Result.failure(
                                        java.lang.RuntimeException(
                                            "Billing response error: ${result.responseCode}"
                                        )
                                    )
                                )
                                connectionCompletion()
                            } else {
                                // Matches on the first product of each purchase and takes the most
                                // recent by purchaseTime. For example, two purchases of the SKU
                                // made at times 100 and 250 yield the token of the one made at
                                // 250. No match yields null.
                                val priorPurchase = purchases.filter {
                                    // First product is used with subscription
                                    it.products.first() == priorPurchaseSku
                                }
                                .maxByOrNull { purchase -> purchase.purchaseTime }?.purchaseToken
                                // A missing token becomes a failed Result rather than a thrown
                                // exception, so the caller can still go ahead with a plain
                                // purchase.
                                val priorPurchaseToken =
                                    priorPurchase?.let {
                                        Result.success(it)
                                    } ?: run {
                                        Result.failure(
                                            java.lang.RuntimeException(
                                                "No prior purchaseToken for $priorPurchaseSku found"
                                            )
                                        )
                                    }
                                this@PlayPurchaseManager.log.info("priorPurchaseToken: result is $priorPurchaseToken")
                                completion(priorPurchaseToken)
                                connectionCompletion()
                            }
                        }
                    }
                )
            } ?: run {
                // A null client is reported as a NullPointerException failure, and the connection
                // is still released.
                completion(Result.failure(java.lang.NullPointerException("BillingClient is null")))
                connectionCompletion()
            }
        }
    }

    /**
     * Replays every currently owned purchase to the delegate as a success with no old SKU:
     * subscriptions first, then one-time products. The second query is started from inside the
     * first query's callback. The connection is released on every exit.
     */
    override fun reportPriorPurchases(completion: ((Result<ReportPriorPurchasesResult>) -> Unit)?) {
        log.info("Reporting prior purchases...")
        `_connectionManager`.execute { billingClient, connectionCompletion ->
            billingClient?.let { client ->
                // Note: query both subscriptions and one time purchases
                val queryPurchaseParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
                client.queryPurchasesAsync(
                    queryPurchaseParams,
                    object : PurchasesResponseListener {
                        override fun onQueryPurchasesResponse(
                            billingResult: BillingResult,
                            subscriptions: MutableList<Purchase>
                        ) {
                            // A failed subscription query ends the report without querying
                            // one-time purchases. The return keeps the code below from running.
                            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                this@PlayPurchaseManager.log.info(
                                    "reportPriorPurchases: error getting subscriptions ${billingResult.responseCode}"
                                )
                                PlatformUtils.runOnMain {
                                    completion?.invoke(
                                        Result.failure(Exception("Error retrieving subscriptions"))
                                    )
                                }
                                connectionCompletion()
                                return
                            }

                            val queryOneTimePurchaseParams = QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()
                            client.queryPurchasesAsync(
                                queryOneTimePurchaseParams,
                                object : PurchasesResponseListener {
                                    override fun onQueryPurchasesResponse(
                                        billingResult: BillingResult,
                                        oneTimePurchases: MutableList<Purchase>
                                    ) {
                                        // The subscriptions already fetched are dropped, and the
                                        // delegate hears about none of them.
                                        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                            this@PlayPurchaseManager.log.info(
                                                "reportPriorPurchases: error getting one time purchases ${billingResult.responseCode}"
                                            )
                                            PlatformUtils.runOnMain {
                                                completion?.invoke(
                                                    Result.failure(Exception("Error retrieving one time purchases"))
                                                )
                                            }
                                            connectionCompletion()
                                            return
                                        }

                                        // Delegate calls are made on the billing callback thread;
                                        // only completion is posted to main. The result is
                                        // REPORTED_PRIOR_PURCHASES if either query returned
                                        // anything, for example one subscription and no one-time
                                        // products, and NO_PRIOR_PURCHASES otherwise.
                                        val result = (subscriptions + oneTimePurchases).asIterable()
                                            .let { currentPurchases ->
                                                currentPurchases.forEach { purchase ->
                                                    this@PlayPurchaseManager.log.info(
                                                        "Order Id: {}; Token: {}",
                                                        purchase.orderId,
                                                        purchase.purchaseToken
                                                    )
                                                    `_delegate`?.onPurchaseSucceeded(
                                                        PendingReceipt(purchase),
                                                        null
                                                    )
                                                }

                                                if (currentPurchases.any())
                                                    Result.success(
                                                        ReportPriorPurchasesResult
                                                            .REPORTED_PRIOR_PURCHASES
                                                    )
                                                else
                                                    Result.success(
                                                        ReportPriorPurchasesResult
                                                            .NO_PRIOR_PURCHASES
                                                    )
                                            }

                                        this@PlayPurchaseManager.log.info("reportPriorPurchases: result is $result")
                                        PlatformUtils.runOnMain { completion?.invoke(result) }
                                        connectionCompletion()
                                    }
                                }
                            )
                        }
                    }
                )
            } ?: run {
                // Without a client the caller gets a NullPointerException failure on main, and the
                // connection is released.
                val result =
                    Result.failure<ReportPriorPurchasesResult>(
                        java.lang.NullPointerException("BillingClient is null")
                    )
                log.error("reportPriorPurchases: result is $result")
                PlatformUtils.runOnMain { completion?.invoke(result) }
                connectionCompletion()
            }
        }
    }

    /**
     * Asks Play to show transactional in-app messages. The optional callback runs on main only
     * when the result reports that the subscription status was updated. The connection is released
     * after any result, or at once when there is no client.
     */
    override fun showInAppMessages(activity: Activity, onSubscriptionStatusChanged: (() -> Unit)?) {
        `_connectionManager`.execute { billingClient, connectionCompletion ->
            billingClient?.let { client ->
                val inAppMessageParams = InAppMessageParams
                    .newBuilder()
                    .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                    .build()

                client.showInAppMessages(activity, inAppMessageParams) { inAppMessageResult: InAppMessageResult ->
                    if (inAppMessageResult.responseCode == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
                        PlatformUtils.runOnMain{ onSubscriptionStatusChanged?.invoke() }
                    }
                    connectionCompletion()
                }
            }
                ?: run {
                    connectionCompletion()
                }
        }
    }

    /**
     * Handles the outcome of each launched billing flow. It keeps a local copy of the backing
     * field, then clears pendingPurchase, which also clears the persisted id, and releases the
     * connection held since the launch. Because the copy is kept, its completion can still be
     * called afterward. With no pending purchase, the result is still processed, but without a
     * caller completion.
     */
    inner class UpdatedListener : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
            log.info("{} purchases updated", purchases?.size ?: 0)

            val localPendingPurchase = `_pendingPurchase`
            if (localPendingPurchase != null) {
                pendingPurchase = null
                localPendingPurchase.billingClientCompletion()
            } else {
                log.error(
                    "Unexpected purchase received {}", billingResult.responseCode
                )
            }

            onPurchaseCompleteWithPending(billingResult, purchases, localPendingPurchase)
        }
    }

    // Handle a purchase; uses a PendingPurchase.
    private fun onPurchaseCompleteWithPending(
        responseBillingResult: BillingResult?, purchases: MutableList<Purchase>?, pending: PendingPurchase?
    ) {
        // Both callers pass a result. A null result would map to UNKNOWN.
        val purchaseBillingResult = responseBillingResult?.responseCode
        log.info("Received purchase; response code {}", purchaseBillingResult)

        // This is null when there is no pending purchase, as with checkOnPendingPurchase. Results
        // then reach only the delegate.
        val completion = pending?.completion

        val purchaseBillingResultWrapped =
            BillingResponseCodeWrapper.fromResponseCodeInt(purchaseBillingResult)

        // Maps each wrapped code to a Result for the caller. Failure codes become a
        // PurchaseFailedException that carries the description and the code as text.
        when (purchaseBillingResultWrapped) {
            // OK counts as success only with a non-empty list. Each purchase goes to the delegate
            // once, together with the old product id when this was a replacement. Completion is
            // called once for the whole list.
            BillingResponseCodeWrapper.OK -> if (purchases?.any() == true) {
                log.info("Reporting {} purchases succeeded.", purchases.size)

                purchases.forEach { purchase ->
                    log.info("Order Id: {}; Token: {}", purchase.orderId, purchase.purchaseToken)
                    // oldSku is null when no replacement was asked for, or when there is no
                    // pending purchase. The plain let still passes that null on to the delegate.
                    pending?.oldProductDetails?.productId.let { oldSku ->
                        `_delegate`?.onPurchaseSucceeded(
                            PendingReceipt(purchase), oldSku
                        )
                    }
                }
                completion?.invoke(Result.success(PurchaseResult.PURCHASED))
            } else {
                // The failure's code text is that of OK itself.
                log.error(
                    "Purchase was reported as OK by the billing client, but purchases list was {}",
                    purchases
                )
                completion?.invoke(
                    Result.failure(
                        PurchaseFailedException(
                            "OK purchase with invalid purchases list",
                            purchaseBillingResultWrapped.code.toString()
                        )
                    )
                )
            }
            // Transient service errors. Their failure omits the billing debugMessage.
            BillingResponseCodeWrapper.SERVICE_DISCONNECTED,
            BillingResponseCodeWrapper.SERVICE_TIMEOUT,
            BillingResponseCodeWrapper.SERVICE_UNAVAILABLE -> {
                log.error(
                    "Purchase failed with error code:{}, description:{}",
                    purchaseBillingResultWrapped.code,
                    purchaseBillingResultWrapped.description
                )
                completion?.invoke(
                    Result.failure(
                        PurchaseFailedException(
                            purchaseBillingResultWrapped.description,
                            purchaseBillingResultWrapped.code.toString()
                        )
                    )
                )
            }
            // Configuration and item errors also carry the billing debugMessage, which may be
            // null.
            BillingResponseCodeWrapper.FEATURE_NOT_SUPPORTED,
            BillingResponseCodeWrapper.DEVELOPER_ERROR,
            BillingResponseCodeWrapper.BILLING_UNAVAILABLE,
            BillingResponseCodeWrapper.ITEM_UNAVAILABLE,
            BillingResponseCodeWrapper.ITEM_NOT_OWNED -> {
                log.error(
                    "Purchase failed with error code:{}, description:{}, debugMessage:{}",
                    purchaseBillingResultWrapped.code,
                    purchaseBillingResultWrapped.description,
                    responseBillingResult?.debugMessage.orEmpty()
                )
                completion?.invoke(
                    Result.failure(
                        PurchaseFailedException(
                            purchaseBillingResultWrapped.description,
                            purchaseBillingResultWrapped.code.toString(),
                            responseBillingResult?.debugMessage
                        )
                    )
                )
            }
            // Treated as success. Owned purchases are re-reported to the delegate first, and the
            // caller then gets PURCHASED whatever the report returned.
            BillingResponseCodeWrapper.ITEM_ALREADY_OWNED -> {
                log.info("Purchase item already owned")

                reportPriorPurchases {
                    completion?.invoke(Result.success(PurchaseResult.PURCHASED))
                }
            }
            // The raw code is used as the code text, so an unmapped code such as 42 appears as
            // "42" rather than as UNKNOWN's null code. A missing result gives "null".
            BillingResponseCodeWrapper.ERROR, BillingResponseCodeWrapper.UNKNOWN -> {
                log.error(
                    "Purchase failed with generic error code:{}, description:{}",
                    purchaseBillingResult,
                    responseBillingResult?.debugMessage
                )
                completion?.invoke(
                    Result.failure(
                        PurchaseFailedException(
                            purchaseBillingResultWrapped.description,
                            purchaseBillingResult.toString()
                        )
                    )
                )
            }
            // A cancel while offline is reported as a failure coded as SERVICE_UNAVAILABLE, with
            // the user-canceled description. A cancel while online is a CANCELLED success.
            BillingResponseCodeWrapper.USER_CANCELED -> {
                log.info("Purchase cancelled by user")

                if (hasNetwork(context).not()) {
                    completion?.invoke(
                        Result.failure(
                            PurchaseFailedException(
                                purchaseBillingResultWrapped.description,
                                BillingResponseCodeWrapper.SERVICE_UNAVAILABLE.code.toString()
                            )
                        )
                    )
                } else {
                    completion?.invoke(Result.success(PurchaseResult.CANCELLED))
                }
            }
        }
    }

    /**
     * Perform a quick check to see if the pending purchase has completed (the stored pending product id is cleared afterwards).
     */
    private fun checkOnPendingPurchase(pendingProductId: String) {
        // Queries owned subscriptions only, and feeds them through the normal handler with no
        // pending purchase. As a result, every owned subscription goes to the delegate with no old
        // SKU, and no caller completion runs.
        log.info("Checking on pending purchase {}", pendingProductId)

        // get purchase status
        `_connectionManager`.execute { it, _ ->

            val result = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
            // Once this query answers, the stored id is cleared below whatever the response code,
            // so a later checkPendingPurchases finds nothing to check.
            it?.queryPurchasesAsync(result.build()) { result, purchases ->
                log.info(
                    "Reporting pending purchase for response code {}; {} purchases",
                    result.responseCode,
                    purchases.size
                )
                onPurchaseCompleteWithPending(result, purchases, null)
                // Clear out the stored pending purchase id once the initial check on purchase is complete
                pendingPurchaseProductId = null
            }
        }
    }

    /**
     * Drops the cached details on the serial queue, so the next preload or uncached lookup queries
     * Play again.
     */
    fun clearPreload() = productRequestManager.clearPreload()

    /**
     * Holds the product detail cache and the requests waiting for it. Work runs on one serial
     * queue. A null cachedProductDetails means nothing has loaded yet. isLoadingProductDetails
     * keeps a second preload from starting while one is being set up. productRequestQueue holds
     * lookups made before the cache was ready.
     */
    class ProductRequestManager {
        class ProductDetailsRequest(
            val productId: String,
            val onCompleted: (ProductDetails?) -> Unit
        )

        private var cachedProductDetails: List<ProductDetails>? = null
        private val dispatchQueue = SerialTaskQueue("ProductRequestQueue")
        private var isLoadingProductDetails = false
        private val productRequestQueue = mutableListOf<ProductDetailsRequest>()

        // Submitted to the queue, so it takes effect only after work already queued there has run.
        fun clearPreload() {
            dispatchQueue.submit {
                cachedProductDetails = null
            }
        }

        fun getProductDetails(
            productId: String,
            useCachedProducts: Boolean = true,
            onCompleted: (ProductDetails?) -> Unit,
            connectionManager: BillingClientConnectionManager?

        ) {
            // An existing cache answers at once when allowed, giving null for an id it lacks, and
            // no reload is tried. Otherwise the lookup is queued and a preload requested. When the
            // cache already exists, as when useCachedProducts is false, the preload skips its
            // queries and the queued lookup is answered from that same cache.
            dispatchQueue.submit {
                // Return cached product details if possible
                cachedProductDetails?.let { cachedProductDetails ->
                    if (useCachedProducts) {
                        onCompleted(cachedProductDetails.firstOrNull { it.productId == productId })
                        return@submit
                    }
                }

                // A null connection manager marks a lookup replayed by completeQueuedRequests.
                // Such a lookup is not queued again, which keeps the replay from starting another
                // preload.
                if (connectionManager != null) {
                    productRequestQueue.add(ProductDetailsRequest(productId, onCompleted))

                    // Preload products to try to handle the request again
                    preloadProducts(connectionManager = connectionManager)
                } else {
                    log.warn("Product:{} was not loaded in getProductDetails", productId)
                }
            }
        }

        fun consumeOneTimeProducts(
            connectionManager: BillingClientConnectionManager,
            purchaseTokens: List<String>,
            completion: (() -> Unit)?
        ) {
            // Each token gets its own execute call. The finish argument of execute is not used
            // here, and each consume result is only logged.
            dispatchQueue.submitTask {
                purchaseTokens.forEach {
                    connectionManager.execute { billingClient, _ ->
                        val consumeParams = ConsumeParams
                            .newBuilder()
                            .setPurchaseToken(it)
                            .build()
                        billingClient?.consumeAsync(consumeParams) { billingResult, outToken ->
                            log.info(
                                "consumeAsync: response code ${billingResult.responseCode} (${billingResult.debugMessage}) for purchaseToken $outToken "
                            )
                        }
                    }
                }
            }.completeOnMain {
                completion?.invoke()
            }
        }

        fun preloadProducts(
            connectionManager: BillingClientConnectionManager,
            completion: ((List<PurchasableProduct>?) -> Unit)? = null
        ) {
            dispatchQueue.submitTask {
                // Queries run only when nothing is cached and no load is being set up. Otherwise
                // the queued lookups are answered from the current cache, on main, and completion
                // gets that cache.
                if (cachedProductDetails == null && !isLoadingProductDetails) {
                    // set loading state
                    isLoadingProductDetails = true

                    // perform query async
                    connectionManager.execute { it, finished ->
                        it?.let { billingClient ->
                            // Query in-app products once the subscription query has finished
                            val queryOneTimePurchases = {
                                val productListInApp =
                                    Product.getAllOneTimePurchases().map { product ->
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(product.productId)
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .build()
                                    }
                                val queryProductDetailsParamsInApp =
                                    QueryProductDetailsParams.newBuilder()
                                        .setProductList(productListInApp).build()

                                billingClient.queryProductDetailsAsync(
                                    queryProductDetailsParamsInApp
                                ) { billingResult, productDetailsResult ->

                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        // The subscription list stored just before is kept, and
                                        // the one-time products are appended to it. For example, 3
                                        // subscriptions and 2 one-time products give a cache of 5.
                                        // If the subscription query failed while the cache was
                                        // empty, the cache holds only the 2.
                                        val combinedProductDetails = mutableListOf<ProductDetails>()
                                        cachedProductDetails?.let { combinedProductDetails.addAll(it) }
                                        combinedProductDetails.addAll(
                                            productDetailsResult.filterNotNull()
                                        )
                                        cachedProductDetails = combinedProductDetails
                                        // Queued lookups are replayed only after the full list is
                                        // stored. If the one-time query fails, they stay queued.
                                        completeQueuedRequests()
                                    } else {
                                        log.error(
                                            "Failed to load product details with error code:" +
                                                    "${billingResult.responseCode}"
                                        )
                                    }

                                    // The connection is released and completion called whether or
                                    // not the one-time query succeeded. Completion gets whatever
                                    // is cached, which may be subscriptions only, or null.
                                    finished()
                                    val products = cachedProductDetails?.map { it.toPurchasableProduct() }
                                    PlatformUtils.runOnMain {
                                        completion?.invoke(products)
                                    }
                                }
                            }

                            // Subscriptions are queried first, and the one-time query is chained
                            // from their callback. Both lists are therefore stored before any
                            // queued lookup is replayed.
                            val productListSub =
                                Product.getAllSubscriptions().map { product ->
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(product.productId)
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                                }
                            val queryProductDetailsParamsSub =
                                QueryProductDetailsParams.newBuilder()
                                    .setProductList(productListSub).build()
                            billingClient.queryProductDetailsAsync(
                                queryProductDetailsParamsSub
                            ) { billingResult, productDetailsResult ->

                                // Process the result.
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    val subscriptionProductDetails = mutableListOf<ProductDetails>()
                                    subscriptionProductDetails.addAll(productDetailsResult.filterNotNull())
                                    // Replaces the cache outright. An OK reply with no products
                                    // stores an empty list, which counts as loaded.
                                    cachedProductDetails = subscriptionProductDetails
                                } else {
                                    log.error(
                                        "Failed to load product details with error code:" +
                                                "${billingResult.responseCode}"
                                    )
                                }
                                // Runs after both success and failure, so a subscription error
                                // does not stop one-time products from loading.
                                queryOneTimePurchases()
                            }
                        } ?: run {
                            log.error("Failed to get a billing client connection to preload products")
                            // With no client, every waiting lookup gets null, and completion gets
                            // the current cache.
                            failQueuedRequests()

                            val products = cachedProductDetails?.map { it.toPurchasableProduct() }
                            PlatformUtils.runOnMain {
                                completion?.invoke(products)
                            }
                        }
                        // Release the pending state once the queries have been started
                        isLoadingProductDetails = false
                    }
                } else {
                    log.debug(
                        "preloadProducts - skipping preload; isLoadingProductDetails = $isLoadingProductDetails; cachedProductDetails = $cachedProductDetails"
                    )
                    // Converted on the queue; both the replay of waiting lookups and the
                    // completion run on main.
                    val products = cachedProductDetails?.map { it.toPurchasableProduct() }
                    PlatformUtils.runOnMain {
                        completeQueuedRequests()
                        completion?.invoke(products)
                    }
                }
            }
        }

        // Drains the waiting list from front to back. Each lookup is resubmitted through
        // getProductDetails with no connection manager, so it is answered later on the serial
        // queue from the cache, with caching allowed, and never starts another preload.
        private fun completeQueuedRequests() {
            do {
                val nextRequest = productRequestQueue.getOrNull(0)
                nextRequest?.let {
                    getProductDetails(
                        productId = it.productId,
                        onCompleted = it.onCompleted,
                        connectionManager = null
                    )
                    // removeAt is guarded by a catch. The loop ends when getOrNull finds the list
                    // empty.
                    try {
                        productRequestQueue.removeAt(0)
                    } catch (e: Exception) {
                        log.info("Exception removing first product request from queue")
                    }
                }
            } while (nextRequest != null)
        }

        // Answers every waiting lookup with null, in order, and leaves the list empty.
        private fun failQueuedRequests() {
            do {
                val nextRequest = productRequestQueue.getOrNull(0)
                nextRequest?.let {
                    it.onCompleted(null)
                    productRequestQueue.removeAt(0)
                }
            } while (nextRequest != null)
        }
    }

    /**
     * Re-runs a stored purchase with the same arguments and completion and an attempt count one
     * higher, choosing the flow by product type as buyProduct does. The stored completion is
     * already the main-thread wrapper built in buyProduct.
     */
    private fun repurchaseProduct(storedPurchase: PendingPurchase) {
        when (storedPurchase.productDetails.productType) {
            BillingClient.ProductType.SUBS -> {
                PlatformUtils.AssertNonnull(storedPurchase.basePlan)

                buySubscriptionProduct(
                    activity = storedPurchase.activity,
                    productDetails = storedPurchase.productDetails,
                    basePlan = storedPurchase.basePlan!!,
                    offer = storedPurchase.offer,
                    oldProductDetails = storedPurchase.oldProductDetails,
                    completion = storedPurchase.completion,
                    storedPurchase.currentAttemptCount + 1
                )
            }
            BillingClient.ProductType.INAPP -> {
                buyOneTimeProduct(
                    activity = storedPurchase.activity,
                    productDetails = storedPurchase.productDetails,
                    completion = storedPurchase.completion,
                    storedPurchase.currentAttemptCount + 1
                )
            }
            else -> PlatformUtils.AssertionFailure("Unsupported Product Type")
        }
    }
    /**
     * This implementation offers no purchase simulation.
     */
    override fun getPurchaseSimulation(): PurchaseSimulationIntf? = null
}
