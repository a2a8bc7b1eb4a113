/*
 * Lists every purchasable product, with a separate store id and title for dev and production
 * builds, and picks one at read time from MPApplication's isDev flag. Each entry also carries its
 * PurchaseType and serves as an analytics property keyed by its id. The companion maps ids back to
 * entries and groups them into individual, family, subscription and one-time lists. It hides
 * dev-only entries unless purchase simulation is on.
 */
package co.prisator.marcopolo.services.subscriptions

import androidx.annotation.StringRes

import co.prisator.hbmx.mp.PurchaseType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.AnalyticProperty
import co.prisator.marcopolo.utils.SubscriptionUtils

/**
 * Only the companion's filters read the dev-only flag. The two ids and two title ids are private,
 * so callers go through productId and titleId.
 */
enum class Product(
    private val devProductId: String,
    @StringRes private val devTitleId: Int,
    private val prodProductId: String,
    @StringRes private val prodTitleId: Int,
    private val isDevOnly: Boolean,
    val purchaseType: PurchaseType
) : AnalyticProperty {
    SUPPORTER(
        "co.prisator.marcopolo.dev.supporter.1",
        R.string.subscription_product_supporter_dev_title,
        "co.prisator.marcopolo.supporter",
        R.string.subscription_product_supporter_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    SUPPORTER_YEARLY(
        "co.prisator.marcopolo.dev.supporter.12",
        R.string.subscription_product_supporter_yearly_dev_title,
        "co.prisator.marcopolo.prod.supporter.12",
        R.string.subscription_product_supporter_yearly_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_MONTHLY(
        "co.prisator.marcopolo.dev.plus.1",
        R.string.subscription_product_plus_monthly_dev_title,
        "co.prisator.marcopolo.prod.plus.1",
        R.string.subscription_product_plus_monthly_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_YEARLY(
        "co.prisator.marcopolo.dev.plus.12",
        R.string.subscription_product_plus_yearly_dev_title,
        "co.prisator.marcopolo.prod.plus.12",
        R.string.subscription_product_plus_yearly_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_FAMILY_MONTHLY(
        "co.prisator.marcopolo.dev.plus.family.1",
        R.string.subscription_product_plus_family_monthly_dev_title,
        "co.prisator.marcopolo.prod.plus.family.1",
        R.string.subscription_product_plus_family_monthly_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_FAMILY_MONTHLY_B(
        "co.prisator.marcopolo.dev.plus.family.1.b",
        R.string.subscription_product_plus_family_monthly_dev_medium_free_trial_title,
        "co.prisator.marcopolo.prod.plus.family.1.b",
        R.string.subscription_product_plus_family_monthly_medium_free_trial_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_FAMILY_YEARLY(
        "co.prisator.marcopolo.dev.plus.family.12",
        R.string.subscription_product_plus_family_yearly_dev_title,
        "co.prisator.marcopolo.prod.plus.family.12",
        R.string.subscription_product_plus_family_yearly_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_FAMILY_YEARLY_A(
        "co.prisator.marcopolo.dev.plus.family.12.a",
        R.string.subscription_product_plus_family_yearly_long_free_trial_title,
        "co.prisator.marcopolo.prod.plus.family.12.a",
        R.string.subscription_product_plus_family_yearly_dev_long_free_trial_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_FAMILY_YEARLY_B(
        "co.prisator.marcopolo.dev.plus.family.12.b",
        R.string.subscription_product_plus_family_yearly_medium_free_trial_title,
        "co.prisator.marcopolo.prod.plus.family.12.b",
        R.string.subscription_product_plus_family_yearly_dev_medium_free_trial_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_FAMILY_NONEXPIRING(
        "co.prisator.marcopolo.dev.plus.family.forever",
        R.string.subscription_product_plus_family_nonexpiring_dev_title,
        "co.prisator.marcopolo.prod.plus.family.forever",
        R.string.subscription_product_plus_family_nonexpiring_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    PLUS_FAMILY_EXPIRING(
        "co.prisator.marcopolo.dev.plus.family.variable",
        R.string.subscription_product_plus_family_expiring_dev_title,
        "co.prisator.marcopolo.prod.plus.family.variable",
        R.string.subscription_product_plus_family_expiring_title,
        isDevOnly = false,
        PurchaseType.SUBSCRIPTION
    ),
    /**
     * GUEST_PASS and GUEST_PASS_BUNDLE are the only ONETIME entries, so they alone make up
     * allConsumables and they have no subscriptionType.
     */
    GUEST_PASS(
        "co.prisator.marcopolo.dev.guestpass",
        R.string.subscription_product_guest_pass_dev_title,
        "co.prisator.marcopolo.prod.guestpass",
        R.string.subscription_product_guest_pass_title,
        isDevOnly = false,
        PurchaseType.ONETIME
    ),
    GUEST_PASS_BUNDLE(
        "co.prisator.marcopolo.dev.guestpass.bundle",
        R.string.subscription_product_guest_pass_bundle_dev_title,
        "co.prisator.marcopolo.prod.guestpass.bundle",
        R.string.subscription_product_guest_pass_bundle_title,
        isDevOnly = false,
        PurchaseType.ONETIME
    );

    /**
     * Analytics reports every entry under this same key, with the environment-specific store id as
     * the value. For example, PLUS_MONTHLY in a production build gives ProductId =
     * co.prisator.marcopolo.prod.plus.1.
     */
    override val key: String = "ProductId"
    override val description: String get() = productId

    /**
     * The when has no else branch, so adding an entry fails to compile until it gets a name or
     * null here. One-time products map to null.
     */
    val subscriptionType: String?
        get() = when (this) {
            SUPPORTER -> "PremiumMonthly"
            SUPPORTER_YEARLY -> "PremiumYearly"
            PLUS_YEARLY -> "PlusYearly"
            PLUS_MONTHLY -> "PlusMonthly"
            PLUS_FAMILY_MONTHLY -> "PlusFamilyMonthly"
            PLUS_FAMILY_MONTHLY_B -> "PlusFamilyMonthlyB"
            PLUS_FAMILY_YEARLY -> "PlusFamilyYearly"
            PLUS_FAMILY_NONEXPIRING -> "PlusFamilyNonexpiring"
            PLUS_FAMILY_EXPIRING -> "PlusFamilyExpiring"
            PLUS_FAMILY_YEARLY_A -> "PlusFamilyYearlyA"
            PLUS_FAMILY_YEARLY_B -> "PlusFamilyYearlyB"
            GUEST_PASS -> null
            GUEST_PASS_BUNDLE -> null
        }

    /**
     * This is resolved on every read, so the MPApplication instance must exist, and the result
     * reflects isDev at the moment of the call. A dev build yields
     * co.prisator.marcopolo.dev.plus.1 for PLUS_MONTHLY.
     */
    val productId: String
        get() =
            if (MPApplication.getInstance().isDev) {
                devProductId
            } else {
                prodProductId
            }

    /**
     * Picks between the two title resources with the same isDev check as productId.
     */
    val titleId: Int
        get() = if (MPApplication.getInstance().isDev) {
            devTitleId
        } else {
            prodTitleId
        }

    companion object {

        /**
         * Compares only against the current environment's id, so a dev id finds nothing in a
         * production build. An unknown id gives null, and since all ids are distinct, at most one
         * entry matches.
         */
        fun fromProductId(productId: String): Product? = values().firstOrNull { it.productId == productId }

        /**
         * These fixed lists are built once with the companion and are not affected by the dev-only
         * filter. The guest passes are in neither list.
         */
        val individualPlanProducts = listOf(SUPPORTER, SUPPORTER_YEARLY, PLUS_MONTHLY, PLUS_YEARLY)
        /**
         * The order here differs from declaration order: the A and B variants come last, after
         * NONEXPIRING and EXPIRING.
         */
        val familyPlanProducts = listOf(PLUS_FAMILY_MONTHLY, PLUS_FAMILY_YEARLY, PLUS_FAMILY_NONEXPIRING, PLUS_FAMILY_EXPIRING, PLUS_FAMILY_YEARLY_A, PLUS_FAMILY_YEARLY_B, PLUS_FAMILY_MONTHLY_B)

        /**
         * Because this is a getter, the simulation switch is read on each access. With simulation
         * on, dev-only entries are kept as well.
         */
        val all: List<Product> get() = if (SubscriptionUtils.isPurchaseSimulationEnabled) {
            values().toList()
        } else {
            values().filter { !it.isDevOnly }
        }

        val allSubscriptions: List<Product> get() = productsByPurchaseType(PurchaseType.SUBSCRIPTION)

        val allConsumables: List<Product> get() = productsByPurchaseType(PurchaseType.ONETIME)

        /**
         * Applies the same dev-only rule as all, then keeps entries of the given type. For
         * example, SUBSCRIPTION yields the eleven subscription entries in declaration order.
         */
        private fun productsByPurchaseType(
            purchaseType: PurchaseType
        ): List<Product> = values()
            .filter { if (SubscriptionUtils.isPurchaseSimulationEnabled) true else !it.isDevOnly }
            .filter { it.purchaseType == purchaseType }
    }
}
