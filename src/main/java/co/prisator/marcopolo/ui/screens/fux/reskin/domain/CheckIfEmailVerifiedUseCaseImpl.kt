/*
 * Runs the device-verification call for email collision resolution on the injected coroutine
 * context and maps the returned status to a Response or a typed exception. runCatching wraps the
 * whole block, so both thrown mapping exceptions and failures from userManager reach the caller as
 * Result failures instead of propagating.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.CollisionResolutionStatus
import co.prisator.hbmx.mp.UserManagerIntf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The context parameter defaults to Dispatchers.IO; passing another context runs the call there
 * instead.
 */
class CheckIfEmailVerifiedUseCaseImpl constructor(
    private val userManager: UserManagerIntf,
    private val preferences: KeyValueStore,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : CheckIfEmailVerifiedUseCase {
    override suspend fun invoke(token: String?) = runCatching {
        withContext(coroutineContext) {
            val response = userManager.collisionResolutionVerifyDevice(token)
            // The name is captured once, so whatever comes out of this block carries the same
            // status string.
            val status = response.status.name
            // This when is the block's value, so adding a status constant requires a branch here.
            when (response.status) {
                CollisionResolutionStatus.NO_ERROR -> {
                    // Only success clears these two stored keys; every error branch leaves them in
                    // place.
                    preferences.remove("MASKED_EMAIL")
                    preferences.remove("COLLISION_VERIFICATION_FLOW")
                    // isRegistered falls back to false when userRecord is null.
                    CheckIfEmailVerifiedUseCase.Response(
                        isRegistered = response.userRecord?.isRegistered ?: false,
                        statusName = status,
                    )
                }

                // Each error status throws its matching exception, and runCatching turns the throw
                // into Result.failure. For example, NETWORK_ERROR yields a failure holding
                // NetworkException with statusName "NETWORK_ERROR".
                CollisionResolutionStatus.NETWORK_ERROR -> {
                    throw CheckIfEmailVerifiedUseCase.EmailVerificationException.NetworkException(
                        status
                    )
                }

                CollisionResolutionStatus.COLLISION_RESOLUTION_ERROR -> {
                    throw CheckIfEmailVerifiedUseCase.EmailVerificationException.CollisionResolutionException(
                        status
                    )
                }

                CollisionResolutionStatus.UNKNOWN_ERROR -> {
                    throw CheckIfEmailVerifiedUseCase.EmailVerificationException.UnknownException(
                        status
                    )
                }

                CollisionResolutionStatus.DOOMED -> {
                    throw CheckIfEmailVerifiedUseCase.EmailVerificationException.DoomedException(
                        status
                    )
                }

                CollisionResolutionStatus.VERIFICATION_LINK_UNVISITED -> {
                    throw CheckIfEmailVerifiedUseCase.EmailVerificationException.VerificationLinkUnvisitedException(
                        status
                    )
                }

                CollisionResolutionStatus.INVALID_EMAIL -> {
                    throw CheckIfEmailVerifiedUseCase.EmailVerificationException.InvalidEmailException(
                        status
                    )
                }
            }
        }
    }
}
