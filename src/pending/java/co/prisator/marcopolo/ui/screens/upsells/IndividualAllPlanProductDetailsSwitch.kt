/*
 * Outer stage of the product-details chain: a family product is captured and switched onto the
 * individual-product LiveData.
 */
package co.prisator.marcopolo.ui.screens.upsells

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap

import co.prisator.monetization.domain.PurchasableProduct

internal class IndividualAllPlanProductDetailsSwitch(
    private val viewModel: UpsellViewModel
) : Function1<PurchasableProduct?, LiveData<AllPlanProductDetails>?> {
    override fun invoke(familyDetails: PurchasableProduct?): LiveData<AllPlanProductDetails>? {
        // switchMap drops the previous storage mapping whenever a new individual value arrives, so
        // only the latest individual product is combined.
        return viewModel._individualProductDetails.switchMap(PromoAllPlanProductDetailsMapper(viewModel, familyDetails))
    }
}
