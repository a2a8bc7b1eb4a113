/*
 * Streams transcript panel info for the given message xid into the collector, wrapping the string
 * as MessageXid before loading; for null it emits a single null and then completes.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.contracts.datalayer.data.MessageXid

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun VideoPoloPlayerFragmentViewModel.transcriptPanelInfoFlatMap(collector: FlowCollector<Any?>, s: String?) {
    val f = when (s) {
        null -> flowOf(null)
        else ->
            transcriptUseCases.loadTranscriptPanelInfo(
                messageXid = MessageXid(s),
            )
    }

    collector.emitAll(f)
}
