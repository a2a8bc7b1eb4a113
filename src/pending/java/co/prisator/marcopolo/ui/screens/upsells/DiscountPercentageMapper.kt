/*
 * Computes the whole-number percentage between the individual standard price and the family
 * promotional price, both in micros.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.extensions.percentageDifference

import kotlin.math.roundToInt

internal class DiscountPercentageMapper(private val viewModel: UpsellViewModel) : Function1<Pair<PurchasableProduct?, PurchasableProduct?>, Int?> {
    override fun invoke(pair: Pair<PurchasableProduct?, PurchasableProduct?>): Int? {
        // Returns null when either product or the view model's promo value is missing, so no
        // percentage can be computed.
        val individualProductDetails = pair.first ?: return null
        val familyProductDetails = pair.second ?: return null
        val promoValue = viewModel.promoValue ?: return null
        val standardPrice = individualProductDetails.priceAmountMicros
        val discountedPrice = familyProductDetails.getPromotionalPriceInMicros(promoValue)
        // roundToInt turns the fractional difference into whole percent, rounding halves up.
        return standardPrice.percentageDifference(discountedPrice).roundToInt()
    }
}
