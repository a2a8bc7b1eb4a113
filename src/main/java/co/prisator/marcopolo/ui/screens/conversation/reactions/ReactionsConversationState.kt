/*
 * Gives ReactionsController player-control availability, the playing message and its position.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import co.prisator.marcopolo.models.Message

interface ReactionsConversationState {
    fun playerControlsEnabled(): Boolean
    fun playingMessage(): Message?
    fun playPositionSec(): Double
}
