/*
 * Declares the in-app purchase operations: preloading and looking up product details, buying with
 * an optional base plan, offer and previously owned product, consuming one-time purchases and
 * reporting earlier ones. Results come back through callbacks, and a delegate can be registered
 * with setDelegate.
 */
package co.prisator.marcopolo.services.subscriptions

import android.app.Activity
import co.prisator.hbmx.mp.PurchaseSimulationIntf
import co.prisator.monetization.domain.BasePlan
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionOffer

interface PurchaseManager {
    fun checkPendingPurchases()
    fun preloadProducts(completion: ((List<PurchasableProduct>?) -> Unit)? = null)
    /**
     * useCachedProducts defaults to true, and the callback's nullable argument allows for no
     * details being returned.
     */
    fun getProductDetails(product: Product, useCachedProducts: Boolean = true, onCompleted: (PurchasableProduct?) -> Unit)
    /**
     * The completion takes a Result, so a failure comes back as a failed Result, and a success is
     * one of the PurchaseResult values.
     */
    fun buyProduct(activity: Activity, productDetails: PurchasableProduct, basePlan: BasePlan?, offer: SubscriptionOffer?, oldProductDetails: PurchasableProduct?, completion: (Result<PurchaseResult>) -> Unit)
    fun consumeOneTimeProducts(purchaseTokens: List<String>, completion: (() -> Unit)?)
    fun reportPriorPurchases(completion: ((Result<ReportPriorPurchasesResult>) -> Unit)?)
    var purchaseHistory: HashSet<String>
    fun getPurchaseSimulation(): PurchaseSimulationIntf?
    fun setDelegate(delegate: PurchaseManagerDelegate)
    fun showInAppMessages(activity: Activity, onSubscriptionStatusChanged: (() -> Unit)? = null)
}
