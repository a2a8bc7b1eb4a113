package co.prisator.marcopolo.ui.screens.subscriptionOffer

import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchasableProduct
import java.io.Serializable
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This represents the offered prices for the subscription products
 */
@MainThread
class SubscriptionOfferedPrices
/**
 * Constructor for the class
 *
 * @param _paidProductManager PaidProductManager for accessing subscription product details.
 * @param _log Logger for errors and info messages.
 */constructor(
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(SubscriptionOfferedPrices::class.java)
) {

    // Held until every product has answered, then cleared so it runs once per reload.
    private var _completionBlock: ((SubscriptionOfferedPrices) -> Unit)? = null
    private var _products: HashMap<Product, PurchasableProduct?> =
        hashMapOf()

    init {
        fetchAllPurchasableProducts()
    }

    /**
     * Fetch all PaidProducts (subscription options) and save the details
     */
    private fun fetchAllPurchasableProducts() {
        val allProducts = Product.getAllProducts()
        for (product in allProducts) {
            // A failed load stores null under its key, so it still counts toward completion. With
            // four products the block runs on the fourth answer even if some were null.
            _paidProductManager.getProductDetails(product, false) { productDetails: PurchasableProduct? ->
                if (productDetails == null) {
                    _log.error("Could not load subscription product details")
                }
                _products[product] = productDetails
                // Size counts distinct keys, so a second answer for the same product does not
                // advance completion.
                if (allProducts.size == _products.size) {
                    _completionBlock?.invoke(this@SubscriptionOfferedPrices)
                    _completionBlock = null
                }
            }
        }
    }

    /**
     * Reload the products and call the block once all of them have been loaded.
     */
    @MainThread
    fun whenProductsAreAvailable(block: (SubscriptionOfferedPrices) -> Unit) {
        // _products and _completionBlock are unsynchronized, so all access stays on the main
        // thread.
        PlatformUtils.AssertMainThread()
        // Clearing restarts the count and drops old prices. Until answers arrive, offeredPrice
        // returns null.
        _products.clear()
        _completionBlock = block
        fetchAllPurchasableProducts()
    }

    /**
     * Respond to calls to lookup the offered price for a Product.
     *
     * @param product The Product to lookup subscription prices.
     * @return Price item with the offered price, or null if the product details aren't loaded.
     */
    fun offeredPrice(product: Product): Price? {
        if (_products.isEmpty()) {
            _log.info("Products are empty when requesting offeredPrice product_id=${product.productId}")
        }
        // Null both while loading and after a failed load.
        val productDetails = _products[product] ?: return null
        return Price(productDetails.price, productDetails.priceAmountMicros, productDetails.priceCurrencyCode)
    }

    data class Price(
        val priceOffered: String,
        val priceAmountMicros: Long,
        val currencyCode: String
    ) : Serializable
}
