/*
 * Forwards each incoming nullable string to the wrapped collector, and uses the repository's
 * early-access learn-more URL in its place when the string is null.
 */
package co.prisator.datalayer.proMembership.domain

import kotlinx.coroutines.flow.FlowCollector

class ProMembershipEarlyAccessUrlCollector(
    private val collector: FlowCollector<String>,
    private val repository: ProMembershipRepository
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        collector.emit(value ?: repository.environmentUrl.proEarlyAccessLearnMore)
    }
}
