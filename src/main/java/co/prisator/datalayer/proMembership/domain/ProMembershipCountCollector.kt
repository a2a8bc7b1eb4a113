/*
 * Turns each incoming list into a count, its size plus one, and passes it to the wrapped
 * collector.
 */
package co.prisator.datalayer.proMembership.domain

import kotlinx.coroutines.flow.FlowCollector

class ProMembershipCountCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<List<Any>> {

    override suspend fun emit(value: List<Any>) {
        // An empty list gives 1, and three entries give 4.
        collector.emit(value.size + 1) // Plus the admin of the circle
    }
}
