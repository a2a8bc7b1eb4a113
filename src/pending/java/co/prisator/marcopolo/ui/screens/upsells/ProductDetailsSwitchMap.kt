/*
 * Switch-maps the view model's plan stream through ProductDetailsPlanSelector. The resulting
 * product stream moves between family and individual details each time the plan changes.
 */
package co.prisator.marcopolo.ui.screens.upsells

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap

import co.prisator.monetization.domain.PurchasableProduct

private class ProductDetailsSwitchMap(
    private val model: UpsellViewModel,
) : (AllPlanProductDetails) -> LiveData<PurchasableProduct?>? {
    override fun invoke(it: AllPlanProductDetails): LiveData<PurchasableProduct?>? =
        model.plan.switchMap(ProductDetailsPlanSelector(model))
}
