/*
 * Refreshes all Seconds data: a singleton wires shared repositories into use cases, and refresh()
 * runs three phases in a fixed order while holding a mutex. First it refreshes subscriptions, the
 * current user's latest Seconds, subscriber mode and notification settings at the same time, and
 * rethrows the first failure. Then it pulls recent Seconds for each unwatched subscription,
 * logging failures per subscription. Last it starts a background job that downloads uncached
 * videos, and refresh() returns without waiting for that job.
 */
package co.prisator.marcopolo.datalayer.service.seconds

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.seconds.data.Type
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepository
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsVideoCache
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepository
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepository
import co.prisator.marcopolo.datalayer.repository.secondsSettings.SecondsSettingsRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmlite
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.AddSubscriberBatchUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.AppendSecondsUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.RefreshLatestSecondsUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.RefreshLatestSecondsUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.RefreshSubscriberModeUseCase
import co.prisator.marcopolo.ui.screens.secondsv4.root.fux.data.SecondsFuxDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * A single instance, so every caller shares the same repositories, mutex and background scope.
 */
object SecondsRefreshService : LogProducer {

    internal val secondRepository: SecondRepositoryIntf = SecondRepository()
    internal val contentRepository: SecondsContentRepositoryIntf = SecondsContentRepository()
    private val subscriberRepository: SecondsSubscriberRepositoryIntf = SecondsSubscriberRepository()
    internal val subscriptionRepository: SecondsSubscriptionRepositoryIntf = SecondsSubscriptionRepository()
    private val growthRepository: SecondsGrowthRepositoryIntf = SecondsGrowthRepository()
    internal val settingsRepository: SecondsSettingsRepositoryIntf = SecondsSettingsRepository()
    private val userRepository: UserRepositoryOrmliteIntf = UserRepositoryOrmlite()

    private val secondsFuxDataSource =
        SecondsFuxDataSource(MPApplication.getInstance())

    private val addBatchUseCase =
        AddSubscriberBatchUseCase(
            settingsRepository = settingsRepository,
            subscriberRepository = subscriberRepository,
            userRepository = userRepository,
        )

    internal val refreshSubscriberMode =
        RefreshSubscriberModeUseCase(
            subscriberRepository = subscriberRepository,
            settingsRepository = settingsRepository,
            growthRepository = growthRepository,
            secondsFuxDataSource = secondsFuxDataSource,
            addBatchUseCase = addBatchUseCase,
        )

    /**
     * Built on first use, the first time refresh() or getOldestUnwatchedSeconds needs it.
     */
    private val refreshLatestSeconds: RefreshLatestSecondsUseCaseIntf by lazy {
        RefreshLatestSecondsUseCase(
            secondRepository = secondRepository,
            subscriptionRepository = subscriptionRepository,
            appendSeconds = AppendSecondsUseCase(secondRepository)
        )
    }

    /**
     * Read once when the object is initialised; if no user manager is available, the !! throws and
     * the object fails to initialise.
     */
    internal val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
    /**
     * Makes refresh() calls run one at a time: a second caller suspends until the first call
     * releases the lock.
     */
    private val mutex = Mutex()

