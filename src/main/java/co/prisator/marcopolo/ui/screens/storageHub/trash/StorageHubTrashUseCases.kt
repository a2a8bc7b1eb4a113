/*
 * Gathers the storage hub's trash queries and actions in one place. It exposes flows from the
 * conversation DAO and preferences for trash counts, eligibility and the scheduled removal date.
 * It builds paged and full lists of trashed messages from one storage hub query, and it forwards
 * refresh and append requests to the storage hub repository using each conversation's stored
 * archive marks. Lazy flows are created once per instance, on first access. All removal-date
 * values derive from a single preference key, which isInEvergreen also reads synchronously.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.datalayer.repository.message.StorageHubDao
import co.prisator.marcopolo.datalayer.repository.message.StorageHubTrashRemoteMediator
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubRepository
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubUseCases
import co.prisator.marcopolo.datalayer.room.entities.MessageWithVideo
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.utils.instant
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

class StorageHubTrashUseCases(
    private val preferences: KeyValueStore,
    subscriptionTierUseCases: SubscriptionTierUseCases,
    private val conversationRepository: ConversationRepository,
    private val conversationDao: ConversationDao,
    private val storageHubRepository: StorageHubRepository,
    internal val storageHubDao: StorageHubDao,
    internal val currentUserManager: CurrentUserManager,
    private val paidProductManager: PaidProductManager,
) {

    companion object {
        /**
         * Number of items the trash pager loads per page after the initial load.
         */
        private const val PAGE_SIZE = 100
    }

    /**
     * Emits true only when trash eligibility is reported and the current tier is Basic. combine
     * emits nothing until both flows have emitted, then re-evaluates on each change from either.
     */
    val isTrashEnabledForCurrentUser: Flow<Boolean> by lazy {
        paidProductManager.trashEligible.combine(
            subscriptionTierUseCases.currentTier,
        ) { trashEligible, currentTier ->
            trashEligible && currentTier == SubscriptionTier.Basic
        }
    }

    val activeConversationsWithTrash: Flow<List<ConversationRoom>> by lazy {
        conversationDao.getActiveConversationsWithTrash()
    }

    val trashCountForActiveConversations: Flow<Int> by lazy {
        conversationDao.getTrashCountForActiveConversations()
    }

    fun trashCountForConversation(conversation: ConversationRoom): Flow<Int> {
        // A conversation missing from the DAO maps to 0, not null, so collectors always get a
        // count.
        return conversationDao.getById(conversation.conversationId).map { it?.trashCount ?: 0 }
    }

    val nextPoloRemovalDateFormatted: Flow<String?> by lazy {
        nextPoloRemovalDate.map { instant ->
            instant
                ?.let {
                    // Formats in the device's default zone as abbreviated month and day, for
                    // example "Mar 5" in an English locale. A missing removal date passes through
                    // as null.
                    val dayOfWeekAndMonth = DateTimeFormatter.ofPattern("MMM d").withZone(ZoneId.systemDefault())
                    dayOfWeekAndMonth.format(it)
                }
        }
    }

    val daysLeftUntilNextRemoval: Flow<Int?> by lazy {
        nextPoloRemovalDate.map { instant ->
            instant?.let {
                // Compares calendar dates in the default zone, not elapsed time. At 23:50, a
                // removal at 00:10 the next day gives 1, and a date already past gives a negative
                // number.
                val polyDate = it.atZone(ZoneId.systemDefault()).toLocalDate()
                val today = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate()
                today.until(polyDate, ChronoUnit.DAYS).toInt()
            }
        }
    }

    /**
     * Declared after the two flows that map it. Because they are lazy, it is initialized before
     * either is read.
     */
    val nextPoloRemovalDate: Flow<Instant?> by lazy {
        preferences.instant("STORAGE_CAMPAIGN_NEXT_POLO_REMOVAL_TIME")
    }

    suspend fun hasTrash(): Boolean {
        // Skips the DAO query entirely when not eligible. A flow that completes without emitting
        // counts as zero.
        return if (paidProductManager.isTrashEligible()) {
            val count = conversationDao.getNumberOfConversationsWithTrash().firstOrNull()
            (count ?: 0) > 0
        } else {
            false
        }
    }

    /**
     * Takes only the first local trash count, so exactly one Pager is built and transformLatest
     * never cancels it. The initial load is the larger of 300 and that count: 120 local items give
     * 300, and 450 give 450, so the first load can cover all locally stored trash. The source
     * factory rebuilds the query on each invalidation and reads the current user id at that
     * moment, using -1 when there is none.
     */
    @OptIn(ExperimentalPagingApi::class)
    internal fun getTrashPager(
        conversationId: Long,
        remoteMediator: StorageHubTrashRemoteMediator,
    ): Flow<PagingData<MessageWithVideo>> = storageHubDao.getActualLocalTrashCount(conversationId).take(1).transformLatest { actualLocalTrashCount ->
        val initialLoadSize = maxOf(300, actualLocalTrashCount)
        Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                prefetchDistance = 300,
                enablePlaceholders = false,
                initialLoadSize = initialLoadSize,
            ),
            remoteMediator = remoteMediator,
            pagingSourceFactory = {
                storageHubDao.getPagingSource(
                    storageHubDao.getStorageHubQuery(
                        conversationId = conversationId,
                        currentUserId = currentUserManager.currentUserId ?: -1L,
                        referrer = StorageHubUseCases.Referrer.Trash,
                        filter = StorageHubUseCases.Filter.AllPolos,
                    ),
                )
            },
        ).flow.let { emitAll(it) }
    }

    /**
     * Non-paged counterpart of getTrashPager with the same query. The user id is read once, when
     * this is called.
     */
    fun getTrashList(conversationId: Long): Flow<List<MessageWithVideo>> = storageHubDao.getMessageWithVideo(
        storageHubDao.getStorageHubQuery(
            conversationId = conversationId,
            currentUserId = currentUserManager.currentUserId ?: -1L,
            referrer = StorageHubUseCases.Referrer.Trash,
            filter = StorageHubUseCases.Filter.AllPolos,
        ),
    )

    /**
     * The conversation's trash count: the Polos in its trash that wait to be deleted. A
     * conversation that no longer exists has none.
     */
    suspend fun getNumberOfPolosWaitingToBeDeleted(conversationId: Long): Int =
        conversationDao.getById(conversationId).first()?.trashCount ?: 0

    /**
     * False for a conversation that no longer exists, since its count is taken as 0.
     */
    suspend fun isCurrentUserHasTrashPolos(conversationId: Long): Boolean =
        getNumberOfPolosWaitingToBeDeleted(conversationId) > 0

    /**
     * Passes the exclusion list to the repository unchanged.
     */
    suspend fun clearTrashCounts(exceptConversationXIDs: List<String>) {
        storageHubRepository.clearTrashCounts(exceptConversationXIDs)
    }

    /**
     * Reloads the trash archive from the conversation's current trash mark, replacing rather than
     * appending. It fails with IllegalArgumentException if the conversation is missing or has no
     * trash mark.
     */
    suspend fun refresh(conversationId: Long): Result<Unit> {
        val conversation = conversationRepository.getById(conversationId).first()
        if (conversation == null) {
            return Result.failure(IllegalArgumentException("Cannot find conversation with id $conversationId"))
        }
        val archiveInfo = conversation.trashArchiveMark
        if (archiveInfo == null) {
            // Reports the missing mark through the platform assertion hook before returning a
            // failure result.
            PlatformUtils.AssertionFailure("StorageHubTrashUseCases refresh w/o trash archive mark!")
            return Result.failure(IllegalArgumentException("StorageHubTrashUseCases refresh w/o trash archive mark!"))
        }
        return storageHubRepository.refreshArchive(
            conversation = conversation,
            previousArchiveMark = archiveInfo,
            isAppend = false,
            isTrash = true,
        )
    }

    /**
     * Loads further trash using trashArchivePrevious with isAppend set. It therefore needs that
     * mark set, and it fails the same ways refresh does.
     */
    suspend fun append(conversationId: Long): Result<Unit> {
        val conversation = conversationRepository.getById(conversationId).first()
        if (conversation == null) {
            return Result.failure(IllegalArgumentException("Cannot find conversation with id $conversationId"))
        }
        val archiveInfo = conversation.trashArchivePrevious
        if (archiveInfo == null) {
            PlatformUtils.AssertionFailure("StorageHubTrashUseCases append w/o trash archive previous!")
            return Result.failure(IllegalArgumentException("StorageHubTrashUseCases append w/o trash archive previous!"))
        }
        return storageHubRepository.refreshArchive(
            conversation = conversation,
            previousArchiveMark = archiveInfo,
            isAppend = true,
            isTrash = true,
        )
    }

    /**
     * True whenever the removal-time preference holds any instant. It reads the store directly
     * instead of collecting nextPoloRemovalDate.
     */
    fun isInEvergreen(): Boolean {
        return !(preferences.getInstant("STORAGE_CAMPAIGN_NEXT_POLO_REMOVAL_TIME") == null)
    }
}
