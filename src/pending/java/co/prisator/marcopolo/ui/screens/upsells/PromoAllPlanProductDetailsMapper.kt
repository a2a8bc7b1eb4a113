/*
 * Maps each individual product to a LiveData that combines it and a captured family product with
 * the view model's storage products.
 */
package co.prisator.marcopolo.ui.screens.upsells

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import co.prisator.monetization.domain.PurchasableProduct

internal class PromoAllPlanProductDetailsMapper(
    private val viewModel: UpsellViewModel,
    private val familyDetails: PurchasableProduct?
) : Function1<PurchasableProduct?, LiveData<AllPlanProductDetails>?> {
    override fun invoke(individualDetails: PurchasableProduct?): LiveData<AllPlanProductDetails>? {
        // map runs a fresh combiner on every storage value, so each storage emission yields a new
        // details object.
        return viewModel._storageProductDetails.map(AllPlanProductDetailsCombiner(familyDetails, individualDetails))
    }
}
