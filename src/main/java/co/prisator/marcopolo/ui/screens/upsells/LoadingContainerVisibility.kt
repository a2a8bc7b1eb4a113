/*
 * True exactly when no product is present, so loading shows until a product arrives.
 */
package co.prisator.marcopolo.ui.screens.upsells

import co.prisator.monetization.domain.PurchasableProduct

internal object LoadingContainerVisibility : Function1<PurchasableProduct?, Boolean> {
    override fun invoke(product: PurchasableProduct?) = product == null
}
