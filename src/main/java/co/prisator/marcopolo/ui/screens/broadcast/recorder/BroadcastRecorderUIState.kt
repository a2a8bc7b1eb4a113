/*
 * The three display states of a broadcast recorder: recording, preview and disabled.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

enum class BroadcastRecorderUIState {
    RECORDING,
    PREVIEW,
    DISABLED
}
