/*
 * Builds a cold flow: each collection subscribes to the admin-xid flow and sends its values
 * through ProMembershipEarlyAccessUrlCollector, which passes non-null values through unchanged and
 * replaces null with the repository default.
 */
package co.prisator.datalayer.proMembership.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProMembershipEarlyAccessUrlFlow(
    private val adminXidFlow: Flow<String?>,
    private val repository: ProMembershipRepository
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        adminXidFlow.collect(ProMembershipEarlyAccessUrlCollector(collector, repository))
    }
}
