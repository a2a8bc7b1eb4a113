package co.prisator.marcopolo.ui.screens.userSettings.badging

import co.prisator.common.utils.toLocalDate
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.utils.instant
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class TrashSettingsBadgeProvider(
    private val trashUseCases: StorageHubTrashUseCases,
    private val preferences: KeyValueStore
) : SettingsBadgeProvider {

    override fun onUserEnteredSettings() {
        // Writes only while the flag is still true, so later visits change nothing.
        if (preferences.getBoolean("CAN_SHOW_STORAGE_ADOPTION_PHASE_1_TOOLTIP")) {
            preferences.setBoolean("CAN_SHOW_STORAGE_ADOPTION_PHASE_1_TOOLTIP", false)
        }
    }

    /**
     * Built once per provider and emits only 1 or 0. No badge while trash is disabled, empty, or
     * no campaign instant is stored.
     */
    override val count: Flow<Int> by lazy {
        val isTrashEnabledFlow = trashUseCases.isTrashEnabledForCurrentUser
        // The two instants are compared by year and month in the device's time zone, so March
        // of two different years counts as different months.
        val trashCountFlow = trashUseCases.trashCountForActiveConversations

        // Badge shows while trash is non-empty and the campaign was updated in a
        // different month than the trash overview was last shown.
        combine(
            isTrashEnabledFlow,
            trashCountFlow,
            preferences.instant("STORAGE_CAMPAIGN_LAST_UPDATED_INSTANT"),
            preferences.instant("TRASH_OVERVIEW_LAST_SHOWN_INSTANT")
        ) { isTrashEnabled, trashCount, lastCampaign, lastTrashOverview ->
            if (isTrashEnabled && trashCount != 0 && lastCampaign != null &&
                (
                    lastTrashOverview == null ||
                        lastCampaign.toLocalDate(ZoneId.systemDefault()).withDayOfMonth(1) !=
                        lastTrashOverview.toLocalDate(ZoneId.systemDefault()).withDayOfMonth(1)
                    )
            ) 1 else 0
        }
    }
}
