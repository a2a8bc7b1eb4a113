/*
 * Keeps Seconds data refreshed: start, which takes effect once per process, collects the
 * onboarding state service's refresh signals into refreshSeconds, then starts that service in the
 * same coroutine scope. Each refresh runs under a mutex, pulls fresh data, tells the onboarding
 * service it happened, then triggers pending uploads, logging any failure instead of rethrowing
 * it.
 */
package co.prisator.marcopolo.datalayer.service.seconds

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.datalayer.repository.second.SecondsUploadServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SecondsServices : LogProducer {
    internal var started: Boolean = false
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
    private var isRefreshing = false
    private val mutex: Mutex = Mutex()
    private val secondsRefreshService: SecondsRefreshService = SecondsRefreshService
    internal val onboardingStateService: SecondsOnboardingStateService = SecondsOnboardingStateService
    private val uploadService: SecondsUploadServiceFactory = SecondsUploadServiceFactory

    fun start(): Job = _start()

    private fun _start(): Job =
        scope.launch {
            // Reads and sets the flag in one locked step, so a second concurrent start returns
            // without adding a duplicate collector.
            if (synchronized(this@SecondsServices) { started.also { started = true } }) {
                return@launch
            }
            started = true

            onboardingStateService.onRefreshNeeded
                .onEach { refreshSeconds() }
                .launchIn(this)

            onboardingStateService.start(this)
        }

    fun refreshSeconds(): Job = scope.launch { _refreshSeconds() }

    private suspend fun _refreshSeconds(): Unit =
        mutex.withLock {
            if (isRefreshing) return

            isRefreshing = true

            // A throw in any step skips the later ones: if refresh fails, uploads are not
            // triggered this round, but isRefreshing is still reset below.
            runCatching {
                secondsRefreshService.refresh()
                onboardingStateService.secondsHaveBeenRefreshed()
                uploadService.uploadService().triggerPending()
            }.exceptionOrNull()?.let { e ->
                log.error("Failed to refresh Seconds data - $e")
            }

            isRefreshing = false
        }
}
