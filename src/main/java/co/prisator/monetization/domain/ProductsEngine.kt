/*
 * Keeps the latest store details for a fixed set of products in a StateFlow map and exposes flows
 * that turn a chosen plan and term into a Product, then into its loaded PurchasableProduct.
 * Loading asks paidProductManager for each entry of productTypes on the main thread and completes
 * once all callbacks have answered, within a 2-second timeout. A refresh is scheduled right after
 * construction and skipped later while the data is under 8 hours old and non-empty; the
 * isRefreshing flag lets only one refresh run at a time.
 */
package co.prisator.monetization.domain

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Proactively loads subscription and storage product data.
 * Cache expiration interval: 8 hours.
 */
open class ProductsEngine(
    private val paidProductManager: PaidProductManagerIntf,
    private val coroutineScope: CoroutineScope = MainScope(),
) {
    /**
     * Stays empty until a refresh returns at least one product; a failed or empty refresh leaves
     * the previous map in place.
     */
    private val loadedProducts = MutableStateFlow<Map<Product, PurchasableProduct>>(emptyMap())
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: Flow<Boolean> = _isRefreshing

    /**
     * Set only after a non-empty refresh; null makes isCacheExpired report true.
     */
    private var lastRefreshDate: Date? = null
    private val cacheExpirationInterval = 8L * 60 * 60 * 1000 // 8 hours in milliseconds

    // All viewable products defined here. These are loaded from the subscription service when the engine is created.
    internal val productTypes: List<Product> = listOf(
        Product.SUPPORTER_MONTHLY,
        Product.SUPPORTER_YEARLY,
        Product.PLUS_FAMILY_MONTHLY,
        Product.PLUS_FAMILY_YEARLY,
        Product.PLUS_FAMILY_MONTHLY_B,
        Product.PLUS_FAMILY_YEARLY_B,
        Product.GUEST_PASS,
        Product.GUEST_PASS_BUNDLE,
        Product.STORAGE_MONTHLY,
        Product.STORAGE_YEARLY,
    )

    val areProductsLoaded: Flow<Boolean> = loadedProducts.map { it.isNotEmpty() }

    init {
        // Posting to the main looper defers the first refresh until after the constructor has
        // returned.
        Handler(Looper.getMainLooper()).post {
            refreshIfNeeded()
        }
    }

    fun product(plan: Flow<SelectablePlanType>, term: Flow<SubscriptionPlanTerm>): Flow<Product?> =
        combine(plan, term) { pt, t -> product(pt, t) }

    /**
     * Every plan except FREE has a non-null subscriptionType, so the let branch runs for them;
     * FREE gives null without asking the manager.
     */
    fun product(plan: SelectablePlanType, term: SubscriptionPlanTerm): Product? =
        when (plan) {
            SelectablePlanType.FREE -> null
            else -> plan.subscriptionType?.let {
                paidProductManager.product(it, term)
            }
        }

    /**
     * Re-emits whenever either the loaded map or the product changes; emits null for a null
     * product or one not yet loaded, which includes any product outside productTypes.
     */
    fun purchasableProduct(product: Flow<Product?>): Flow<PurchasableProduct?> =
        combine(loadedProducts, product) { prods, p -> p?.let { prods[it] } }

    fun purchasableProduct(product: Product): Flow<PurchasableProduct?> =
        purchasableProduct(flowOf(product))

    /**
     * Skips the cache check, but is still dropped if a refresh is already running.
     */
    fun forceRefreshProducts() {
        coroutineScope.launch(Dispatchers.IO) { refreshProducts() }
    }

    fun refreshIfNeeded() {
        // An empty map counts as stale, so a refresh that loaded nothing is retried on the next
        // call.
        if (isCacheExpired() || loadedProducts.value.isEmpty()) {
            coroutineScope.launch(Dispatchers.IO) { refreshProducts() }
        }
    }

    private fun isCacheExpired(): Boolean {
        val lastRefresh = lastRefreshDate ?: return true
        // Strictly greater than: with the 28,800,000 ms interval, data exactly 8 hours old is
        // still fresh and one millisecond later it is expired.
        return Date().time - lastRefresh.time > cacheExpirationInterval
    }

    private suspend fun refreshProducts() {
        // Atomically claims the flag; a concurrent caller returns at once rather than waiting for
        // the running refresh.
        if (!_isRefreshing.compareAndSet(false, true)) return
        try {
            // Exceeding 2000 ms throws a timeout exception that the catch below logs, keeping the
            // old data and refresh date.
            val result = withTimeout(2000L) {
                loadProductsAsync()
            }
            if (result.isNotEmpty()) {
                loadedProducts.value = result
                lastRefreshDate = Date()
            } else {
                Log.e("ProductsEngine", "Product refresh timed out")
            }
        } catch (e: Exception) {
            Log.e("ProductsEngine", "Failed to refresh products", e)
        } finally {
            // Runs on every path, including timeout and failure, so later refreshes are not locked
            // out.
            _isRefreshing.value = false
        }
    }

    private suspend fun loadProductsAsync(): Map<Product, PurchasableProduct> =
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                val collected = mutableMapOf<Product, PurchasableProduct>()
                // Counts every callback, including those with no product, so a missing product
                // does not block completion; with 10 product types the coroutine resumes on the
                // tenth callback.
                var count = 0
                productTypes.forEach { productType ->
                    paidProductManager.getProductDetails(productType, false) { purchasableProduct ->
                        purchasableProduct?.let { collected[productType] = it }
                        count++
                        // Resume once every product type has reported back
                        if (count == productTypes.size && cont.isActive) {
                            // The isActive check keeps callbacks that arrive after a timeout
                            // cancellation from resuming; the map may hold fewer entries than
                            // productTypes when some callbacks returned null.
                            cont.resume(collected) {}
                        }
                    }
                }
            }
        }
}
