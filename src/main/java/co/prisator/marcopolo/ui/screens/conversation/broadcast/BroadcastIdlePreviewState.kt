/*
 * Lists four preview stages reported through onPreviewStateChanged.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

enum class BroadcastIdlePreviewState() {
    STOPPED,
    PREPPED,
    STARTED,
    READY
}
