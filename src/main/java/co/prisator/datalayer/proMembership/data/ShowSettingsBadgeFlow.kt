/*
 * Presents a Preferences flow as the settings badge flag; each collection wraps the caller's
 * collector in ShowSettingsBadgeCollector, one Boolean per snapshot.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowSettingsBadgeFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ShowSettingsBadgeCollector(collector))
    }
}
