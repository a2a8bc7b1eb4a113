package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits on every upstream snapshot, even when the badge value has not changed.
 */
class ShowSettingsBadgeCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    // The badge is shown until the preference has been explicitly stored.
    override suspend fun emit(value: Preferences) =
        collector.emit(value[ProMembershipDataStore.PREFERENCES_SHOW_SETTINGS_BADGE] ?: true)
}
