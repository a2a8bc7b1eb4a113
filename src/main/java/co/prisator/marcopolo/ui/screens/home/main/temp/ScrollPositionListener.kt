/*
 * Callback that receives the vertical scroll offset when it changes.
 */
package co.prisator.marcopolo.ui.screens.home.main.temp

interface ScrollPositionListener {
    fun onScrollPositionChange(yOffset: Int)
}