    /**
     * Work launched here is not tied to the caller's coroutine, so pre-caching can go on after
     * refresh() has returned and the mutex is free.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    suspend fun refresh(): Result<Unit> {
        // The lock is taken before the try, and the finally releases it, so a phase that throws
        // still frees the mutex for the next caller.
        mutex.lock()
        return try {
            log.debug("Refreshing all Seconds data")
            refreshTopLevelItems()
            pullLatestSecondsOnUnwatchedSubscriptions()
            preCacheSeconds()
            log.debug("Finished refreshing all Seconds data")
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun refreshTopLevelItems() = withContext(Dispatchers.IO) {
        log.debug("Refreshing top level items")
        // All four calls run concurrently, and each yields a Result; two are wrapped in
        // runCatching so that their exceptions become Results too. An exception outside these
        // Results, such as from a null userID!!, makes awaitAll throw and ends the whole block.
        val refreshResults = listOf(
            async(Dispatchers.IO) { subscriptionRepository.refreshSubscriptions() },
            async(Dispatchers.IO) { refreshLatestSeconds(userManager.userID!!, 10) },
            async(Dispatchers.IO) { runCatching { refreshSubscriberMode() } },
            async(Dispatchers.IO) { runCatching { settingsRepository.refreshNotificationSettings() } },
        ).awaitAll()

        // Failures are read only after all four have finished. If the subscription refresh and the
        // settings refresh both fail, only the subscription error is thrown, because list order
        // decides which error comes first.
        val errors = refreshResults.mapNotNull { it.exceptionOrNull() }
        if (errors.isNotEmpty()) {
            val error = errors.first()
            log.error("Error refreshing Seconds and Subscriptions in Seconds Refresh Service - $error")
            throw error
        }
    }

    /**
     * Pulls the latest Seconds for all Subscriptions that have not yet been watched.
     */
    private suspend fun pullLatestSecondsOnUnwatchedSubscriptions() {
        log.debug("Pulling latest Seconds for unwatched Subscriptions")
        subscriptionRepository
            .getUnwatchedSubscriptions()
            .first()
            .forEach {
                // Pulls up to 6 Seconds for each unwatched subscription; a failure is logged and
                // the loop goes on to the next subscription.
                secondRepository.pullLatest(it.publisherXid.raw, limit = 6)
                    .onFailure { e -> log.error("Failed to pull latest seconds for subscription ${it.publisherXid} - ${e.localizedMessage}") }
            }
    }

    /**
     * Pre-caches the oldest unwatched Seconds of unwatched subscriptions and the latest
     * timeline-ready Seconds of watched subscriptions.
     */
    private fun preCacheSeconds() = scope.launch {
        // This runs inside the launched job, so its errors and its duration never reach refresh().
        log.debug("Finding seconds to pre-cache")
        val unwatchedSubscriptions = subscriptionRepository.getUnwatchedSubscriptions().first()
        val watchedSubscriptions = subscriptionRepository.getWatchedSubscriptions().first()

        // Runs subscription by subscription: each one is refreshed, and then the first snapshot of
        // its oldest unwatched Seconds is taken.
        val unwatchedSeconds = unwatchedSubscriptions
            .map { getOldestUnwatchedSeconds(it) }
            .flatMap { it.first() }

        val watchedSeconds = watchedSubscriptions
            .map { secondRepository.getLatestTimelineReady(it.publisherXid.raw, limit = 5) }
            .flatMap { it.first() }

        // Only videos not yet in SecondsVideoCache are kept. With 3 unwatched and 2 watched
        // subscriptions, at most 3×5 + 2×5 = 25 candidates reach this filter.
        val secondsToBeCached = (unwatchedSeconds + watchedSeconds)
            .filter { it.type == Type.Video && !SecondsVideoCache.isCached(it) }

        log.debug("Pre-caching Seconds")
        // Downloads run one after another; cacheSecond logs a failed download and returns, so the
        // next one still runs.
        secondsToBeCached.forEach { cacheSecond(it) }
    }

    /**
     * Refreshes the latest Seconds of the given [SecondsSubscriptionRoom] and returns its
     * oldest unwatched [SecondRoom]s.
     */
    private suspend fun getOldestUnwatchedSeconds(subscription: SecondsSubscriptionRoom): Flow<List<SecondRoom>> {
        // The result of this refresh is ignored, so the query below reads whatever is stored, even
        // when the refresh failed.
        refreshLatestSeconds(subscription.publisherXid.raw, limit = 10)
        return secondRepository.getOldestUnwatchedForSubscription(subscription, limit = 5)
    }

    /**
     * The video is downloaded to a file, copied into the cache, and then the downloaded file is
     * deleted. A null download trips the !!, which ends as a logged failure. On success the
     * Boolean is the result of file.delete().
     */
    private suspend fun cacheSecond(second: SecondRoom): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            val file = contentRepository.downloadVideo(SecondsContentRequest(second))!!
            SecondsVideoCache.cacheVideo(file, second)
            file.delete()
        }
            .onFailure { log.error("Error occurred while pre-caching second ${second.secondXid} - $it") }
    }
}
