/*
 * Shows the remaining time of a welcome video as an mm:ss countdown in a TextView, driven by
 * callbacks from a video player progress interface. A change of duration or position, and each
 * start, pause and end, stores the new value and redraws the countdown from the stored duration
 * and progress. Speed is only stored.
 */
package co.prisator.marcopolo.ui.screens.conversation.welcomeVideo

import android.widget.TextView
import co.prisator.hbmx.VideoPlayerProgressIntf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class WelcomeVideoPlaybackProgress(
    private val _countdownView: TextView
) : VideoPlayerProgressIntf {

    private var _progressPercent = 0.0
    private var _videoDurationMs = 0L
    fun setVideoDuration(durationMs: Long) {
        _videoDurationMs = durationMs
        updateCountdown()
    }
    override fun setDuration(duration: Duration) = setVideoDuration(duration.toMillis())
    private var _progressSpeed = 1.0
    /**
     * Formatting in UTC makes the millisecond count read as elapsed time, with no local time zone
     * offset added.
     */
    private val _formatter = SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun startPlayback() {
        _progressPercent = 0.0
        updateCountdown()
    }

    fun setLive(isLive: Boolean) {}
    fun setStreaming(isStreaming: Boolean) {}

    override fun pause() {
        updateCountdown()
    }
    override fun endPlayback() {
        updateCountdown()
    }
    override fun moveWithSpeed(toSpeed: Double) {
        _progressSpeed = toSpeed
    }
    override fun setProgress(toPercentage: Double) {
        _progressPercent = toPercentage
        updateCountdown()
    }
    override fun matchToProgress(stoppedProgressPercentage: Double, speed: Double) {
        _progressPercent = stoppedProgressPercentage
        _progressSpeed = speed
        updateCountdown()
    }

    private fun updateCountdown() {
        // Progress is a fraction from 0 to 1, so 120000 ms at 0.25 leaves 90000 ms, shown as
        // "01:30"; before any duration is set this shows "00:00".
        val remainingTime = (_videoDurationMs * (1 - _progressPercent)).toLong()
        val date = Date().apply {
            time = remainingTime
        }
        _countdownView.text = _formatter.format(date)
    }
}
