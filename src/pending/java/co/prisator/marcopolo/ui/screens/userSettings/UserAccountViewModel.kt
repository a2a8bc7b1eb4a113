/*
 * Supplies the user-account screen's data. The constructor logs an analytics event, then fills the
 * Play link's SKU and package from the supporter product and the app's package. It then asks the
 * subscription service for product details. When non-null details arrive, a price-and-period
 * string is set on productDetailsText, which the view is bound to.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.support.v7.app.AppCompatActivity

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.subscriptions.SubscriptionAnalytics
import co.prisator.marcopolo.utils.SubscriptionUtils

class UserAccountViewModel(activity: AppCompatActivity) {
    /**
     * Starts as null and remains null when the details lookup returns null, which leaves the
     * view's text hidden.
     */
    var productDetailsText = Property<String>(null, false)
    /**
     * This default and the package default below are overwritten in init by the supporter
     * product's ID and the activity's package name.
     */
    var playLinkSKU = Property("com.example.app.supporter1", false)
    var playLinkPackageName = Property("com.example.app", false)

    init {
        val subscriptionAnalytics = SubscriptionAnalytics.getInstance()
        subscriptionAnalytics.track("SUB ACCOUNT",
            subscriptionAnalytics.defaultProperties())

        val subscriptionService = SubscriptionUtils.getInstance().getSubscriptionService(activity)
        val supporterProduct = SubscriptionUtils.getInstance().supporterProduct
        playLinkSKU.set(supporterProduct.productId)
        playLinkPackageName.set(activity.packageName)
        subscriptionService.getProductDetails(supporterProduct) { productDetails ->
            if (productDetails != null) {
                val periodString = SubscriptionUtils.getInstance().getPeriodString(activity, productDetails)
                productDetailsText.set(
                    activity.getString(R.string.user_account_details, productDetails.price, periodString)
                )
            }
        }
    }
}
