package co.prisator.marcopolo.utils

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.monetization.domain.Product
import java.util.HashMap
import kotlin.jvm.JvmStatic

object SubscriptionUtils {
    @JvmStatic
    var isPurchaseSimulationEnabled: Boolean
        /**
         * Get whether purchase simulation is enabled. Only development builds simulate purchases, and there
         * simulation is on unless it has been turned off in the preferences.
         *
         * @return True if purchases are simulated
         */
        get() {
            // Non-dev builds always report false and ignore any stored preference.
            if (!MPApplication.getInstance().isDev) {
                return false
            }

            // A stored value wins. A missing key or a failing read falls through to true, so dev
            // builds simulate by default.
            try {
                if (Preferences.getInstance().contains("SUBSCRIPTIONS_USE_SIMULATION")) {
                    return Preferences.getInstance().getBoolean("SUBSCRIPTIONS_USE_SIMULATION")
                }
            } catch (se: Exception) {
                // Fall back to the default below
            }

            return true
        }
        /**
         * Set whether purchase simulation is enabled. This setting only applies to development builds.
         *
         * @param value Whether simulation should be enabled
         */
        set(value) {
            // Writes outside dev builds are dropped without error, as the getter would ignore them
            // there.
            if (MPApplication.getInstance().isDev) {
                Preferences.getInstance().setBoolean("SUBSCRIPTIONS_USE_SIMULATION", value)
            }
        }

    @JvmStatic
    var testSupporterProduct: Product
        /**
         * Get the test supporter product.
         *
         * @return The stored product, or SUPPORTER_MONTHLY if none is stored
         */
        get() {
            val productId = Preferences.getInstance().getString("SUBSCRIPTIONS_TEST_SUPPORTER_PRODUCT_ID")
            // A missing id, or one that Product.fromProductId does not recognise, falls back to
            // SUPPORTER_MONTHLY.
            if (productId != null) {
                val product = Product.fromProductId(productId)
                if (product != null) {
                    return product
                }
            }
            return Product.SUPPORTER_MONTHLY
        }
        /**
         * Set the test supporter product. This setting only applies to development builds.
         *
         * @param value The product
         */
        set(value) {
            if (MPApplication.getInstance().isDev) {
                Preferences.getInstance().setString("SUBSCRIPTIONS_TEST_SUPPORTER_PRODUCT_ID", value.productId)
            }
        }

    /**
     * Trigger a server crawl of user data by requesting the subscription status on a new thread.
     */
    @JvmStatic
    fun triggerServerUserCrawl() {
        // The request runs off the calling thread and its response is not read. If no REST API is
        // available, the `!!` throws inside the task.
        Task.submitOnNewThread {
            val restApi = ApplicationIntf.getRestApi()
            restApi!!.execGenericRequest("GET", "subscriptions/status", HashMap(), null, true)
        }
    }
}
