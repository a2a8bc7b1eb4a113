/*
 * On each collection, sends every admin-xid value through ProMembershipStateCollector: null gives
 * None, the current user's xid gives Admin, and any other xid gives Member.
 */
package co.prisator.datalayer.proMembership.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProMembershipStateFlow(
    private val adminXidFlow: Flow<String?>,
    private val repository: ProMembershipRepository
) : Flow<ProMembershipState> {

    override suspend fun collect(collector: FlowCollector<ProMembershipState>) {
        adminXidFlow.collect(ProMembershipStateCollector(collector, repository))
    }
}
