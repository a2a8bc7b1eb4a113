/*
 * Forwards the DAO's admin stream for the id into the collector, passing a null id as an empty
 * string.
 */
package co.prisator.datalayer.proMembership.domain

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ProMembershipAdminFlow(private val repository: ProMembershipRepository) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, xid: String?) {
        collector.emitAll(repository.userDao.getProMembershipAdmin(xid ?: ""))
    }
}
