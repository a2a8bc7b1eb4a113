/*
 * Enumerates five UI visibility states, declared from HIDDEN through SENDING.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

enum class BroadcastIdleUIVisibilityState {
    HIDDEN,
    BEING_PREPPED,
    READY,
    RECORDING,
    SENDING
}
