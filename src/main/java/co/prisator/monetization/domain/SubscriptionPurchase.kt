/*
 * Builds subscription purchases, each tying a product to an optional offer, a referrer and a
 * complex variant. The companion factories ask the paid product manager whether the product is a
 * subscription before building one. Two of them choose the offer from feature flags and from
 * whether a product is already active. Plain variants are wrapped as standard complex ones. Plan
 * and term are looked up from the same manager on every read rather than stored.
 */
package co.prisator.monetization.domain

import android.os.Parcelable

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization.di.MonetizationFeatureManager

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionPurchase private constructor(
  override val product: Product,
  override val offer: SubscriptionOffer?,
  override val referrer: SubPlusOfferReferrer,
  override val variant: ComplexSubPlusOfferVariant? = null,
  @IgnoredOnParcel
  private val paidProductManager: PaidProductManagerIntf =
    MonetizationComponent.instance.paidProductManagerIntf
) : PurchaseIntf, Parcelable {

  /**
   * Asks the manager on each access. A missing plan triggers the assertion, and then !! throws on
   * the null.
   */
  val plan: SubscriptionPlanType
    get() = paidProductManager.planType(product)
      .also { PlatformUtils.Assert(it != null, "null plan for sub!") }!!

  val term: SubscriptionPlanTerm
    get() = paidProductManager.planTerm(product)
      .also { PlatformUtils.Assert(it != null, "null term for sub!") }!!

  companion object {

    @JvmStatic
    fun create(
      product: Product,
      offer: SubscriptionOffer? =
        when {
          MonetizationComponent.instance.monetizationFeatureManager.homeScreenTakeoverPricingAndroid ->
            FreeTrial.DAYS_7_FULL_PRICE

          MonetizationComponent.instance.monetizationFeatureManager.killPromotionalOfferUpgradeLogicAndroid ->
            FreeTrial.DAYS_7

          else -> null
        },
      referrer: SubPlusOfferReferrer,
      variant: SubPlusOfferVariant? = null,
      paidProductManager: PaidProductManagerIntf
    ): SubscriptionPurchase {
      return create(
        product = product,
        offer = offer,
        referrer = referrer,
        complexVariant = variant?.let(ComplexSubPlusOfferVariant::Standard),
        paidProductManager = paidProductManager)
    }

    @JvmStatic
    fun create(
      product: Product,
      offer: SubscriptionOffer?,
      referrer: SubPlusOfferReferrer,
      complexVariant: ComplexSubPlusOfferVariant?,
      paidProductManager: PaidProductManagerIntf,
      monetizationFeatureManager: MonetizationFeatureManager =
        MonetizationComponent.instance.monetizationFeatureManager
    ): SubscriptionPurchase {
      // Flags are checked first, then whether a product is active. With both flags off, no active
      // product and a null offer, the result is FreeTrial.DAYS_7. With an active product, the
      // offer becomes null even when one was passed in.
      val becameAbleToPassNullSubOfferBecauseTheFlowWillChoose =
        when {
          monetizationFeatureManager.homeScreenTakeoverPricingAndroid ->
            offer ?: FreeTrial.DAYS_7_FULL_PRICE

          monetizationFeatureManager.killPromotionalOfferUpgradeLogicAndroid ->
            offer ?: FreeTrial.DAYS_7

          paidProductManager.activeProduct != null -> null
          else -> offer ?: FreeTrial.DAYS_7
        }
      // For a non-subscription product the assertion fires. If it returns, !! on the null throws,
      // so this never returns null.
      return if (paidProductManager.isSubscription(product)) {
        SubscriptionPurchase(
          product = product,
          offer = becameAbleToPassNullSubOfferBecauseTheFlowWillChoose,
          referrer = referrer,
          variant = complexVariant,
          paidProductManager = paidProductManager)
      } else {
        PlatformUtils.AssertionFailure("Creating SubscriptionPurchase for non-sub type")
        null
      }!!
    }

    /**
     * Keeps the passed offer exactly as given, skipping the flag and active-product rules that
     * create applies.
     */
    @JvmStatic
    fun createRetentionPromoPurchase(
      product: Product,
      offer: SubscriptionOffer?,
      referrer: SubPlusOfferReferrer,
      variant: SubPlusOfferVariant? = null,
      paidProductManager: PaidProductManagerIntf
    ): SubscriptionPurchase {
      return if (paidProductManager.isSubscription(product)) {
        SubscriptionPurchase(
          product = product,
          offer = offer,
          referrer = referrer,
          variant = variant?.let(ComplexSubPlusOfferVariant::Standard),
          paidProductManager = paidProductManager)
      } else {
        PlatformUtils.AssertionFailure("Creating SubscriptionPurchase for non-sub type")
        null
      }!!
    }
  }
}
