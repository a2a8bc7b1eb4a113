/*
 * Reports player interactions (pause, resume, seeking, speed changes, rewatch, play-next,
 * scrubbing) to the legacy tracker as named events with properties. Each method builds a fresh
 * PropertiesBuilder, adds the speed and interaction source where relevant, then the Location, and
 * hands it to tracker.track in a single call. The nested enums fix the property values so every
 * event reports the same strings, and one lazily built shared instance holds the tracker.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.appFeatures.playback.domain.PlaybackSpeed
import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

/**
 * The private constructor leaves instance as the only way to get one, so all events go through the
 * same tracker.
 */
class PlayerAnalytics private constructor(
    private val tracker: LegacyAnalyticTracker,
) {

    fun playbackPause(
        source: InteractionSource,
        location: Location
    ) {
        // Source and location both come from enums, so callers can only send the fixed analytics
        // strings; location is added through its AnalyticProperty rather than a literal key.
        tracker.track(
            "PLAYBACK PAUSE",
            LegacyAnalyticTracker
                .PropertiesBuilder()
                .put("InteractionSource", source.analyticsName)
                .put(location)
        )
    }

    fun playbackResume(
        source: InteractionSource,
        location: Location
    ) {
        tracker.track(
            "PLAYBACK RESUME",
            LegacyAnalyticTracker
                .PropertiesBuilder()
                .put("InteractionSource", source.analyticsName)
                .put(location)
        )
    }

    fun playbackAhead10(
        source: InteractionSource,
        location: Location
    ) {
        tracker.track(
            "PLAYBACK AHEAD10",
            LegacyAnalyticTracker
                .PropertiesBuilder()
                .put("InteractionSource", source.analyticsName)
                .put(location)
        )
    }

    fun playbackBack5(
        source: InteractionSource,
        location: Location
    ) {
        tracker.track(
            "PLAYBACK BACK5",
            LegacyAnalyticTracker
                .PropertiesBuilder()
                .put("InteractionSource", source.analyticsName)
                .put(location)
        )
    }

    fun playbackSpeedOn(
        speed: Speed,
        source: InteractionSource,
        location: Location
    ) {
        // Speed is added before the source, using the speed's analyticsName, such as "2x" for
        // TWO_X.
        tracker.track(
            "PLAYBACK SPEED ON",
            LegacyAnalyticTracker
                .PropertiesBuilder()
                .put("Speed", speed.analyticsName)
                .put("InteractionSource", source.analyticsName)
                .put(location)
        )
    }

    fun playbackSpeedOff(
        source: InteractionSource,
        location: Location
    ) {
        tracker.track(
            "PLAYBACK SPEED OFF",
            LegacyAnalyticTracker
                .PropertiesBuilder()
                .put("InteractionSource", source.analyticsName)
                .put(location)
        )
    }

    /**
     * Rewatch, play-next and scrubber events carry only the Location, with no interaction source.
     */
    fun playbackRewatch(location: Location) {
        tracker.track(
            "PLAYBACK REWATCH",
            LegacyAnalyticTracker
                .PropertiesBuilder()
                .put(location)
        )
    }

    fun playbackPlayNext(location: Location) {
        tracker.track(
            "PLAYBACK PLAYNEXT",
            LegacyAnalyticTracker
                .PropertiesBuilder()
                .put(location)
        )
    }

    fun scrubberActivated(location: Location) {
        tracker.track(
            "PLAYBACK VIDEO SCRUBBER",
            LegacyAnalyticTracker.PropertiesBuilder().put(location)
        )
    }

    enum class Speed {
        /**
         * Dots are dropped from the reported names: ONE_5_X reports "15x" and TWO_5_X "25x", so
         * editing these strings changes the values seen in analytics.
         */
        ONE_5_X {
            override val analyticsName: String
                get() = "15x"
        },
        TWO_X {
            override val analyticsName: String
                get() = "2x"
        },
        TWO_5_X {
            override val analyticsName: String
                get() = "25x"
        },
        THREE_X {
            override val analyticsName: String
                get() = "3x"
        };

        abstract val analyticsName: String

        companion object {
            @JvmStatic
            fun fromStepper(value: PlaybackSpeed): Speed {
                // The when has no else branch, so it must cover every PlaybackSpeed case, and
                // adding one there stops this from compiling until it is mapped.
                return when (value) {
                    PlaybackSpeed.ONE_5_X -> ONE_5_X
                    PlaybackSpeed.TWO_X -> TWO_X
                    PlaybackSpeed.TWO_5_X -> TWO_5_X
                    PlaybackSpeed.THREE_X -> THREE_X
                }
            }
        }
    }

    enum class InteractionSource(val analyticsName: String) {
        TAP_ON_MESSAGE_CELL("message_cell"),
        TAP_ON_SCREEN("screen_tap"),
        GESTURE("gesture"),
        BUTTON("button")
    }

    /**
     * Used in multiple PA events.
     * This will enforce consistent naming across all events using it.
     */
    enum class Location(override val description: String) : AnalyticProperty {
        CONVERSATION("conversation"),
        STORAGE_HUB("StorageHub");

        /**
         * Every constant shares this key; only the description differs between constants.
         */
        override val key: String
            get() = "Location"
    }

    companion object {
        @JvmStatic
        val instance: PlayerAnalytics by lazy {
            // Built on first access; Analytics.instance must already be set, otherwise !! throws,
            // and since lazy keeps no failed result, the next access tries again.
            PlayerAnalytics(Analytics.instance!!.tracker)
        }
    }
}
