/*
 * Contract for refreshing a publisher's latest seconds, reporting the outcome as a Result.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

interface RefreshLatestSecondsUseCaseIntf {
    suspend operator fun invoke(
        publisherXid: String,
        limit: Int,
    ): Result<Unit>
}
