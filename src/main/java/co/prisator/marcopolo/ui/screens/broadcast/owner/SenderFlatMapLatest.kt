/*
 * Feeds a collector the first sender of a broadcast interaction by turning the Rx query into a
 * flow and forwarding its values.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.common.rx.asFlow
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteractionUser
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<User?>.emitSenders(interaction: BroadcastInteraction) {
    // emitAll suspends until the converted query flow finishes, so the caller resumes only after
    // the last sender value is emitted.
    emitAll(BroadcastInteractionUser.queryFirstSender(interaction).asFlow())
}
