/*
 * Enumerates the app's sellable and legacy products and maps each one, mostly through exhaustive
 * when blocks, to its purchase type, title resource, subscription type string, plan type and term,
 * promos, migration target and yearly counterpart. Store product ids are not stored on the entries
 * but read on every access from the companion's replaceable productIdProvider. The companion
 * builds its subscription, one-time and combined lists once, from purchaseType, so the seven
 * entries whose purchaseType is null never appear in them.
 */
package co.prisator.monetization.domain

import androidx.annotation.StringRes
import co.prisator.hbmx.mp.PurchaseType
import co.prisator.monetization.R

enum class Product {
    SUPPORTER_MONTHLY,
    SUPPORTER_YEARLY,
    PLUS_FAMILY_MONTHLY,
    PLUS_FAMILY_YEARLY,
    PLUS_FAMILY_NONEXPIRING,
    PLUS_FAMILY_EXPIRING,
    PLUS_EXTENDED_GUEST,
    GUEST_PASS,
    GUEST_PASS_BUNDLE,
    STORAGE_MONTHLY,
    STORAGE_YEARLY,
    SUPPORTER_YEARLY_DISCOUNT,
    PLUS_MONTHLY,
    PLUS_YEARLY,
    PLUS_FAMILY_MONTHLY_B,
    PLUS_FAMILY_YEARLY_DISCOUNT,
    PLUS_FAMILY_YEARLY_A,
    PLUS_FAMILY_YEARLY_B;

    /**
     * Computed on every read, so assigning a new productIdProvider changes the id of every entry
     * at once, including the matches made in fromProductId.
     */
    val productId: String
        get() = productIdProvider.productIdFor(this)

    /**
     * This when has no else branch, so adding an entry fails to compile until it is placed here;
     * the same holds for getTitleId, getSubscriptionType, planType and planTerm, whereas promos,
     * migratedProduct and yearlyEquivalent fall back to else and would silently accept a new
     * entry.
     */
    val purchaseType: PurchaseType?
        get() = when (this) {
            SUPPORTER_MONTHLY,
            SUPPORTER_YEARLY,
            PLUS_EXTENDED_GUEST,
            PLUS_FAMILY_MONTHLY,
            PLUS_FAMILY_YEARLY,
            PLUS_FAMILY_NONEXPIRING,
            PLUS_FAMILY_EXPIRING,
            STORAGE_MONTHLY,
            STORAGE_YEARLY -> PurchaseType.SUBSCRIPTION
            GUEST_PASS, GUEST_PASS_BUNDLE -> PurchaseType.ONETIME
            // These seven entries are exactly the ones migratedProduct remaps, and with a null
            // type they are left out of getAllSubscriptions, getAllOneTimePurchases and
            // getAllProducts.
            PLUS_MONTHLY,
            PLUS_YEARLY,
            SUPPORTER_YEARLY_DISCOUNT,
            PLUS_FAMILY_YEARLY_A,
            PLUS_FAMILY_YEARLY_B,
            PLUS_FAMILY_MONTHLY_B,
            PLUS_FAMILY_YEARLY_DISCOUNT -> null
        }

    @StringRes
    fun getTitleId(): Int {
        return when (this) {
            SUPPORTER_MONTHLY -> R.string.product_supporter_title
            SUPPORTER_YEARLY -> R.string.product_supporter_yearly_title
            PLUS_EXTENDED_GUEST -> R.string.product_plus_extended_guest_title
            PLUS_FAMILY_MONTHLY -> R.string.product_plus_family_monthly_title
            PLUS_FAMILY_YEARLY -> R.string.product_plus_family_yearly_title
            PLUS_FAMILY_NONEXPIRING -> R.string.product_plus_family_nonexpiring_title
            PLUS_FAMILY_EXPIRING -> R.string.product_plus_family_expiring_title
            STORAGE_MONTHLY -> R.string.product_storage_monthly_title
            STORAGE_YEARLY -> R.string.product_storage_yearly_title
            GUEST_PASS -> R.string.product_guest_pass_title
            GUEST_PASS_BUNDLE -> R.string.product_guest_pass_bundle_title
            PLUS_MONTHLY -> R.string.product_plus_monthly_title
            PLUS_YEARLY -> R.string.product_plus_yearly_title
            SUPPORTER_YEARLY_DISCOUNT -> R.string.product_supporter_yearly_40_discount_title
            PLUS_FAMILY_YEARLY_A -> R.string.product_plus_family_yearly_long_free_trial_title
            PLUS_FAMILY_YEARLY_B -> R.string.product_plus_family_yearly_medium_free_trial_title
            PLUS_FAMILY_MONTHLY_B -> R.string.product_plus_family_monthly_medium_free_trial_title
            PLUS_FAMILY_YEARLY_DISCOUNT -> R.string.product_plus_family_yearly_40_discount_title
        }
    }

