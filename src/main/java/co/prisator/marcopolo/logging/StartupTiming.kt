package co.prisator.marcopolo.logging

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.ApplicationIntf

/**
 * This is a helper class for managing the startup timing analytics events.
 */
class StartupTiming private constructor() : LogProducer {
    /**
     * Only one start time is kept. The two flags say which kind of start is pending. With both
     * false, stopTiming logs nothing.
     */
    private var _startTimeMillis: Long = 0
    private var _coldTimingActive: Boolean = false
    private var _warmTimingActive: Boolean = false

    fun startTimingCold() {
        _startTimeMillis = System.currentTimeMillis()
        _coldTimingActive = true
    }

    fun startTimingWarm() {
        // Cold starts triggers a warm start. Ensure that the cold start time is recorded.
        if (_coldTimingActive) return
        _startTimeMillis = System.currentTimeMillis()
        _warmTimingActive = true
    }

    @JvmOverloads
    fun stopTiming(
        preferences: KeyValueStore = Preferences.getInstance(),
        analytics: AnalyticsIntf = ApplicationIntf.getAnalytics()!!
    ) {
        val stopTimeMillis = System.currentTimeMillis()

        if (!_coldTimingActive && !_warmTimingActive) {
            log.debug("startTiming not called! Not logging anything.")
            return  // we don't have an outstanding start time
        }

        // Warm is the default. A pending cold start replaces it with first-start, new-APK or plain
        // cold, in that order of priority.
        var usage = ZoneTimer.TrackerCategory.APPLICATION_WARM_START_TIME

        // cold start indicated new binary, warm start will have same binary
        // as previous ran instance

        // cold start - log new binary, or first start
        if (_coldTimingActive) {
            // This must run before the checks below, because it sets _initialInstallation and
            // _newApkVersion.
            checkForNewAPK(preferences)

            usage = if (_initialInstallation) {
                ZoneTimer.TrackerCategory.APPLICATION_FIRST_START_TIME
            } else if (_newApkVersion) {
                ZoneTimer.TrackerCategory.APPLICATION_NEW_APK_START_TIME
            } else {
                ZoneTimer.TrackerCategory.APPLICATION_COLD_START_TIME
            }
        }

        // For example, a start at 1,000 ms and a stop at 3,500 ms give 2500 ms, reported as 2.5
        // seconds.
        val diff = stopTimeMillis - _startTimeMillis

        // seconds is how analytics is categorizing
        analytics.zoneTimerUpdate(usage.toString(), 1, diff / 1000.0)

        log.info("$usage startup time: $diff ms")
        // Both flags are cleared, so calling this again without a new start logs nothing.
        _coldTimingActive = false
        _warmTimingActive = false
    }

    private var _initialInstallation = false
    private var _newApkVersion = false

    // Compares the stored build number with the current one ("28650906429") and records the current one.
    private fun checkForNewAPK(preferences: KeyValueStore) {
        val mostRecentBuildNumberNoted =
            preferences.getString("MOST_RECENT_APPLICATION_BUILD_NUM_NOTED", "")

        log.debug("Build number tracking, last: " + mostRecentBuildNumberNoted + " now: 28650906429")

        // The current build is stored before the comparison, but the comparison uses the value
        // read earlier. The next cold start of this build then counts as a plain cold start.
        preferences.setString(
            "MOST_RECENT_APPLICATION_BUILD_NUM_NOTED",
            "28650906429"
        )

        _newApkVersion = "28650906429" != mostRecentBuildNumberNoted
        // An empty stored value means no build was recorded before, so this is a first start. That
        // case also sets _newApkVersion, but first-start takes priority above.
        _initialInstallation = mostRecentBuildNumberNoted!!.length == 0
    }

    companion object {
        // singleton
        private var _instance: StartupTiming? = null

        @get:JvmName("currentInstance")
        val instance: StartupTiming
            get() {
                if (_instance == null) _instance = StartupTiming()
                return _instance!!
            }

        /**
         * The function form of [instance], for callers that ask for it by its getter's name.
         */
        @JvmStatic
        fun getInstance(): StartupTiming = instance
    }
}
