/*
 * Five named states of the quick reply flow, as enum constants.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

enum class QuickReplyState {
    READY, TEXT_REPLY, PRERECORD, RECORDING, RECORDING_PLAYBACK
}
