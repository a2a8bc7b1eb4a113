/*
 * Hands back the family product unchanged, null included, as a function usable in LiveData
 * mapping.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

internal object FamilyPlanPriceProductIdentity : Function1<PurchasableProduct?, PurchasableProduct?> {
    override fun invoke(familyProductDetails: PurchasableProduct?): PurchasableProduct? {
        return familyProductDetails
    }
}
