/*
 * Prepares the premium subscription screen's state: construction records a screen-shown analytics
 * event, picks which supporter product to link to the store, and fills planText from that
 * product's details once they arrive. The store link fields are set at once, while planText stays
 * empty until details come back, and stays so if they are null.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.app.Activity
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.services.subscriptions.Product

class PremiumSubscriptionViewModel(
    val activity: Activity
) {
    val planText by lazy { Property("") }

    val playLinkSKU = Property<String>(null)
    val playLinkPackageName = Property<String>(null)

    init {
        val addOnProduct = Property(Product.SUPPORTER)
        val product = Property<Product>(null)

        SubscriptionAnalytics.instance.trackSubscriberScreenShown()

        val productManager = MPApplication.getInstance().paidProductManager
        // An active monthly product links to itself; otherwise the yearly product is offered.
        val primaryProduct = if (productManager.activeProducts.contains(Product.SUPPORTER)) {
            Product.SUPPORTER
        } else {
            Product.SUPPORTER_YEARLY
        }
        playLinkSKU.set(primaryProduct.productId)
        playLinkPackageName.set(activity.packageName)
        productManager.getProductDetails(primaryProduct) { skuDetails ->
            if (skuDetails != null) {
                // Only a one-year ISO 8601 period gets the annual label; any other, such as P1M,
                // shows monthly.
                val period = if (skuDetails.subscriptionPeriod == "P1Y")
                    R.string.subscription_period_annual
                else
                    R.string.subscription_period_monthly
                val plan = activity.getString(period)
                planText.set(activity.getString(R.string.premium_subscription_title_plan, plan))
            }
        }
    }
}
