/*
 * Chooses which of the view model's product-details streams to follow for a plan type. FAMILY gets
 * the family stream, and every other plan type falls through to the individual stream.
 */
package co.prisator.marcopolo.ui.screens.upsells

import androidx.lifecycle.LiveData

import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanType

internal class ProductDetailsPlanSelector(
    private val model: UpsellViewModel,
) : (SubscriptionPlanType) -> LiveData<PurchasableProduct?>? {
    override fun invoke(it: SubscriptionPlanType): LiveData<PurchasableProduct?>? =
        if (it == SubscriptionPlanType.FAMILY) model._familyProductDetails else model._individualProductDetails
}
