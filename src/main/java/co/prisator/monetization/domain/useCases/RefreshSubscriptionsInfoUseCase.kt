package co.prisator.monetization.domain.useCases

import co.prisator.monetization.domain.PaidProductManagerIntf
import kotlinx.coroutines.flow.first

/**
 * Use this use case if you need to force the update
 * of the monetization info.
 *
 * <b>refresh()</b> requests a product status update and suspends
 * until the next subscription info update is emitted.
 */
class RefreshSubscriptionsInfoUseCase(private val paidProductManager: PaidProductManagerIntf) {

    suspend fun refresh() {
        paidProductManager.updateProductStatus()
        // Suspends until onSubscriptionInfoUpdated emits, after the status update has been
        // requested.
        paidProductManager.onSubscriptionInfoUpdated.first()
    }
}
