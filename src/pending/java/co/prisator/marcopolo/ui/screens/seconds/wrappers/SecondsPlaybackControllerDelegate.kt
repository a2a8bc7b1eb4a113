/*
 * Declares the callbacks a seconds screen implements to hear about playback changes, buffering,
 * position updates, completion and errors from the controller.
 */
package co.prisator.marcopolo.ui.screens.seconds.wrappers

import co.prisator.hbmx.HardwareVideoDecodeStatus
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.SecondsPlaybackControllerScrollDirection
import co.prisator.marcopolo.models.Second

interface SecondsPlaybackControllerDelegate {
    /**
     * These callbacks receive the app's Second model instead of SecondIntf, because the delegate
     * wrapper casts each SecondIntf before forwarding.
     */
    fun onPlayingSecondChanged(second: Second?, scrollDirection: SecondsPlaybackControllerScrollDirection)
    fun onBufferingStarted()
    fun onBufferingFinished()
    fun onPlayAllFinished()
    fun onPlayerDidUpdatePosition(positionSec: Double, videoDurationSec: Double)
    fun onPlaybackStart(second: Second?, isReplay: Boolean, isWatched: Boolean)
    fun onPlaybackDone(second: Second?, wasReplay: Boolean, hwVideoDecodeStatus: HardwareVideoDecodeStatus)
    fun onPlaybackError(second: Second?, wasReplay: Boolean, error: Status?, hwVideoDecodeStatus: HardwareVideoDecodeStatus)
    fun onPlaybackErrorOverload(second: Second?, wasReplay: Boolean, error: Status?, hwVideoDecodeStatus: HardwareVideoDecodeStatus)
}
