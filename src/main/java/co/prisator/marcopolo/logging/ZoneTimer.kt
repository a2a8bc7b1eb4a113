package co.prisator.marcopolo.logging

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.ApplicationIntf

/**
 * A class for monitoring how long it is between certain events.
 *
 * Accumulates the time spent in each category and reports the totals
 * to the analytics engine.
 */
@StabilityInferred(parameters = 0)
class ZoneTimer private constructor() {
    /**
     * Known categories.
     */
    enum class TrackerCategory(private val _propertyValue: String) {
        // Progress spinners
        RECORD_PROGRESS_SPINNER("RecordProgressSpinner"),
        RECORD_MULTIPLE_PROGRESS_SPINNERS("RecordMultipleProgressSpinners"),
        PLAYBACK_PROGRESS_SPINNER("PlaybackProgressSpinner"),

        // Informative UI events
        PLAYBACK_SENDER_SLOW_MESSAGE("PlaybackSenderSlowMessage"),
        PLAYBACK_SENDER_DISCONNECTED_MESSAGE("PlaybackSenderDisconnectedMessage"),
        CONNECTIVITY_BANNER("ConnectivityBanner"),
        CANNOT_PLAY_DIALOG("CannotPlayDialog"),

        // Application startup time tracking
        APPLICATION_COLD_START_TIME("ApplicationColdStartTime"),
        APPLICATION_NEW_APK_START_TIME("ApplicationNewApkStartTime"),
        APPLICATION_FIRST_START_TIME("ApplicationFirstStartTime"),
        APPLICATION_WARM_START_TIME("ApplicationWarmStartTime");

        override fun toString(): String = _propertyValue
    }

    private val _categoryStats = mutableMapOf<TrackerCategory, TrackerStat>()

    /**
     * Singleton access.
     */
    companion object {
        private var _instance: ZoneTimer? = null

        @JvmStatic
        val instance: ZoneTimer
            get() {
                if (_instance == null) {
                    _instance = ZoneTimer()
                }
                return _instance!!
            }
    }

    data class TrackerStat(
        var tracking: Boolean = false,

        // startCount is the number of times that timing was started.
        var startCount: Int = 0,

        // startTime in milliseconds when the timer was started
        var startTime: Long = 0L,

        // Accumulated duration (in seconds) that was recorded.
        var duration: Double = 0.0
    )

    fun zoneTimerStart(category: TrackerCategory) {
        val stat = _categoryStats.getOrElse(category) { TrackerStat() }

        /**
         * A start while already running is ignored, so startCount counts idle-to-running
         * transitions, not calls.
         */
        if (!stat.tracking) {
            // Only start timing if not already tracking
            stat.tracking = true
            stat.startCount++
            stat.startTime = System.currentTimeMillis()

            _categoryStats[category] = stat
        }
    }

    /**
     * Java callers get an overload without analytics. The default throws if getAnalytics() returns
     * null.
     */
    @JvmOverloads
    fun zoneTimerStop(
        category: TrackerCategory,
        analytics: AnalyticsIntf = ApplicationIntf.getAnalytics()!!
    ) {
        val stat = _categoryStats[category]
        // A stop with no prior start, or a second stop in a row, reports nothing.
        if (stat != null && stat.tracking) {
            // Calculate the elapsed time since the last time start was called, and add on the current accumulator, so we
            // have the total running time
            stat.tracking = false
            // Elapsed milliseconds become seconds and are added to the running total. For example,
            // a start at 10_000 and a stop at 12_500 add 2.5, so the report carries the sum of all
            // intervals, not only this one.
            stat.duration += (System.currentTimeMillis() - stat.startTime) / 1000.0
            analytics.zoneTimerUpdate(
                category.toString(),
                stat.startCount,
                stat.duration
            )
        }
    }

    /**
     * Calls zoneTimerStop() on all known categories, then clears them.
     */
    fun zoneTimerSnapAndReset() {
        // zoneTimerStop only changes stat fields, never the map, so iterating keys here is fine.
        // Only categories still running are reported.
        for (category in _categoryStats.keys) {
            zoneTimerStop(category)
        }
        // After clearing, the next start begins again from a count of 0 and a duration of 0.
        _categoryStats.clear()
    }
}
