/*
 * Sends subscription analytics events, each tagged with the environment and, when a premium
 * product is active, its subscription type. Both properties are computed from application state at
 * the moment of each call, and a single shared instance is reached through the companion object.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.logging.AnalyticsBase
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.utils.SubscriptionUtils

class SubscriptionAnalytics : AnalyticsBase() {

    /**
     * Purchase simulation wins over the dev flag, so a dev build with simulation enabled reports
     * PurchaseSimulation.
     */
    val environment: String
        get() = if (SubscriptionUtils.isPurchaseSimulationEnabled) {
            "PurchaseSimulation"
        } else if (MPApplication.getInstance().isDev) "Sandbox" else "Production"

    enum class SubscriptionType(val title: String) {
        PREMIUM_YEARLY("PremiumYearly"),
        PREMIUM_MONTHLY("PremiumMonthly");

        override fun toString(): String {
            return title
        }
    }

    fun defaultProperties(): PropertiesBuilder {
        val builder = PropertiesBuilder()
        builder.put("Environment", environment)
        return builder
    }

    fun trackSubscriberScreenShown() {
        val builder = defaultProperties()
        // No active premium product gives an empty type, and the key is then left out.
        if (subscriptionType.isNotEmpty()) {
            builder.put("SubscriptionType", subscriptionType)
        }

        track("SUB ACCOUNT", builder)
    }

    fun trackManageClick() {
        val builder = defaultProperties()
        if (subscriptionType.isNotEmpty()) {
            builder.put("SubscriptionType", subscriptionType)
        }

        track("SUB MANAGE", builder)
    }

    val subscriptionType: String
        get() {
            val validProducts = MPApplication.getInstance().paidProductManager.activeProducts
            // Yearly is checked first, so with both products active the type is PremiumYearly.
            return if (validProducts.contains(Product.SUPPORTER_YEARLY)) {
                SubscriptionType.PREMIUM_YEARLY.toString()
            } else if (validProducts.contains(Product.SUPPORTER)) {
                SubscriptionType.PREMIUM_MONTHLY.toString()
            } else ""
        }

    companion object {
        val instance: SubscriptionAnalytics by lazy { SubscriptionAnalytics() }
    }
}
