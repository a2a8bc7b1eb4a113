/*
 * Resolves an account collision by asking the user manager to create a new user. The work runs on
 * an injectable coroutine context, which defaults to Dispatchers.IO. Any thrown exception becomes
 * a failed Result.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.CollisionResolutionResponse
import co.prisator.hbmx.mp.CollisionResolutionStatus
import co.prisator.hbmx.mp.UserManagerIntf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CreateNewAccountForAccountCollisionUseCaseImpl(
    private val userManager: UserManagerIntf,
    private val fetchExperimentsUseCase: FetchExperimentsUseCase,
    private val preferences: KeyValueStore,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
): CreateNewAccountForAccountCollisionUseCase {

    override suspend operator fun invoke(): Result<CollisionResolutionResponse> = runCatching {
        withContext(coroutineContext) {
            val response = userManager.collisionResolutionNewUser()
            // Only NO_ERROR clears the stored MASKED_EMAIL entry and refetches experiments.
            // Responses with any other status are still returned as a successful Result for the
            // caller to inspect.
            if (response.status == CollisionResolutionStatus.NO_ERROR) {
                preferences.remove("MASKED_EMAIL")
                fetchExperimentsUseCase()
            }
            return@withContext response
        }
    }
}
