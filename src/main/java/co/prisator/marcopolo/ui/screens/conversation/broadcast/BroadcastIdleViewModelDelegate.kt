/*
 * Callbacks a view model receives when recording starts or stops and when the preview state
 * changes.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

interface BroadcastIdleViewModelDelegate {
    fun onRecordStart(): Boolean
    fun onRecordStop()
    fun onPreviewStateChanged(state: BroadcastIdlePreviewState)
}
