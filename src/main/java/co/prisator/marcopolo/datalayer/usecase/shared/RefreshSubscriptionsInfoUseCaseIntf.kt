package co.prisator.marcopolo.datalayer.usecase.shared

/**
 * Trigger the update of Purchases information and wait for it to publish
 */
interface RefreshSubscriptionsInfoUseCaseIntf {
    /**
     * Does not return data from the information it updates, it forces the subscription info to
     * update, which will publish the information via a flow in [PaidProductManager]
     *
     * This invocation will await the first update after listener is established.
     */
    suspend operator fun invoke()
}
