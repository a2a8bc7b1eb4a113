/*
 * Passes the family product through unchanged, null included, so it can serve as a LiveData map
 * function.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

internal object FamilyPlanPriceByMonthProductIdentity : Function1<PurchasableProduct?, PurchasableProduct?> {
    override fun invoke(familyProductDetails: PurchasableProduct?): PurchasableProduct? {
        return familyProductDetails
    }
}
