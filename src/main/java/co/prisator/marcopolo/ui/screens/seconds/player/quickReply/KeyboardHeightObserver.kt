package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

/**
 * Interface called when keyboard height changes.
 */
interface KeyboardHeightObserver {
    /**
     * Height is in pixels. 0 means the soft keyboard is hidden.
     */
    fun onKeyboardHeightChanged(height: Int)
}
