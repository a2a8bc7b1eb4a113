/*
 * Declares a contract for blocking a user by server id, with failures returned in a Result.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.user.UserXid

interface SecondsBlockUserUseCasesIntf {
    suspend fun block(userXid: UserXid): Result<Unit>
}
