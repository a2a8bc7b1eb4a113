/*
 * Adapts the app's SecondsPlaybackControllerDelegate to the native
 * SecondsPlaybackControllerDelegateIntf. Each callback reads the weakly held delegate and forwards
 * its arguments, casting SecondIntf to Second where one is passed. Once the delegate has been
 * garbage-collected, every callback silently does nothing.
 */
package co.prisator.marcopolo.ui.screens.seconds.wrappers

import co.prisator.hbmx.HardwareVideoDecodeStatus
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.SecondIntf
import co.prisator.hbmx.mp.SecondsPlaybackControllerDelegateIntf
import co.prisator.hbmx.mp.SecondsPlaybackControllerScrollDirection
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.utils.pass
import java.lang.ref.WeakReference

/**
 * The delegate is held weakly, so it can be collected while the controller still holds this
 * wrapper.
 */
internal class SecondsPlaybackControllerDelegateWrapper(
    private val _delegate: WeakReference<SecondsPlaybackControllerDelegate>
) : SecondsPlaybackControllerDelegateIntf {
    override fun onPlayingSecondChanged(
        secondIntf: SecondIntf?,
        scrollDirection: SecondsPlaybackControllerScrollDirection
    ) {
        // The argument list, cast included, is evaluated only when get() returns a live delegate.
        // When it does, the cast requires secondIntf to be a non-null Second.
        _delegate.get()?.onPlayingSecondChanged(secondIntf as Second, scrollDirection) ?: pass
    }

    override fun onBufferingStarted() {
        _delegate.get()?.onBufferingStarted() ?: pass
    }

    override fun onBufferingFinished() {
        _delegate.get()?.onBufferingFinished() ?: pass
    }

    override fun onPlayAllFinished() {
        _delegate.get()?.onPlayAllFinished() ?: pass
    }

    override fun onPlayerDidUpdatePosition(positionSec: Double, videoDurationSec: Double) {
        // Position and duration pass through unchanged, with no rounding or range checks.
        _delegate.get()?.onPlayerDidUpdatePosition(positionSec, videoDurationSec) ?: pass
    }

    override fun onPlaybackStart(secondIntf: SecondIntf?, isReplay: Boolean, isWatched: Boolean) {
        _delegate.get()?.onPlaybackStart(secondIntf as Second, isReplay, isWatched) ?: pass
    }

    override fun onPlaybackDone(
        secondIntf: SecondIntf?,
        wasReplay: Boolean,
        hwVideoDecodeStatus: HardwareVideoDecodeStatus
    ) {
        _delegate.get()?.onPlaybackDone(secondIntf as Second, wasReplay, hwVideoDecodeStatus) ?: pass
    }

    override fun onPlaybackError(
        secondIntf: SecondIntf?,
        wasReplay: Boolean,
        error: Status?,
        hwVideoDecodeStatus: HardwareVideoDecodeStatus
    ) {
        // The error status and decode status are forwarded as given, and error may be null.
        _delegate.get()?.onPlaybackError(secondIntf as Second, wasReplay, error, hwVideoDecodeStatus) ?: pass
    }

    override fun onPlaybackErrorOverload(
        secondIntf: SecondIntf?,
        wasReplay: Boolean,
        error: Status?,
        hwVideoDecodeStatus: HardwareVideoDecodeStatus
    ) {
        _delegate.get()?.onPlaybackErrorOverload(secondIntf as Second, wasReplay, error, hwVideoDecodeStatus) ?: pass
    }
}
