package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import kotlinx.coroutines.flow.first

class AppendSecondsUseCase(
    private val secondRepository: SecondRepositoryIntf
) : AppendSecondsUseCaseIntf, LogProducer {

    /**
     * Any exception from loading or reading the Continue becomes a failed Result instead of being
     * thrown. runCatching also catches coroutine cancellation.
     */
    override suspend fun invoke(
        publisherXid: String,
        newerThan: Long,
        limit: Int
    ): Result<Boolean> = runCatching {
        // Append new Seconds for the given publisher.
        secondRepository.loadNewSeconds(publisherXid, newerThan, limit)
        log.info("Finished appending Seconds.")
        // Check whether we can load more data (more Seconds).
        val latestSecondsContinue = secondRepository.getContinueForPublisher(publisherXid).first()
        // `newerThan` was the offset we used to load the previous page, so it will be the same as we used
        // for filtering when we finished loading. To see whether we loaded all data, get latest
        // `Continue`: if latest Continue has bigger `newerThan` it means there was more data to load.
        val isMoreDataPossible = latestSecondsContinue?.newerThan?.compareTo(newerThan)?.let { it > 0 } ?: true
        // No stored Continue counts as more data possible. An equal newerThan gives false, e.g.
        // 1000 against 1000.
        log.debug("More Seconds data can be appended: $isMoreDataPossible")
        isMoreDataPossible
    }
}
