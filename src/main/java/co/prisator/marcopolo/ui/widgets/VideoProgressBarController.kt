/*
 * Pairs a view model with a flag saying whether drag scrubbing is allowed.
 */
package co.prisator.marcopolo.ui.widgets

class VideoProgressBarController(
    val viewModel: VideoProgressBarViewModel,
    val isScrubSupported: Boolean
)
