package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

/**
 * Any of the three may be null, so callers must check each one.
 */
data class AllPlanProductDetails(
    val familyProductDetails: PurchasableProduct?,
    val individualProductDetails: PurchasableProduct?,
    val storageProductDetails: PurchasableProduct?,
)
