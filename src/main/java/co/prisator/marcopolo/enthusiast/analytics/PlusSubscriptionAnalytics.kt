/*
 * Builds Plus subscription, one-time purchase, offer screen, expiry and guest pass events and
 * hands each one to a LegacyAnalyticTracker. Every public method makes exactly one track call.
 * Methods that take data collect AnalyticProperty objects in a list, or raw key/value pairs in a
 * PropertiesBuilder, and add optional properties only for non-null arguments. The three methods
 * that send "SUB PLUS OFFER SHOW" also store the current time under "LAST_SUB_PLUS_OFFER_SHOW" in
 * Preferences after tracking. The extension properties at the end turn referrers, variants and
 * products into "Referrer", "Variant" and "ProductId" properties. The class is reached through the
 * lazily created companion instance.
 */
package co.prisator.marcopolo.enthusiast.analytics

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.userBehavior.UserBehaviorInterval
import co.prisator.marcopolo.logging.userBehavior.UserBehaviorProperties
import co.prisator.marcopolo.services.subscriptions.OneTimePurchase
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import java.text.NumberFormat
import java.time.Instant
import java.util.Locale

/**
 * The constructor is private, so callers use the companion's lazy instance, which is bound to the
 * tracker that Analytics.instance holds at first access.
 */
