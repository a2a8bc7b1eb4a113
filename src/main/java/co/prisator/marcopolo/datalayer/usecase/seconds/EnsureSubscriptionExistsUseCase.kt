package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class EnsureSubscriptionExistsUseCase(
    private val subscriptionRepository: SecondsSubscriptionRepositoryIntf
) {

    /**
     * Will query API for new subscription / server-push enrolled users list, only if it won't find it's current information.
     *
     * @param userXid User who to check whether they have been server-push enrolled user.
     * @return Fail if API failed.
     */
    suspend operator fun invoke(userXid: String): Result<Unit> = withContext(Dispatchers.IO) {
        // Only the first emission is read, so this is a single lookup rather than ongoing
        // collection.
        val localSubscriptionRegistration = subscriptionRepository.getSubscription(UserXid(userXid)).first()
        if (localSubscriptionRegistration != null) {
            // We already have this information locally. Do not make server request
            Result.success(Unit)
        } else {
            // A missing local record always triggers the network call, and its Result is returned
            // as is.
            subscriptionRepository.refreshSubscriptions()
        }
    }
}
