package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

/**
 * Any of them may be null, so callers must check each one. promo holds the promo product's
 * details when an upsell runs a promo.
 */
data class AllPlanProductDetails(
    val family: PurchasableProduct?,
    val individual: PurchasableProduct?,
    val storage: PurchasableProduct?,
    val promo: PurchasableProduct? = null,
)
