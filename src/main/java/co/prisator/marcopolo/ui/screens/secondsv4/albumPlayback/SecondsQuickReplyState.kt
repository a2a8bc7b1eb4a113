/*
 * Lists the quick reply modes: playing, looping, or composing a text reply.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

enum class SecondsQuickReplyState {
    PLAYING_SECOND,
    LOOPING_SECOND,
    TEXT_REPLY_INITIATED,
}
