/*
 * Holds the second being played, its position, whether it loops, and an optional failure flag with
 * a reason.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import co.prisator.datalayer.seconds.data.SecondIntf

data class CurrentPlayingSecond(
        val second: SecondIntf,
        val position: Int,
        val isLooping: Boolean,
        val playbackFailed: Boolean = false,
        val playbackFailureReason: String? = null
)
