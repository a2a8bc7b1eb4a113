package co.prisator.marcopolo.datalayer.usecase.seconds

/**
 * Use when we need to request and insert new Seconds data into DB.
 */
interface AppendSecondsUseCaseIntf {
    /**
     * For all Seconds, append more data, starting from the given [newerThan].
     *
     * @param publisherXid Whose Seconds to load.
     * @param newerThan Latest Second's timestamp. Known set of Seconds data.
     * @param limit Max count of Seconds to get.
     * @return `true` if can load more data for given publisher. `false` when all data were loaded.
     */
    suspend operator fun invoke(publisherXid: String, newerThan: Long, limit: Int): Result<Boolean>
}