    /**
     * Returns a fixed string per entry; the two guest pass products, the only ONETIME ones, have
     * none and yield null.
     */
    fun getSubscriptionType(): String? {
        return when (this) {
            SUPPORTER_MONTHLY -> "PremiumMonthly"
            SUPPORTER_YEARLY -> "PremiumYearly"
            PLUS_EXTENDED_GUEST -> "PlusExtendedGuest"
            PLUS_FAMILY_MONTHLY -> "PlusFamilyMonthly"
            PLUS_FAMILY_YEARLY -> "PlusFamilyYearly"
            PLUS_FAMILY_NONEXPIRING -> "PlusFamilyNonexpiring"
            PLUS_FAMILY_EXPIRING -> "PlusFamilyExpiring"
            STORAGE_MONTHLY -> "StorageMonthly"
            STORAGE_YEARLY -> "StorageYearly"
            GUEST_PASS,
            GUEST_PASS_BUNDLE -> null
            SUPPORTER_YEARLY_DISCOUNT -> "PlusYearlyDiscount40FirstYear"
            PLUS_MONTHLY -> "PlusMonthly"
            PLUS_YEARLY -> "PlusYearly"
            PLUS_FAMILY_YEARLY_A -> "PlusFamilyYearlyA"
            PLUS_FAMILY_YEARLY_B -> "PlusFamilyYearlyB"
            PLUS_FAMILY_MONTHLY_B -> "PlusFamilyMonthlyB"
            PLUS_FAMILY_YEARLY_DISCOUNT -> "PlusFamilyYearlyDiscount40FirstYear"
        }
    }

    /**
     * Delegates to the companion planType, as planTerm below does to its function, so instance and
     * static lookups always agree.
     */
    val planType: SubscriptionPlanType?
        get() = planType(this)

    val planTerm: SubscriptionPlanTerm?
        get() = planTerm(this)

    /**
     * Only the annual entries listed here get WINBACK_DISCOUNT_25; STORAGE_YEARLY,
     * PLUS_EXTENDED_GUEST, PLUS_FAMILY_NONEXPIRING and PLUS_FAMILY_EXPIRING are annual too but
     * fall to else and get an empty list.
     */
    val promos: List<Promo>
        get() = when (this) {
            SUPPORTER_YEARLY,
            PLUS_FAMILY_YEARLY,
            PLUS_FAMILY_YEARLY_DISCOUNT,
            SUPPORTER_YEARLY_DISCOUNT,
            PLUS_YEARLY,
            PLUS_FAMILY_YEARLY_A,
            PLUS_FAMILY_YEARLY_B -> listOf(Promo.WINBACK_DISCOUNT_25)
            else -> emptyList()
        }

    // products grandfathered in and upgraded to their closest equivalence
    val migratedProduct: Product
        get() = when (this) {
            // Every target here has a SUBSCRIPTION purchaseType, so a migrated product always
            // appears in getAllSubscriptions; unlisted entries map to themselves.
            Product.PLUS_MONTHLY -> Product.SUPPORTER_MONTHLY
            Product.PLUS_YEARLY,
            Product.SUPPORTER_YEARLY_DISCOUNT -> Product.SUPPORTER_YEARLY
            Product.PLUS_FAMILY_YEARLY_A,
            Product.PLUS_FAMILY_YEARLY_B,
            Product.PLUS_FAMILY_YEARLY_DISCOUNT -> Product.PLUS_FAMILY_YEARLY
            Product.PLUS_FAMILY_MONTHLY_B -> Product.PLUS_FAMILY_MONTHLY
            else -> this
        }

