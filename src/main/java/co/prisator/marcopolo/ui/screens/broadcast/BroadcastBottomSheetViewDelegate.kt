/*
 * Receives a bottom sheet's action click and dismissal, flagged when action-caused.
 */
package co.prisator.marcopolo.ui.screens.broadcast

interface BroadcastBottomSheetViewDelegate {
    fun onActionClick()
    fun onDismiss(byAction: Boolean)
}
