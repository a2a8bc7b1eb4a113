/*
 * Runs Google Play subscription purchases and caches subscription SKU details, reporting outcomes
 * to a delegate and to per-call completion callbacks. Product lookups either answer from the
 * shared cache or queue the request and start a single load; a successful load fills the cache and
 * then drains the queue. A purchase stores a PendingPurchase, which also persists its SKU in
 * Preferences, before the billing flow is launched. The client's listener later takes that pending
 * purchase and passes the result to onPurchaseCompleteWithPending, which checkPendingPurchases
 * also uses when a SKU is still persisted.
 */
package co.prisator.marcopolo.services.subscriptions

import android.app.Activity
import android.content.Context

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.PurchaseSimulationIntf
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.ConversationStateMachine
import co.prisator.marcopolo.utils.Preferences

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class PlaySubscriptionService(val context: Context): SubscriptionService {

    companion object {
        /**
         * Shared across all instances because it lives in the companion. Null means not loaded
         * yet; a loaded list with no matching SKU makes lookups return null.
         */
        private var productDetails: List<SkuDetails>? = null
        /**
         * Prevents a second load from starting while one is under way. It is cleared when the
         * execute callback body finishes, which can be before the async query reports back.
         */
        private var isLoadingProductDetails: Boolean = false

        /**
         * Lookups made before the cache is filled wait here. Every access synchronizes on the list
         * itself.
         */
        private var getProductRequestQueue: ArrayList<GetProductRequest> = arrayListOf()

        class GetProductRequest(val productId: String, val onCompleted: (SkuDetails?) -> Unit)

        fun getProductDetails(product: Product, onCompleted: (SkuDetails?) -> Unit,
                                      connectionManager: BillingClientConnectionManager? = null) {
            getProductDetails(product.productId, onCompleted, connectionManager)
        }

        /**
         * With a filled cache, the callback runs immediately with the first SKU whose id matches,
         * or null. Otherwise the request is queued only when a connection manager is given; with
         * null, the callback is not invoked here.
         */
        fun getProductDetails(productId: String, onCompleted: (SkuDetails?) -> Unit,
                              connectionManager: BillingClientConnectionManager? = null) {
            val productDetails = productDetails
            if (productDetails != null) {
                onCompleted(productDetails.firstOrNull {
                    it.sku == productId
                })

                return
            }

            // Products are not loaded yet: queue the request until they are
            if (connectionManager != null) {
                synchronized(getProductRequestQueue) {
                    getProductRequestQueue.add(GetProductRequest(productId, onCompleted))
                }

                loadProducts(connectionManager)
            }
        }

        /**
         * Does nothing if the details are already cached or a load is running. It queries every
         * Product id as a subscription SKU in one request.
         */
        fun loadProducts(connectionManager: BillingClientConnectionManager) {
            if (productDetails == null && !isLoadingProductDetails) {
                isLoadingProductDetails = true
                connectionManager.execute { client, releaseConnection ->
                    if (client != null) {
                        val params = SkuDetailsParams.newBuilder()
                                .setSkusList(Product.all.map { product -> product.productId })
                                .setType(BillingClient.SkuType.SUBS)
                                .build()
                        client.querySkuDetailsAsync(params) { billingResult, skuDetails ->
                            if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // The cache is set before draining, so each re-entrant
                                // getProductDetails call in completeQueuedRequests answers from it
                                // instead of queueing again.
                                productDetails = skuDetails

                                completeQueuedRequests()
                            } else {
                                // On failure the cache stays null and queued requests remain, so a
                                // later loadProducts call can load again and complete them.
                                ConversationStateMachine.log.error("Failed to load product details with error code:${billingResult.responseCode}")
                            }

                            releaseConnection()
                        }
                    } else {
                        ConversationStateMachine.log.error("Failed to get a billing client connection to preload products")
                    }
                    isLoadingProductDetails = false
                }
            }
        }

        /**
         * Removes one request at a time while holding the lock, then runs its callback outside the
         * lock. A null connection manager is passed, so a request can never be re-queued.
         */
        private fun completeQueuedRequests() {
            var request: GetProductRequest?

            do {
                request = synchronized(getProductRequestQueue) {
                    if (getProductRequestQueue.any()) {
                        getProductRequestQueue.removeAt(0)
                    } else null
                }

                if(request != null) {
                    getProductDetails(request.productId, request.onCompleted, null)
                }
            } while (request != null)
        }
    }

    /**
     * Holds everything needed to finish the purchase or retry it after a disconnect.
     * currentAttemptCount starts at 0.
     */
    class PendingPurchase(val activity: Activity, val productDetails: SkuDetails, val completion: (Result<PurchaseResult>) -> Unit, val currentAttemptCount: Int)

    inner class UpdatedListener(): PurchasesUpdatedListener {
        /**
         * The pending purchase is taken and cleared before handling, so its completion runs at
         * most once per listener update. An update with no pending purchase is still reported to
         * the delegate, but no completion runs.
         */
        override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
            val pendingPurchase = _pendingPurchase
            if(pendingPurchase != null) {
                _pendingPurchase = null
            } else {
                ConversationStateMachine.log.error("Unexpected purchase received {}", billingResult?.responseCode)
            }

            onPurchaseCompleteWithPending(billingResult, purchases, pendingPurchase)
        }
    }

    private var _delegate: SubscriptionServiceDelegate? = null
    private val _updatedListener: UpdatedListener = UpdatedListener()

    /**
     * The setter always writes the SKU through to Preferences. Setting null therefore also clears
     * the persisted SKU.
     */
    private var _pendingPurchase: PendingPurchase? = null
    set(value) {
        value?.productDetails?.sku.also { productSku ->
            pendingPurchaseSku = productSku
        }

        field = value
    }

    /**
     * Backed by Preferences rather than memory, so the value outlives this object.
     */
    private var pendingPurchaseSku: String?
        get() {
            return Preferences.getInstance().getString("SUBSCRIPTIONS_PENDING_PURCHASE")
        }
        set(value) {
            Preferences.getInstance().setString("SUBSCRIPTIONS_PENDING_PURCHASE", value)
        }

    /**
     * Each client built by the manager reports purchase updates to this instance's
     * UpdatedListener.
     */
    private var _connectionManager = BillingClientConnectionManager {
        BillingClient.newBuilder( context )
                .setListener(_updatedListener)
                .enablePendingPurchases()
                .build()
    }

    override fun setDelegate(delegate: SubscriptionServiceDelegate) {
        _delegate = delegate
    }

    override fun preloadProducts() {
        loadProducts(_connectionManager)
    }

    override fun checkPendingPurchases() {
        val productSku = pendingPurchaseSku
        if (productSku != null) {
            checkOnPendingPurchase(productSku)
        }
    }

    override fun getProductDetails(product: Product, onCompleted: (SkuDetails?) -> Unit) {
        getProductDetails(product, onCompleted, _connectionManager)
    }

    override fun buyProductDetails(activity: Activity, productDetails: SkuDetails, oldProductDetails: SkuDetails?, completion: (Result<PurchaseResult>) -> Unit) {
        buyProductDetails(activity, productDetails, oldProductDetails, completion, 0)
    }

    /**
     * Subscription support is checked before anything else. The pending purchase is stored on the
     * main thread just before launchBillingFlow, so the listener can find it when the result
     * arrives. oldProductDetails, when given, is passed as the SKU being replaced.
     */
    fun buyProductDetails(activity: Activity, productDetails: SkuDetails, oldProductDetails: SkuDetails?, completion: (Result<PurchaseResult>) -> Unit, currentAttemptCount: Int) {
        _connectionManager.execute { client, releaseConnection ->
            if (client != null) {
                val responseCode = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    PlatformUtils.runOnMain {
                        _pendingPurchase = PendingPurchase(activity, productDetails, completion, currentAttemptCount)

                        val params = BillingFlowParams.newBuilder()
                                .setSkuDetails(productDetails)
                                .setAccountId(User.currentUserXID())
                                .also {
                                    if (oldProductDetails != null) {
                                        it.setOldSku(oldProductDetails.sku)
                                    }
                                }
                                .build()

                        client.launchBillingFlow(activity, params)

                        releaseConnection()
                    }
                } else {
                    // Unsupported devices fail right away, without storing a pending purchase.
                    completion(Result.failure(PurchaseFailedException("not supported", null)))
                    releaseConnection()
                }
            }
        }

    }

    override fun getPurchaseSimulation(): PurchaseSimulationIntf? {
        return null
    }

    /**
     * Passes no pending purchase, so the delegate receives each owned subscription, but no
     * completion runs. The persisted SKU is cleared after handling, whatever the result, and only
     * if a client was obtained.
     */
    private fun checkOnPendingPurchase(productSku: String) {
        ConversationStateMachine.log.info("Checking on pending purchase {}", productSku)
        _connectionManager.execute { client, _ ->
            if (client != null) {
                val result = client.queryPurchases(BillingClient.SkuType.SUBS)
                onPurchaseCompleteWithPending(result.billingResult, result.purchasesList, null)
                pendingPurchaseSku = null
            }
        }
    }

    /**
     * Example: OK with two purchases gives the delegate two PendingReceipts, then one PURCHASED
     * completion. OK with an empty or null list falls through to the generic "error" failure.
     */
    private fun onPurchaseCompleteWithPending(billingResult: BillingResult?, purchases: List<Purchase>?, pending: PendingPurchase?) {
        ConversationStateMachine.log.info("Received purchase {}", billingResult?.responseCode)
        val completion = pending?.completion
        when {
            billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.any() -> {
                purchases.forEach { purchase ->
                    _delegate?.onPurchaseSucceeded(PendingReceipt(purchase))
                }

                completion?.invoke(Result.success(PurchaseResult.PURCHASED))
            }
            // Reported as purchased, but the delegate is not called because no purchase list is
            // used here.
            billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                ConversationStateMachine.log.info("Purchase item already owned")
                completion?.invoke(Result.success(PurchaseResult.PURCHASED))
            }
            billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                ConversationStateMachine.log.info("Purchase cancelled")
                completion?.invoke(Result.success(PurchaseResult.CANCELLED))
            }
            else -> {
                ConversationStateMachine.log.error("Purchase failed with error code:${billingResult?.responseCode}")
                when {
                    billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        // Retry the purchase a limited number of times after a disconnect
                        if (pending != null && pending.currentAttemptCount < 2) {
                            buyProductDetails(pending.activity, pending.productDetails, null, pending.completion, currentAttemptCount = pending.currentAttemptCount + 1)
                        } else {
                            completion?.invoke(Result.failure(PurchaseFailedException("service disconnected", "${billingResult.responseCode}")))
                        }
                    }
                    billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                        // The error detail is the constant's code rather than the code from the
                        // result, although both are equal on this branch.
                        completion?.invoke(Result.failure(PurchaseFailedException("not supported", "${BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED}")))
                    }
                    else -> {
                        completion?.invoke(Result.failure(PurchaseFailedException("error", "${billingResult?.responseCode}")))
                    }
                }

            }
        }

    }

}