    // yearly counterpart of a monthly product; other products map to themselves
    val yearlyEquivalent: Product
        get() = when (this) {
            SUPPORTER_MONTHLY -> SUPPORTER_YEARLY
            PLUS_FAMILY_MONTHLY -> PLUS_FAMILY_YEARLY
            STORAGE_MONTHLY -> STORAGE_YEARLY
            // Example: PLUS_MONTHLY gives SUPPORTER_YEARLY, the same result as migrating it to
            // SUPPORTER_MONTHLY and then taking that product's yearly equivalent.
            PLUS_MONTHLY -> SUPPORTER_YEARLY
            PLUS_FAMILY_MONTHLY_B -> PLUS_FAMILY_YEARLY
            else -> this
        }

    companion object {
        /**
         * Defaults to DevProductIdProvider; replacing it affects every later productId read but
         * not the companion lists, which depend only on purchaseType.
         */
        var productIdProvider: ProductIdProvider = DevProductIdProvider()

        /**
         * Scans entries in declaration order, calling the provider for each; if two entries share
         * an id the earlier one wins, and an unknown id gives null.
         */
        fun fromProductId(productId: String): Product? {
            return values().firstOrNull { it.productId == productId }
        }

        /**
         * PLUS_EXTENDED_GUEST counts as individual; guest passes have no plan type.
         */
        fun planType(product: Product): SubscriptionPlanType? {
            return when (product) {
                SUPPORTER_MONTHLY,
                SUPPORTER_YEARLY,
                PLUS_MONTHLY,
                PLUS_YEARLY,
                PLUS_EXTENDED_GUEST,
                SUPPORTER_YEARLY_DISCOUNT -> SubscriptionPlanType.INDIVIDUAL

                PLUS_FAMILY_MONTHLY,
                PLUS_FAMILY_YEARLY,
                PLUS_FAMILY_NONEXPIRING,
                PLUS_FAMILY_EXPIRING,
                PLUS_FAMILY_YEARLY_A,
                PLUS_FAMILY_YEARLY_B,
                PLUS_FAMILY_MONTHLY_B,
                PLUS_FAMILY_YEARLY_DISCOUNT -> SubscriptionPlanType.FAMILY

                STORAGE_MONTHLY,
                STORAGE_YEARLY -> SubscriptionPlanType.STORAGE
                GUEST_PASS,
                GUEST_PASS_BUNDLE -> null
            }
        }

        /**
         * PLUS_EXTENDED_GUEST and the family nonexpiring and expiring entries count as annual;
         * guest passes get null, in line with their ONETIME purchase type.
         */
        fun planTerm(product: Product): SubscriptionPlanTerm? {
            return when (product) {
                SUPPORTER_MONTHLY,
                PLUS_MONTHLY,
                PLUS_FAMILY_MONTHLY,
                PLUS_FAMILY_MONTHLY_B,
                STORAGE_MONTHLY -> SubscriptionPlanTerm.MONTHLY

                SUPPORTER_YEARLY,
                PLUS_YEARLY,
                PLUS_EXTENDED_GUEST,
                SUPPORTER_YEARLY_DISCOUNT,
                PLUS_FAMILY_YEARLY,
                PLUS_FAMILY_NONEXPIRING,
                PLUS_FAMILY_EXPIRING,
                PLUS_FAMILY_YEARLY_A,
                PLUS_FAMILY_YEARLY_B,
                PLUS_FAMILY_YEARLY_DISCOUNT,
                STORAGE_YEARLY -> SubscriptionPlanTerm.ANNUAL

                GUEST_PASS,
                GUEST_PASS_BUNDLE -> null
            }
        }

        /**
         * Returns the same list instance on every call, built once when the companion initializes;
         * it holds 9 entries in enum order.
         */
        fun getAllSubscriptions(): List<Product> {
            return allSubscriptionsList
        }

        fun getAllOneTimePurchases(): List<Product> {
            return allOneTimePurchasesList
        }

        fun getAllProducts(): List<Product> {
            return allProductsList
        }

        private fun productsByPurchaseType(purchaseType: PurchaseType): List<Product> {
            return values().filter { it.purchaseType == purchaseType }
        }

        private val allSubscriptionsList: List<Product> = productsByPurchaseType(PurchaseType.SUBSCRIPTION)

        private val allOneTimePurchasesList: List<Product> = productsByPurchaseType(PurchaseType.ONETIME)

        /**
         * Must stay below the two lists it concatenates, since companion properties initialize in
         * declaration order; it holds the 9 subscriptions followed by the 2 one-time products.
         */
        private val allProductsList: List<Product> = allSubscriptionsList + allOneTimePurchasesList
    }
}
