/*
 * Adapts an untyped flow of day counts into removal-date text, collecting the source anew on each
 * collect through DaysUntilRemovedTextFlowCollector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.common.utils.StringResObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DaysUntilRemovedTextFlow(
    private val flow: Flow<Any?>
) : Flow<StringResObject?> {

    override suspend fun collect(collector: FlowCollector<StringResObject?>) {
        flow.collect(
            DaysUntilRemovedTextFlowCollector(collector)
        )
    }
}
