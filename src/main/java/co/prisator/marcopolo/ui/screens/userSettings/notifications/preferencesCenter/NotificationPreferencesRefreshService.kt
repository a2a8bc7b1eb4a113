/*
 * Lets a generic refresh mechanism trigger a notification preferences sync through the repository.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import co.prisator.marcopolo.datalayer.service.RefreshService
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data.NotificationPreferencesCenterRepository

class NotificationPreferencesRefreshService(
    private val repository: NotificationPreferencesCenterRepository,
) : RefreshService {
    override suspend fun refresh(): Result<Unit> {
        repository.sync()
        // Success is reported once sync() returns; its outcome is not inspected.
        return Result.success(Unit)
    }
}
