/*
 * Forces a subscription status update through PaidProductManager, then suspends until the
 * manager's subscription-info flow emits. Callers can continue once new data has been published.
 * Nothing from the emitted value is returned.
 */
package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import kotlinx.coroutines.flow.first

/**
 * Trigger the update of Purchases information and wait for it to publish
 */
class RefreshSubscriptionsInfoUseCase(
    private val paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : RefreshSubscriptionsInfoUseCaseIntf {
    /**
     * Does not return data from the information it updates, it forces the subscription info to
     * update, which will publish the information via a flow in [PaidProductManager]
     *
     * This invocation will await the first update after listener is established.
     */
    override suspend operator fun invoke() {
        // Requests the refresh first, because the wait below does not itself trigger one.
        paidProductManager.updateProductStatus()
        // first() suspends until one value arrives and then discards it; it only marks that an
        // update was published.
        paidProductManager.onSubscriptionInfoUpdated.first()
    }
}
