/*
 * Streams the repository message for the given xid into the collector; for null it emits null from
 * a StateFlow, which never completes, so emitAll stays suspended.
 */
package co.prisator.marcopolo.ui.screens.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

suspend fun VideoPoloPlayerFragmentViewModel.messageFlatMap(collector: FlowCollector<Any?>, s: String?) {
    val f = when (s) {
        null -> MutableStateFlow(null)
        else -> messageRepository.getByXid(s)
    }

    collector.emitAll(f)
}
