package co.prisator.marcopolo.datalayer.service.privacySettings

import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.service.RefreshService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * This is the overall manager for refreshing local data related to various settings and preferences related to privacy policies
 *
 * The settings this includes are things like the privacy settings and notification settings
 */
object SettingsServices : LogProducer {

    /**
     * The object holds this scope, so launched refreshes are not tied to any caller's lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())
    private var isRefreshing = false
    private val mutex = Mutex()

    /**
     * Refresh all privacy settings by calling all refresh methods.
     */
    fun refresh(): Job = scope.launch { _refresh() }

    internal suspend fun _refresh() {
        // Refreshes launched by separate refresh calls run one at a time and in list order.
        mutex.withLock {
            if (isRefreshing) return

            isRefreshing = true
            // The first failing service stops the remaining refreshes and is logged.
            try {
                services.forEach { it.refresh().getOrThrow() }
            } catch (e: Throwable) {
                // The message may be null, so a fallback keeps the log line readable.
                log.error("Failed to refresh privacy settings data: ${e.message ?: "unknown"}")
            }
            isRefreshing = false
        }
    }

    /**
     * Lazy so the application component is read on the first refresh, not when this object is
     * first touched.
     */
    private val services: List<RefreshService> by lazy {
        listOf(
            PrivacySettingsRefreshService(),
            MPApplication.getInstance()
                .appComponent
                .notificationPreferencesRefreshService
        )
    }
}
