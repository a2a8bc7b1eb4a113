package co.prisator.marcopolo.ui.screens.secondsv4.root

/**
 * Receives double taps, drag movement, and a single call when the drag ends.
 */
interface OnSurfaceInteractionListener {

    /**
     * The user has double-tapped the UI.
     */
    fun onDoubleTap()

    /**
     * The user has dragged across the UI.
     */
    fun onDrag(dx: Float, dy: Float): Boolean

    /**
     * The user has finished dragging across the UI.
     */
    fun onDragFinished()
}
