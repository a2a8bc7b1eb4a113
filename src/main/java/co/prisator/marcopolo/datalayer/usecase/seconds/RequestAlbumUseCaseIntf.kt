/*
 * Declares a contract for requesting an album, with failures returned in a Result.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.user.UserRoom

interface RequestAlbumUseCaseIntf {
    suspend operator fun invoke(user: UserRoom, message: String): Result<Unit>
}
