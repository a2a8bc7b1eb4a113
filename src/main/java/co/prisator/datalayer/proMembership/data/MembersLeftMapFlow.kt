/*
 * Presents a preferences flow as a flow of departed members and hands each snapshot's conversion
 * to MembersLeftMapCollector, so collectors get a list that may be empty but is never null.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import co.prisator.datalayer.user.UserXid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MembersLeftMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<UserXid>> {

    override suspend fun collect(
        collector: FlowCollector<List<UserXid>>
    ) {
        upstream.collect(MembersLeftMapCollector(collector))
    }
}
