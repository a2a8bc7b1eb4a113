package co.prisator.marcopolo.datalayer.repository.second

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondIntf
import kotlinx.coroutines.flow.first

/**
 * [RemoteMediator] that fills the database with seconds from the api
 *
 * @param publisherXid the user whose second should be backed by this mediator
 * @param secondsRepository [SecondRepositoryIntf] used for network and database calls
 */
@OptIn(ExperimentalPagingApi::class)
class SecondsRemoteMediator internal constructor(
    private val publisherXid: String,
    private val secondsRepository: SecondRepositoryIntf
) : PagingMediator(), LogProducer {

    /**
     * The last source handed out. It is set in createPagingSource and cleared after each load.
     */
    private var pagingSource: PagingSource<Int, SecondIntf>? = null

    /**
     * Gets the newest second version of the timeline.
     */
    override fun createPagingSource(): PagingSource<Int, SecondIntf> =
        secondsRepository.getTimelineReady(publisherXid).also { pagingSource = it }

    /**
     * Always launches an initial refresh when the mediator initializes.
     */
    override suspend fun initialize(): InitializeAction = InitializeAction.LAUNCH_INITIAL_REFRESH

    /**
     * Continue rows for this publisher drive paging: with none, only a first refresh runs;
     * otherwise PREPEND/APPEND use its newer/older cursors.
     */
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, SecondIntf>
    ): MediatorResult {
        return try {
            // Without a continue object for this publisher, do an initial refresh instead of paging.
            var continueSeconds = secondsRepository
                .getContinueForPublisher(publisherXid)
                .first()

            // The refresh Result is ignored; success is judged only by whether a continue object
            // exists afterwards. Paging ends only if none does.
            val endOfPaginationReached = if (continueSeconds == null) {
                secondsRepository.refreshSeconds(publisherXid, state.config.initialLoadSize)
                // Either the initial load succeeded or it failed. If this again succeeds, then we
                // would have inserted a valid continue object
                continueSeconds = secondsRepository
                    .getContinueForPublisher(publisherXid)
                    .first()
                // It isn't possible to reach either end while inserting for the first time
                continueSeconds == null
            } else {
                when (loadType) {
                    // A continue object already exists, so REFRESH loads nothing. The finally
                    // block still invalidates the source.
                    LoadType.REFRESH -> return MediatorResult.Success(endOfPaginationReached = false)
                    // Load the newer version of seconds
                    LoadType.PREPEND -> secondsRepository.loadNewSeconds(
                        publisherXid,
                        continueSeconds.newerThan,
                        state.config.pageSize
                    )
                    // Load older seconds.
                    LoadType.APPEND -> secondsRepository.loadOldSeconds(
                        publisherXid,
                        continueSeconds.olderThan,
                        state.config.pageSize
                    )
                }
                val updatedContinue = secondsRepository
                    .getContinueForPublisher(publisherXid)
                    .first()
                    ?: throw IllegalStateException(
                        "After ${loadType.name} no valid ContinueSeconds were inserted in the " +
                            "database. Should this be possible?"
                    )
                // Pagination has ended when a load leaves the continue object unchanged, since no
                // new cursor came back.
                continueSeconds == updatedContinue
            }

            MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (t: Throwable) {
            log.error("Failed.", t)
            MediatorResult.Error(t)
        } finally {
            // Invalidating after every load makes Paging request a new source from
            // createPagingSource, which re-reads the updated database. Clearing the field stops a
            // stale source from being invalidated twice.
            pagingSource?.invalidate()
            pagingSource = null
        }
    }
}
