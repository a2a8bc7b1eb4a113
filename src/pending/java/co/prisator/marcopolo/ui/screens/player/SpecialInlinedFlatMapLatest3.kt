/*
 * When the flag is false, emits a single null; otherwise streams the current message only while
 * transcript panel info is null. combine waits until both flows have emitted once, then
 * re-evaluates on each change.
 */
package co.prisator.marcopolo.ui.screens.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun VideoPoloPlayerFragmentViewModel.backfillFlatMap(collector: FlowCollector<Any?>, b: Boolean) {
    val f = when {
        !b -> flowOf(null)
        else -> combine(
            transcriptPanelInfo,
            currentMessage,
        ) { panelInfo, message ->
            // Without panel info the current message is the one to backfill
            if (panelInfo == null) message else null
        }
    }

    collector.emitAll(f)
}
