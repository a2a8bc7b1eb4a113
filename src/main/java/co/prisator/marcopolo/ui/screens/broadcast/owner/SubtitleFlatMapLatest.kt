/*
 * Chooses the subtitle stream for an interaction cell: the mapped "invited by" text when the
 * interaction needs it, otherwise a single empty string.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.marcopolo.models.BroadcastInteraction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<String>.emitSubtitle(
    interaction: BroadcastInteraction,
    viewModel: BroadcastInteractionCellInteractionViewModel,
) {
    // The "invited by" subtitle is only shown for interactions that need it
    val flow = if (viewModel.isInvitedByNeededForInteraction(viewModel.broadcastInteraction)) {
        // distinctUntilChanged drops repeated text, so a user change that yields the same subtitle
        // is not emitted again.
        viewModel._invitedBy
            .invitedBySubtitle(viewModel)
            .distinctUntilChanged()
    } else {
        // A lone empty string makes subtitleVisible emit false, and this flow then completes at
        // once.
        flowOf("")
    }
    emitAll(flow)
}
