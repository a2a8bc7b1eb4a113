/*
 * Exposes an untyped count flow as a flow of string resources by collecting the source through a
 * TrashCountStringCollector on each collect.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.common.utils.StringResObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrashCountStringFlow(private val source: Flow<Any?>) : Flow<StringResObject> {
    override suspend fun collect(flowCollector: FlowCollector<StringResObject>) {
        source.collect(TrashCountStringCollector(flowCollector))
    }
}
