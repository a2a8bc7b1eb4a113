/*
 * Contract for resolving an account collision by starting a new account.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.mp.CollisionResolutionResponse

interface CreateNewAccountForAccountCollisionUseCase {

    suspend operator fun invoke(
    ): Result<CollisionResolutionResponse>
}
