/*
 * Bundles the family and individual products fixed at construction with each storage product
 * passed in, giving one AllPlanProductDetails; any of the three may be null.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

internal class AllPlanProductDetailsCombiner(
    private val familyDetails: PurchasableProduct?,
    private val individualDetails: PurchasableProduct?
) : Function1<PurchasableProduct?, AllPlanProductDetails> {
    override fun invoke(storageDetails: PurchasableProduct?): AllPlanProductDetails {
        return AllPlanProductDetails(familyDetails, individualDetails, storageDetails)
    }
}
