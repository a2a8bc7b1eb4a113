/*
 * Presents a Flow of Any as a Flow of Int. Each collect starts a fresh collection of the source
 * and hands every emission to a ProMembershipRepositoryFlowMapCollector wrapped around the
 * downstream collector.
 */
package co.prisator.datalayer.proMembership.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProMembershipRepositoryFlowMap(
    private val unsafeTransform: Flow<Any>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        unsafeTransform.collect(ProMembershipRepositoryFlowMapCollector(collector))
    }
}
