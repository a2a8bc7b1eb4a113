package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.CollisionResolutionStatus
import co.prisator.hbmx.mp.UserManagerIntf
import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [SendVerificationEmailUseCase] using [UserManagerIntf]: asks the user manager
 * to send the account-collision verification email and hands back the status it reports. An
 * exception from the call comes back as a failed Result.
 */
class SendVerificationEmailUseCaseImpl(
    private val userManager: UserManagerIntf,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : SendVerificationEmailUseCase {
    override suspend fun invoke(): Result<CollisionResolutionStatus> =
        runCatching {
            withContext(coroutineContext) {
                userManager.collisionResolutionRequestVerification()
            }
        }
}
