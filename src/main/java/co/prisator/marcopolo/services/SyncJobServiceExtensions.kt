/*
 * Each extension starts its work on a new IO-dispatched coroutine scope and returns the Deferred,
 * so callers choose whether to await it. The scopes are not shared with each other.
 */
package co.prisator.marcopolo.services

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.di.appComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

fun SyncJobService.refreshConversationsNeedingArchivedOnStorylineAsync(
    completion: (Unit) -> Unit
): Deferred<Unit> = CoroutineScope(Dispatchers.IO).async {
    val storageHubUseCases = MPApplication.getInstance()
        .appComponent.storageHubUseCases

    // A failed refresh is only logged at info level, not rethrown, so the completion callback
    // below still runs.
    storageHubUseCases.refreshConversationsNeedingArchivedOnStoryline()
        .onFailure {
            log.info("refreshConversationsNeedingArchivedOnStoryline interrupted", it)
        }

    // Runs on an IO dispatcher thread once the refresh result is in.
    completion.invoke(Unit)
}

fun SyncJobService.refreshHiddenConversations(): Deferred<Unit> = CoroutineScope(Dispatchers.IO).async {
    appComponent.conversationRepository.refreshHiddenConversations()
}

fun SyncJobService.syncProMembership(): Deferred<Unit> = CoroutineScope(Dispatchers.IO).async {
    val proMembershipRepository = appComponent.proMembershipRepository

    // The subscription tier is rechecked only when sync returns true.
    if (proMembershipRepository.sync()) {
        MPApplication.getInstance().checkForUpdatedSubscriptionTier()
    }
}
