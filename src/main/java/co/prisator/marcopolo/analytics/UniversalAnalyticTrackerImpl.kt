/*
 * Sends analytics events to the hbmx analytics instance. Every public overload reduces its input
 * to an event name, a JSONObject and a project list, then hands them to the private track. That
 * private track can log the payload, falls back to ACTIVATION when the project list is empty, and
 * sends the JSON as a string. One-time events are guarded by a boolean stored in preferences under
 * a per-event key. Schema events can also be kept in a bounded local cache for inspection.
 */
package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.AnalyticsProjectName
import co.prisator.hbmx.mp.ApplicationIntf
import com.amplitude.experiment.Exposure
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class UniversalAnalyticTrackerImpl(
    private val preferences: KeyValueStore,
    private val keepLocalCacheOfEvents: Boolean,
    private val maxLocalEventCacheSize: Int = 100,
    private val log: Logger = LoggerFactory.getLogger(UniversalAnalyticTrackerImpl::class.java)
) : UniversalAnalyticTracker {

    companion object {
        private const val TRACK_ONCE_NAME = "Amplitude"
        /**
         * The lock lives in the companion object, so every instance shares it and trackOnce
         * check-and-set is serialized across all of them.
         */
        private val TRACK_ONCE_LOCK = Any()
    }

    override var logAllEventData: Boolean = false

    /**
     * The cache is created on first use. Reading trackedAnalyticEvents creates it even when
     * caching is off, and then returns an empty list.
     */
    private val _trackedEventCache by lazy {
        TrackedAnalyticEventCache(
            maxLocalEventCacheSize
        )
    }

    override val trackedAnalyticEvents: List<TrackedAnalyticEvent>
        get() = _trackedEventCache.events

    private fun track(
        event: String,
        eventProperties: JSONObject,
        projectNames: List<AnalyticsProjectName>,
        hbmxAnalytics: AnalyticsIntf? = ApplicationIntf.getAnalytics()
    ) {
        if (logAllEventData) {
            log.info("$event $eventProperties")
        }

        val projects =
            if (projectNames.isEmpty()) arrayListOf(AnalyticsProjectName.ACTIVATION)
            else ArrayList(projectNames)

        hbmxAnalytics?.trackEvent(event, eventProperties.toString(), projects)
    }

    /**
     * For example, the event "Signup" is stored under "Amplitude-trackOnce-Signup". hasTracked
     * reads this same key.
     */
    private fun trackOnceKey(event: String) = "$TRACK_ONCE_NAME-trackOnce-$event"

    private fun trackOnce(
        event: String,
        eventProperties: JSONObject = JSONObject(),
        projectNames: List<AnalyticsProjectName>
    ) {
        synchronized(TRACK_ONCE_LOCK) {
            val key = trackOnceKey(event)
            // The flag is set before tracking. An event dropped because no analytics instance
            // exists is still marked as done and is never retried.
            if (false == preferences.getBoolean(key)) {
                preferences.setBoolean(key, true)
                track(event, eventProperties, projectNames)
            }
        }
    }

    override fun track(analyticEvent: AnalyticEvent) {
        val eventStr = analyticEvent.asEventString

        // An event with no projects is flagged through PlatformUtils.AssertionFailure and logged.
        // Downstream, the private track turns an empty list into ACTIVATION.
        if (analyticEvent.projects.isEmpty()) {
            val msg = "$eventStr event has been configured without any projects!"
            PlatformUtils.AssertionFailure(msg)
            log.error(msg)
        }

        val projects = analyticEvent.projects.asProjectNameList
        val map = JSONObject(analyticEvent.propertyMap)

        if (analyticEvent.isOneTimeEvent) {
            trackOnce(eventStr, map, projects)
        } else {
            track(eventStr, map, projects)
        }

        // Caching does not depend on whether trackOnce actually sent the event, so repeated
        // one-time events still show up in the cache.
        if (keepLocalCacheOfEvents) {
            _trackedEventCache.add(analyticEvent)
        }
    }

    /**
     * Exposures always go to ACTIVATION under the literal event name "$exposure", with flag_key
     * and variant as properties.
     */
    override fun track(exposure: Exposure) {
        track(
            "\$exposure",
            JSONObject(mapOf("flag_key" to exposure.flagKey, "variant" to exposure.variant)),
            listOf(AnalyticsProjectName.ACTIVATION)
        )
    }

    override fun track(
        event: String,
        eventProperties: LegacyAnalyticTracker.PropertiesBuilder,
        projectNames: List<AnalyticsProjectName>
    ) = track(event, eventProperties.build(), projectNames)

    override fun trackOnce(
        event: String,
        eventProperties: LegacyAnalyticTracker.PropertiesBuilder,
        projectNames: List<AnalyticsProjectName>
    ) = trackOnce(event, eventProperties.build(), projectNames)

    /**
     * Each property is stored as key to description. The empty project list ends up as ACTIVATION.
     */
    override fun trackOnce(event: String, vararg properties: AnalyticProperty) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        properties.fold(props) { b, p -> b.put(p.key, p.description) }
        return trackOnce(event, props, emptyList())
    }

    override fun track(event: String, vararg properties: AnalyticProperty) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        properties.fold(props) { b, p -> b.put(p.key, p.description) }
        return track(event, props, emptyList())
    }

    override fun track(event: String, vararg properties: Pair<String, Any?>) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        // Only Boolean, Int, Long, Float, String and null values are kept. Any other type, such as
        // the Double 2.5, is skipped without notice.
        properties.forEach { (key, value) ->
            when (value) {
                is Boolean -> props.put(key, value)
                is Int -> props.put(key, value)
                is Long -> props.put(key, value)
                is Float -> props.put(key, value)
                // A null value goes through the String? put, so the key is still added with a null
                // value.
                null,
                is String -> props.put(key, value as String?)
                else -> {}
            }
        }
        return track(event, props, emptyList())
    }

    override fun track(event: String, properties: List<AnalyticProperty>) {
        val props = properties.fold(LegacyAnalyticTracker.PropertiesBuilder()) { b, p ->
            b.put(p.key, p.description)
        }
        return track(event, props, emptyList())
    }

    override fun track(
        event: String,
        eventProperties: LegacyAnalyticTracker.PropertiesBuilder
    ) = track(event, eventProperties, emptyList<AnalyticsProjectName>())

    /**
     * This is true only for events sent through a trackOnce path, because plain track never writes
     * this key.
     */
    override fun hasTracked(event: String) = preferences.getBoolean(trackOnceKey(event))
}
