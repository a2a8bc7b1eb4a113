/*
 * Serves a conversation's archived and bookmarked messages as Room-backed flows and Paging 3
 * pagers, and passes refresh, append, delete-sync and thaw requests on to StorageHubRepository.
 * Every list and pager builds its query through storageHubDao.getStorageHubQuery from the
 * conversation id, the current user id, a Referrer and a Filter. Each pager pairs that query's
 * paging source with a remote mediator that the caller supplies. The suspend operations first look
 * up the conversation and return a failed Result when it does not exist. checkStorageHubVersion
 * wipes persisted storage hub data whenever the stored version number differs from
 * STORAGE_HUB_VERSION.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.message.StorageHubArchivedRemoteMediator
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.features.FeatureManager

import kotlin.math.max

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalPagingApi::class)
class StorageHubUseCases(
    private val preferences: KeyValueStore,
    private val storageHubRepository: StorageHubRepository,
    private val conversationRepository: ConversationRepository,
    private val storageHubDao: StorageHubDao,
    private val currentUserManager: CurrentUserManager
) : LogProducer {
    fun getArchivedList(conversationId: Long, filter: Filter): Flow<List<MessageWithVideo>> {
        // When no user is signed in, -1 is passed as the user id, so the query still runs.
        val query = storageHubDao.getStorageHubQuery(conversationId, currentUserManager.currentUserId ?: -1, Referrer.Archive, filter)
        return storageHubDao.getMessageWithVideo(query)
    }

    fun getArchivedPager(conversationId: Long, remoteMediator: StorageHubArchivedRemoteMediator, filter: Filter): Flow<PagingData<MessageWithVideo>> {
        // Because of take(1), the archived count is read only once, so later count changes never
        // rebuild the pager and transformLatest emits a single pager flow. For example, 450
        // archived items held locally give an initialLoadSize of 450, while 120 items give 300.
        return storageHubDao.getArchivedCount(conversationId)
            // get the number of archived items available locally
            .take(1)
            .transformLatest { count ->
                // initial load covers all locally archived items, at least 300
                val config = PagingConfig(
                    pageSize = PAGE_SIZE,
                    prefetchDistance = 300,
                    enablePlaceholders = false,
                    initialLoadSize = max(300, count)
                )
                // Paging calls this factory again on every invalidation, so each new paging source
                // reads currentUserId as it stands at that moment.
                val pager = Pager(
                    config = config,
                    remoteMediator = remoteMediator
                ) {
                    val query = storageHubDao.getStorageHubQuery(
                        conversationId = conversationId,
                        currentUserId = currentUserManager.currentUserId ?: -1,
                        referrer = Referrer.Archive,
                        filter = filter
                    )
                    storageHubDao.getPagingSource(query)
                }.flow
                emitAll(pager)
            }
    }

    fun getBookmarksPager(conversationId: Long, remoteMediator: StorageHubArchivedRemoteMediator, filter: Filter): Flow<PagingData<MessageWithVideo>> {
        // This config sets no initialLoadSize, so the first load uses the Paging default of three
        // pages, which is 300 rows with PAGE_SIZE at 100, and prefetching starts 300 rows before
        // either edge.
        val config = PagingConfig(
            pageSize = PAGE_SIZE,
            prefetchDistance = 3 * PAGE_SIZE,
            enablePlaceholders = false
        )
        val pager = Pager(
            config = config,
            remoteMediator = remoteMediator
        ) {
            val query = storageHubDao.getStorageHubQuery(
                conversationId = conversationId,
                currentUserId = currentUserManager.currentUserId ?: -1,
                referrer = Referrer.Bookmarks,
                filter = filter
            )
            storageHubDao.getPagingSource(query)
        }.flow
        return pager
    }

    fun getBookmarkedList(conversationId: Long, filter: Filter): Flow<List<MessageWithVideo>> {
        val query = storageHubDao.getStorageHubQuery(conversationId, currentUserManager.currentUserId ?: -1, Referrer.Bookmarks, filter)
        return storageHubDao.getMessageWithVideo(query)
    }

    fun getBookmarksCount(conversationId: Long): Flow<Int> = storageHubDao.getBookmarksCount(conversationId)

    suspend fun refresh(conversationId: Long): Result<Unit> {
        val conversation = conversationRepository.getById(conversationId).first()
            ?: return Result.failure(IllegalArgumentException("Cannot find conversation with id $conversationId"))
        // A refresh passes no previous archive marker, and its third flag is false.
        return storageHubRepository.refreshArchive(conversation, null, false, false)
    }

    suspend fun append(conversationId: Long): Result<Unit> {
        val conversation = conversationRepository.getById(conversationId).first()
            ?: return Result.failure(IllegalArgumentException("Cannot find conversation with id $conversationId"))
        // Append continues from the conversation's archivePrevious marker, so it cannot run
        // without one.
        val archivePrevious = conversation.archivePrevious
        if (archivePrevious == null) {
            PlatformUtils.AssertionFailure("StorageHubUseCases append w/o archive previous!")
            // If the marker is missing, no repository call is made and the caller gets a failed
            // Result.
            return Result.failure(IllegalArgumentException("StorageHubUseCases append w/o archive previous!"))
        }
        return storageHubRepository.refreshArchive(conversation, archivePrevious, true, false)
    }

    suspend fun refreshDeletes(conversationId: Long, archiveMark: Long): Result<Unit> {
        val conversation = conversationRepository.getById(conversationId).first()
            ?: return Result.failure(IllegalArgumentException("Cannot find conversation with id $conversationId"))
        // archiveMark is passed through unchanged, together with the resolved conversation.
        return storageHubRepository.refreshArchiveDeletes(conversation, archiveMark)
    }

    suspend fun thaw(conversationId: Long): Result<Unit> {
        val conversation = conversationRepository.getById(conversationId).first()
            ?: return Result.failure(IllegalArgumentException("Cannot find conversation with id $conversationId"))
        return storageHubRepository.thawArchive(conversation)
    }

    enum class Referrer {
        Archive,
        Bookmarks,
        Trash,
        GlobalSearch;

        /**
         * Maps each referrer to the analytics property value that matches it, one to one.
         */
        fun getAnalyticsReferrer() = when (this) {
            Archive -> AnalyticSchema.Properties.StorageHubPageReferrer.ARCHIVE
            Bookmarks -> AnalyticSchema.Properties.StorageHubPageReferrer.BOOKMARKS
            Trash -> AnalyticSchema.Properties.StorageHubPageReferrer.TRASH
            GlobalSearch -> AnalyticSchema.Properties.StorageHubPageReferrer.GLOBAL_SEARCH
        }
    }

    enum class Filter {
        AllPolos,
        SentPolos,
        ReceivedPolos
    }

    suspend fun checkStorageHubVersion() {
        // Any stored value other than STORAGE_HUB_VERSION causes a wipe.
        val value = preferences.getInteger("STORAGE_HUB_VERSION")
        if (value != STORAGE_HUB_VERSION) {
            log.info("Clearing Storage Hub old version $value new version $STORAGE_HUB_VERSION")
            storageHubRepository.clearStorageHubPersistence()
            // The new version is written only after the clear returns. If the clear throws, the
            // old value stays, so the check runs again on the next call.
            preferences.setInteger("STORAGE_HUB_VERSION", STORAGE_HUB_VERSION)
        }
    }

    suspend fun migrateStorylineMarks() {
        storageHubRepository.migrateStorylineMarks()
    }

    suspend fun refreshWithArchivedOnStoryline(conversationId: Long): Result<Unit> = storageHubRepository.refreshWithArchivedOnStoryline(conversationId)

    suspend fun refreshConversationsNeedingArchivedOnStoryline(): Result<Unit> = storageHubRepository.refreshConversationsNeedingArchivedOnStoryline()

    companion object {
        // Both pagers use this value as their page size.
        const val PAGE_SIZE = 100
        private const val STORAGE_HUB_VERSION = 2
    }

    /**
     * The feature flag is read once, when the class is constructed, so a flag change only takes
     * effect in a new instance.
     */
    val multiselectLimit = if (FeatureManager.storageHubMultiselectLimiterAndroid.get()) 5 else 100
}
