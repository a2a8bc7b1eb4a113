/*
 * A ProductsEngine that calls refreshIfNeeded as soon as it is built, before any caller uses it.
 */
package co.prisator.monetization_ui.mocks

import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.ProductsEngine

internal class SyncLoadProductsEngine(
    paidProductManager: PaidProductManagerIntf
) : ProductsEngine(paidProductManager) {

    init {
        refreshIfNeeded()
    }
}
