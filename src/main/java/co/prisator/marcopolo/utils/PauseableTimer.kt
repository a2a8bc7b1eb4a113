/*
 * Extends PlatformTimer so a one-shot timer can be paused and resumed for the time it had left.
 * cancel records the remaining time and keeps the runnable. The next startTimer runs that runnable
 * after only the remaining time, and later starts restore the original interval. Example: a
 * 10-second timer cancelled after 4 seconds resumes with a 6-second interval.
 */
package co.prisator.marcopolo.utils

import co.prisator.hbmx.PlatformTimer

import java.time.Duration

class PauseableTimer : PlatformTimer() {
    private var _originalRunnable : Runnable? = null
    private var _remainingTimeMs: Long = 0
    private var _startTimeMs: Long = 0
    private var _originalInterval: Duration = Duration.ZERO

    override fun cancel() {
        synchronized(this) {
            _remainingTimeMs = calculateRemainingTime()
            // Any cancel with time left counts as a pause, so the next start resumes the timer
            // rather than restarting it.
            _originalRunnable = if (_remainingTimeMs > 0) _runnable else null
        }
        super.cancel()
    }

    override fun reset() {
        synchronized(this) {
            _remainingTimeMs = 0
            _originalInterval = Duration.ZERO
            _originalRunnable = null
        }
        super.reset()
    }

    override fun startTimer() {
        synchronized(this) {
            _startTimeMs = System.currentTimeMillis()
            // Recurring timers never resume partway. _originalInterval is saved only once, so
            // repeated pauses do not overwrite it with a shortened interval.
            if (!_recurring && _remainingTimeMs > 0) {
                if (_originalInterval == Duration.ZERO) {
                    _originalInterval = _interval
                }
                _interval = Duration.ofMillis(_remainingTimeMs)
                _runnable = _originalRunnable
            }
            else if (_originalInterval > Duration.ZERO) {
                _interval = _originalInterval
            }
            _remainingTimeMs = 0
            _originalRunnable = null
        }
        super.startTimer()
    }

    fun pause() {
        cancel()
    }

    fun resume() {
        startTimer()
    }

    val isPaused: Boolean
        get() = _remainingTimeMs > 0

    override fun cleanupRunnable() {
        synchronized(this) {
            _originalRunnable = null
        }
        super.cleanupRunnable()
    }

    /**
     * Clamped at zero, so a timer whose time has run out is not treated as paused.
     */
    private fun calculateRemainingTime(): Long {
        val elapsed: Long = System.currentTimeMillis() - _startTimeMs
        val remaining = _interval.toMillis() - elapsed
        return if (remaining > 0) remaining else 0
    }
}
