package co.prisator.marcopolo.ui.screens.seconds.recorder

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.repository.OngoingRepositoryRequest

/**
 * An interface for handling ongoing SecondsSubscribers data requests.
 * Helps to abstract the count of subscribers on a UI element.
 */
interface SecondsSubscribersViewModelIntf {
    val allSubscribersRequest: OngoingRepositoryRequest<SecondsSubscriber>
    /**
     * Count from the latest finished load of allSubscribersRequest, or 0 before any load.
     */
    val subscribersCount: ImmutableProperty<Int>
    /**
     * Loading runs between startRequests and stopRequests.
     */
    fun startRequests()
    fun stopRequests()
}