@StabilityInferred(parameters = 0)
class PlusSubscriptionAnalytics private constructor(
    private val tracker: LegacyAnalyticTracker,
) {
    fun subRestorePurchases() {
        tracker.track("SUB RESTORE PURCH")
    }

    /**
     * The fullest show event. Fixed properties come first, then the variant, promo properties, the
     * app-open property and the seven-day user behavior properties, in that order. A null variant
     * or promoDetails just leaves its part out.
     */
    fun subPlusOfferShow(
        promoDetails: PromoAnalyticDetails?,
        referrer: SubPlusOfferReferrer,
        freeTrialVariantShown: Boolean,
        purchaseButtonText: String,
        variant: ComplexSubPlusOfferVariant? = null,
    ) {
        val properties = arrayListOf<AnalyticProperty>(
            referrer.analyticProperty,
            MinsSincePlusIntro(),
            DaysSinceLastShow(),
            DaysSinceLastTakeoverShow(),
            FreeTrialVariantShown(freeTrialVariantShown),
            PurchaseButtonText(purchaseButtonText),
            DidAuthInCurrentSession(),
        )
        if (variant != null) {
            properties.add(variant.analyticProperty)
        }
        if (promoDetails != null) {
            properties.addAll(promoDetails.properties)
        }
        val preferences = Preferences.getInstance()
        // DaysSinceLastAppOpen is added only when the stored "DAYS_SINCE_LAST_OPEN" value is zero
        // or more, so a negative stored value leaves it out of the event.
        if (preferences.getLong("DAYS_SINCE_LAST_OPEN") >= 0) {
            properties.add(DaysSinceLastAppOpen())
        }
        // A new UserBehaviorProperties is created on each call, and all of its SEVEN_DAYS
        // properties are appended after everything else.
        properties.addAll(UserBehaviorProperties().all(UserBehaviorInterval.SEVEN_DAYS))
        tracker.track("SUB PLUS OFFER SHOW", properties)
        // The show time is written only after track returns, and it replaces the previous stored
        // value on every call.
        preferences.setInstant("LAST_SUB_PLUS_OFFER_SHOW", Instant.now())
    }

    /**
     * The show event of the takeover experiments: the same "SUB PLUS OFFER SHOW" event, with the
     * takeover's variant and whether a free trial was offered.
     */
    fun subPlusOfferShowXP(
        referrer: SubPlusOfferReferrer,
        variant: AnalyticSchema.Properties.SubPlusOfferVariant,
        freeTrialAvailable: Boolean,
    ) {
        // Under the same event name as subPlusOfferShow, this sends only four properties and has
        // no promo, user behavior or app-open data.
        val properties = arrayListOf<AnalyticProperty>(
            referrer.analyticProperty,
            object : AnalyticProperty {
                override val key = "Variant"
                override val description: String
                    get() = variant.value
            },
            MinsSincePlusIntro(),
            FreeTrialVariantShown(freeTrialAvailable),
        )
        tracker.track("SUB PLUS OFFER SHOW", properties)
        // Updates the same stored show time as subPlusOfferShow, so all three show methods move it
        // forward.
        Preferences.getInstance().setInstant("LAST_SUB_PLUS_OFFER_SHOW", Instant.now())
    }

    /**
     * Same event for a variant that is not a schema constant (a CMS trigger's variant string),
     * logged by its value.
     */
    fun subPlusOfferShowXP(
        referrer: SubPlusOfferReferrer,
        variant: ComplexSubPlusOfferVariant,
        freeTrialAvailable: Boolean,
    ) {
        val properties = arrayListOf<AnalyticProperty>(
            referrer.analyticProperty,
            object : AnalyticProperty {
                override val key = "Variant"
                override val description: String
                    get() = variant.value
            },
            MinsSincePlusIntro(),
            FreeTrialVariantShown(freeTrialAvailable),
        )
        tracker.track("SUB PLUS OFFER SHOW", properties)
        Preferences.getInstance().setInstant("LAST_SUB_PLUS_OFFER_SHOW", Instant.now())
    }

    fun subPlusFamilyOfferShow(
        promoDetails: PromoAnalyticDetails?,
        referrer: SubPlusOfferReferrer,
        freeTrialVariantShown: Boolean,
    ) {
        // This uses a separate event name and writes no "LAST_SUB_PLUS_OFFER_SHOW", so a family
        // offer show leaves that stored time unchanged.
        val properties = mutableListOf<AnalyticProperty>(
            referrer.analyticProperty,
            MinsSincePlusIntro(),
            FreeTrialVariantShown(freeTrialVariantShown),
        )
        if (promoDetails != null) {
            properties.addAll(promoDetails.properties)
        }
        tracker.track("SUB PLUS FAMILY OFFER", properties)
    }

    fun subPlusOfferDismiss(
        promoDetails: PromoAnalyticDetails?,
        referrer: SubPlusOfferReferrer,
        variant: ComplexSubPlusOfferVariant?,
        dismissalMethod: String,
    ) {
        // The dismissal method is passed to CustomProperty under the name "DismissalMethod". Here
        // promo properties are added before the variant, the reverse of subPlusOfferShow.
        val properties = arrayListOf<AnalyticProperty>(
            referrer.analyticProperty,
            CustomProperty("DismissalMethod", dismissalMethod),
        )
        if (promoDetails != null) {
            properties.addAll(promoDetails.properties)
        }
        if (variant != null) {
            properties.add(variant.analyticProperty)
        }
        tracker.track("SUB PLUS OFFER DISMISS", properties)
    }

    fun subPlusOfferDetails(referrer: SubPlusOfferReferrer, variant: ComplexSubPlusOfferVariant?) {
        val properties = arrayListOf<AnalyticProperty>(
            referrer.analyticProperty,
            MinsSincePlusIntro(),
        )
        if (variant != null) {
            properties.add(variant.analyticProperty)
        }
        tracker.track("SUB PLUS OFFER DETAILS", properties)
    }

    /**
     * Builds the same properties as subPlusOfferDetails, and only the event name differs.
     */
    fun subPlusFamilyOfferDetails(referrer: SubPlusOfferReferrer, variant: ComplexSubPlusOfferVariant?) {
        val properties = arrayListOf<AnalyticProperty>(
            referrer.analyticProperty,
            MinsSincePlusIntro(),
        )
        if (variant != null) {
            properties.add(variant.analyticProperty)
        }
        tracker.track("SUB PLUS FAMILY DETAILS", properties)
    }

    /**
     * Sends only the referrer and the optional variant, without the MinsSincePlusIntro that the
     * details events carry.
     */
    fun subPlusPickPlan(referrer: SubPlusOfferReferrer, variant: ComplexSubPlusOfferVariant?) {
        val properties = arrayListOf<AnalyticProperty>(
            referrer.analyticProperty,
        )
        if (variant != null) {
            properties.add(variant.analyticProperty)
        }
        tracker.track("SUB PLUS PICK PLAN", properties)
    }

    fun subPlusOfferLearnMore(referrer: SubPlusOfferReferrer) {
        // Passes the two properties as separate arguments to track instead of as a list.
        tracker.track(
            "SUB PLUS OFFER LEARN",
            referrer.analyticProperty,
            MinsSincePlusIntro(),
        )
    }

    fun subPlusBuyStart(
        purchase: SubscriptionPurchase,
        currentProductId: String?,
        offeredPrice: SubscriptionOfferedPrices.Price?,
        promoDetails: PromoAnalyticDetails?,
    ) {
        // Maps the domain plan and term enums to the analytics types, which go into the list
        // directly as properties.
        val subscriptionPlanType = purchase.plan.subPusPlanType()
        val subscriptionTerm = purchase.term.subPusTerm()
        val properties = arrayListOf<AnalyticProperty>(
            purchase.product.analyticProperty,
            subscriptionPlanType,
            subscriptionTerm,
            purchase.referrer.analyticProperty,
            MinsSincePlusIntro(),
        )
        // Price and currency are added together or not at all. The price goes through
        // getAnalyticsOfferedPriceValue, so 9_990_000 micros is sent as 9.99.
        if (null != offeredPrice) {
            properties.add(OfferedPriceValue(getAnalyticsOfferedPriceValue(offeredPrice)))
            properties.add(OfferedCurrency(offeredPrice.currencyCode))
        }
        val variant = purchase.variant
        if (null != variant) {
            properties.add(variant.analyticProperty)
        }
        // currentProductId is passed to SubPlusProduct in its one-argument form, while
        // subPlusBuyDone passes "PriorProductId" as a second argument for its prior product.
        if (currentProductId != null) {
            properties.add(SubPlusProduct(currentProductId))
        }
        if (promoDetails != null) {
            properties.addAll(promoDetails.properties)
        }
        tracker.track("SUB PLUS BUY START", properties)
    }

    /**
     * Same base properties as subPlusBuyStart, but here the variant is appended before the price
     * fields, and the earlier product goes to SubPlusProduct with "PriorProductId".
     */
    fun subPlusBuyDone(
        purchase: SubscriptionPurchase,
        priorProductId: String?,
        offeredPrice: SubscriptionOfferedPrices.Price?,
        promoDetails: PromoAnalyticDetails?,
    ) {
        val subscriptionPlanType = purchase.plan.subPusPlanType()
        val subscriptionTerm = purchase.term.subPusTerm()
        val properties = arrayListOf<AnalyticProperty>(
            purchase.product.analyticProperty,
            subscriptionPlanType,
            subscriptionTerm,
            purchase.referrer.analyticProperty,
            MinsSincePlusIntro(),
        )
        val variant = purchase.variant
        if (null != variant) {
            properties.add(variant.analyticProperty)
        }
        if (null != offeredPrice) {
            properties.add(OfferedPriceValue(getAnalyticsOfferedPriceValue(offeredPrice)))
            properties.add(OfferedCurrency(offeredPrice.currencyCode))
        }
        if (priorProductId != null) {
            properties.add(SubPlusProduct(priorProductId, "PriorProductId"))
        }
        if (promoDetails != null) {
            properties.addAll(promoDetails.properties)
        }
        tracker.track("SUB PLUS BUY DONE", properties)
    }

    /**
     * Converts micros to major units, keeping at most two fraction digits. For example, 4_990_000
     * micros gives 4.99, and 12_345_678 gives 12.35. Grouping and decimal separators follow the
     * US locale.
     */
    private fun getAnalyticsOfferedPriceValue(offeredPrice: SubscriptionOfferedPrices.Price): String {
        // A new formatter is created on each call, so no formatter state is shared between calls.
        val usLocaleFormat = NumberFormat.getNumberInstance(Locale.US)
        usLocaleFormat.maximumFractionDigits = 2
        // Minimum fraction digits stay at zero, so 5_000_000 micros gives "5", not "5.00". Beyond
        // two digits, NumberFormat's default HALF_EVEN rounding applies.
        return usLocaleFormat.format(offeredPrice.priceAmountMicros / 1_000_000.0)
    }

    /**
     * Works with raw key/value pairs instead of AnalyticProperty objects. The product's key and
     * description are copied out, and each promo property is flattened the same way, in list
     * order.
     */
    fun trackPurchaseIncomplete(
        product: Product,
        reason: String,
        errorCode: String?,
        debugMessage: String?,
        promoDetails: PromoAnalyticDetails?,
    ) {
        // SubscriptionType comes from Product.subscriptionType, which is null for the two guest
        // pass products, and put receives that null as it is.
        val propertiesBuilder = LegacyAnalyticTracker.PropertiesBuilder()
            .put("SubscriptionType", product.subscriptionType)
            .put("IncompleteReason", reason)
            .put(product.analyticProperty.key, product.analyticProperty.description)

        // ErrorCode and DebugMessage are each added only when they are non-null.
        if (null != errorCode) {
            propertiesBuilder.put("ErrorCode", errorCode)
        }
        if (debugMessage != null) {
            propertiesBuilder.put("DebugMessage", debugMessage)
        }
        if (null != promoDetails) {
            for (property: AnalyticProperty in promoDetails.properties) {
                propertiesBuilder.put(property.key, property.description)
            }
        }
        tracker.track("SUB BUY INCOMPLETE", propertiesBuilder)
    }

    fun discountLoad(discountShown: String) {
        // Sends discountShown unchanged under "DiscountShown".
        val properties = LegacyAnalyticTracker.PropertiesBuilder()
            .put("DiscountShown", discountShown)

        tracker.track("SUB PLUS OFFER DISCOUNT LOAD", properties)
    }

    /**
     * This when is exhaustive with no else, so a new SubscriptionPlanType constant will not
     * compile until it is mapped here.
     */
    private fun SubscriptionPlanType.subPusPlanType(): SubPlusSubscriptionPlanType {
        return when (this) {
            SubscriptionPlanType.INDIVIDUAL -> SubPlusSubscriptionPlanType.INDIVIDUAL
            SubscriptionPlanType.FAMILY -> SubPlusSubscriptionPlanType.FAMILY
            SubscriptionPlanType.STORAGE -> SubPlusSubscriptionPlanType.STORAGE
        }
    }

    /**
     * The term mapping ignores the plan type, so ANNUAL and MONTHLY become the PLUS_ terms for
     * family and storage plans as well.
     */
    private fun SubscriptionPlanTerm.subPusTerm(): SubPlusTerm {
        return when (this) {
            SubscriptionPlanTerm.ANNUAL -> SubPlusTerm.PLUS_ANNUAL
            SubscriptionPlanTerm.MONTHLY -> SubPlusTerm.PLUS_MONTHLY
        }
    }

    fun subAutoRenewTap() {
        tracker.track("SUB AUTORENEW TAP")
    }

    fun expiringShow() {
        tracker.track("SUB EXPIRING SHOW")
    }

    fun expiringTap() {
        tracker.track("SUB EXPIRING TAP")
    }

    fun expiringClose() {
        tracker.track("SUB EXPIRING CLOSE")
    }

    fun expiredRebootShow() {
        tracker.track("SUB EXPIRED REBOOT SHOW")
    }

    fun expiredTap() {
        tracker.track("SUB EXPIRED TAP")
    }

    fun expiredClose() {
        tracker.track("SUB EXPIRED CLOSE")
    }

    fun guestPassExpiringShow() {
        tracker.track("GUEST PASS EXPIRING SHOW")
    }

    fun subBackgroundAudioShow(referrer: SubPlusOfferReferrer) {
        // Sends referrer.value under "Referrer", the same key and value that
        // referrer.analyticProperty carries in the list-based events.
        val properties = LegacyAnalyticTracker.PropertiesBuilder()
            .put("Referrer", referrer.value)

        tracker.track("SUB BACKGROUND AUDIO SHOW", properties)
    }

    fun subBackgroundAudioClose(referrer: SubPlusOfferReferrer) {
        val properties = LegacyAnalyticTracker.PropertiesBuilder()
            .put("Referrer", referrer.value)

        tracker.track("SUB BACKGROUND AUDIO CLOSE", properties)
    }

    fun oneTimePurchasePlusBuyStart(purchase: OneTimePurchase, offeredPrice: SubscriptionOfferedPrices.Price?) {
        // Sends only the product and referrer plus optional price fields, with no plan, term,
        // variant or promo data, unlike subPlusBuyStart.
        val properties = arrayListOf<AnalyticProperty>(
            purchase.product.analyticProperty,
            purchase.referrer.analyticProperty
        )

        if (null != offeredPrice) {
            properties.add(OfferedPriceValue(getAnalyticsOfferedPriceValue(offeredPrice)))
            properties.add(OfferedCurrency(offeredPrice.currencyCode))
        }

        tracker.track("OTP BUY START", properties)
    }

    fun oneTimePurchasePlusBuyDone(purchase: OneTimePurchase) {
        // Carries no price fields, even when a price was sent with the matching buy start event.
        val properties = arrayListOf<AnalyticProperty>(
            purchase.product.analyticProperty,
            purchase.referrer.analyticProperty
        )

        tracker.track("OTP BUY DONE", properties)
    }

    fun trackOneTimePurchaseIncomplete(product: Product, reason: String, errorCode: String?) {
        // Uses the put overload that takes the product's AnalyticProperty, whereas
        // trackPurchaseIncomplete copies key and description by hand. No SubscriptionType is sent
        // here.
        val propertiesBuilder = LegacyAnalyticTracker.PropertiesBuilder()
            .put(product.analyticProperty)
            .put("IncompleteReason", reason)

        if (null != errorCode) {
            propertiesBuilder.put("ErrorCode", errorCode)
        }

        tracker.track("OTP BUY INCOMPLETE", propertiesBuilder)
    }

    @Deprecated("Use AnalyticSchema.PlusTour.Show()")
    fun plusTourShow() {
        tracker.track("PLUS TOUR SHOW")
    }

    fun guestPassError(alertTitle: String, alertMessage: String) {
        val propertiesBuilder = LegacyAnalyticTracker.PropertiesBuilder()
            .put("AlertTitle", alertTitle)
            .put("AlertMessage", alertMessage)

        tracker.track("GUEST PASS ERROR", propertiesBuilder)
    }

    companion object {
        /**
         * Renames the JVM getter to currentInstance so it does not clash with the getInstance()
         * function below.
         */
        @get:JvmName("currentInstance")
        val instance: PlusSubscriptionAnalytics by lazy {
            // The lazy is created on first access. If Analytics.instance is still null then, !!
            // throws NullPointerException and the lazy stays uninitialized, so a later access
            // tries again.
            PlusSubscriptionAnalytics(Analytics.instance!!.tracker)
        }

        /**
         * The function form of [instance], for callers that ask for it by its getter's name.
         */
        @JvmStatic
        fun getInstance(): PlusSubscriptionAnalytics = instance
    }
}

