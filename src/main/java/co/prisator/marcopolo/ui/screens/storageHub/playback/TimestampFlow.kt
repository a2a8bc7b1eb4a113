/*
 * Adapts any flow into a flow of timestamp strings: collecting it collects upstream through a
 * TimestampCollector that wraps the given collector.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimestampFlow(upstream: Flow<*>) : Flow<String> {
    private val upstream: Flow<*> = upstream
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(TimestampCollector<Any?>(collector))
}
