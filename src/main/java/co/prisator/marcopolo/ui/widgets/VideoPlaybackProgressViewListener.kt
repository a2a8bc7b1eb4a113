/*
 * Receives each in-range fraction passed to VideoPlaybackProgressView.setProgress.
 */
package co.prisator.marcopolo.ui.widgets

interface VideoPlaybackProgressViewListener {
    fun onProgressUpdated(progress: Double)
}