/**
 * Each access returns a new object, and its description reads the receiver's value on every read.
 */
internal val AnalyticSchema.Properties.SubPlusOfferReferrer.analyticProperty: AnalyticProperty
    get() {
        return object : AnalyticProperty {
            override val key = "Referrer"
            override val description: String
                get() {
                    return this@analyticProperty.value
                }
        }
    }

/**
 * Gives the same "Variant" pair that subPlusOfferShowXP builds by hand.
 */
internal val ComplexSubPlusOfferVariant.analyticProperty: AnalyticProperty
    get() {
        return object : AnalyticProperty {
            override val key = "Variant"
            override val description: String
                get() {
                    return this@analyticProperty.value
                }
        }
    }

/**
 * Pairs the "ProductId" key with the receiver's productId. trackPurchaseIncomplete copies this
 * pair into its builder as plain strings.
 */
internal val Product.analyticProperty: AnalyticProperty
    get() {
        return object : AnalyticProperty {
            override val key = "ProductId"
            override val description: String
                get() {
                    return this@analyticProperty.productId
                }
        }
    }

/**
 * The "SubscriptionType" value the incomplete-purchase event reports; null for the one-time guest
 * passes. Exhaustive, so a new product fails to compile until it is named here.
 */
internal val Product.subscriptionType: String?
    get() = when (this) {
        Product.SUPPORTER_MONTHLY -> "PremiumMonthly"
        Product.SUPPORTER_YEARLY -> "PremiumYearly"
        Product.SUPPORTER_YEARLY_DISCOUNT -> "PremiumYearlyDiscount"
        Product.PLUS_YEARLY -> "PlusYearly"
        Product.PLUS_MONTHLY -> "PlusMonthly"
        Product.PLUS_EXTENDED_GUEST -> "PlusExtendedGuest"
        Product.PLUS_FAMILY_MONTHLY -> "PlusFamilyMonthly"
        Product.PLUS_FAMILY_MONTHLY_B -> "PlusFamilyMonthlyB"
        Product.PLUS_FAMILY_YEARLY -> "PlusFamilyYearly"
        Product.PLUS_FAMILY_NONEXPIRING -> "PlusFamilyNonexpiring"
        Product.PLUS_FAMILY_EXPIRING -> "PlusFamilyExpiring"
        Product.PLUS_FAMILY_YEARLY_A -> "PlusFamilyYearlyA"
        Product.PLUS_FAMILY_YEARLY_B -> "PlusFamilyYearlyB"
        Product.PLUS_FAMILY_YEARLY_DISCOUNT -> "PlusFamilyYearlyDiscount"
        Product.STORAGE_MONTHLY -> "StorageMonthly"
        Product.STORAGE_YEARLY -> "StorageYearly"
        Product.GUEST_PASS -> null
        Product.GUEST_PASS_BUNDLE -> null
    }
