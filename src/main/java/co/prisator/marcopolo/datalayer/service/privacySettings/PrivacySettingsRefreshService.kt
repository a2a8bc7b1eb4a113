/*
 * Refreshes all privacy settings through the repository, one caller at a time, and returns any
 * failure as a failed Result rather than throwing.
 */
package co.prisator.marcopolo.datalayer.service.privacySettings

import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsRepository
import co.prisator.marcopolo.datalayer.service.RefreshService
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PrivacySettingsRefreshService : RefreshService {
    private val mutex = Mutex()
    private val privacySettingsRepository by lazy {
        PrivacySettingsRepository()
    }

    override suspend fun refresh(): Result<Unit> {
        return mutex.withLock {
            runCatching {
                log.debug("Refreshing all privacy settings")
                // A failed repository Result is rethrown here, so runCatching returns it as a
                // failure and the closing log line is skipped.
                privacySettingsRepository.refreshAll().getOrThrow()
                log.debug("Finished refreshing all privacy settings")
            }
        }
    }
}
