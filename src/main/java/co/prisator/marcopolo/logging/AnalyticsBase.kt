/*
 * Gives analytics callers many ways to describe an event and funnels them all into one shared
 * tracker. Properties arrive as AnalyticProperty items, key–value pairs, a list or a
 * PropertiesBuilder, and each form is copied into a builder whose JSONObject is handed over when
 * the event is sent. Every overload ends in one of the two open methods, track with project names
 * or trackOnce, so a subclass override of those two sees every event. Omitted project names become
 * an empty list, which HbmxTracker replaces with ACTIVATION.
 */
package co.prisator.marcopolo.logging

import androidx.annotation.CallSuper
import co.prisator.hbmx.mp.AnalyticsProjectName
import co.prisator.marcopolo.utils.asNonNullJson
import co.prisator.marcopolo.utils.log
import org.json.JSONException
import org.json.JSONObject

/**
 * Created on first use and shared by every AnalyticsBase instance in the process.
 */
private val tracker by lazy { HbmxTracker() }

abstract class AnalyticsBase {

    /**
     * Collects event properties into a JSONObject; each put returns the builder so calls can be
     * chained, and build hands out the object it holds, not a copy.
     */
    open class PropertiesBuilder() {
        private var props: JSONObject = JSONObject()

        constructor(key: String, value: Float) : this() {
            put(key, value)
        }

        constructor(key: String, value: Int) : this() {
            put(key, value)
        }

        constructor(key: String, value: Long) : this() {
            put(key, value)
        }

        constructor(key: String, value: String?) : this() {
            put(key, value)
        }

        constructor(key: String, value: Boolean) : this() {
            put(key, value)
        }

        constructor(initialValues: Map<String, String?>) : this() {
            // Replaces the empty object with the converted map, so this form starts from those
            // values.
            this.props = initialValues.asNonNullJson()
        }

        fun put(key: String, value: Boolean) : AnalyticsBase.PropertiesBuilder {
            try {
                props.put(key, value)
            } catch (ex: JSONException) {
                log.warn("Error constructing event properties")
            }

            return this
        }

        fun put(key: String, value: Int) : AnalyticsBase.PropertiesBuilder {
            try {
                props.put(key, value)
            } catch (ex: JSONException) {
                log.warn("Error constructing event properties")
            }

            return this
        }

        /**
         * A null value removes any existing entry for the key, as JSONObject.put does with null.
         */
        fun put(key: String, value: Long?) : AnalyticsBase.PropertiesBuilder {
            try {
                props.put(key, value)
            } catch (ex: JSONException) {
                log.warn("Error constructing event properties")
            }

            return this
        }

        fun put(key: String, value: Float?) : AnalyticsBase.PropertiesBuilder {
            try {
                // Widened to Double because JSONObject stores floating values as doubles; a NaN or
                // infinite value makes put throw, which is logged below.
                props.put(key, value?.toDouble())
            } catch (ex: JSONException) {
                log.warn("Error constructing event properties")
            }

            return this
        }

        fun put(key: String, value: String?) : AnalyticsBase.PropertiesBuilder {
            try {
                props.put(key, value)
            } catch (ex: JSONException) {
                log.warn("Error constructing event properties")
            }

            return this
        }

        fun put(property: AnalyticProperty) : AnalyticsBase.PropertiesBuilder {
            // The description is sent as the value under the property's key.
            put(property.key, property.description)
            return this
        }

        fun build() = props
    }

    /**
     * An override must call super, since only this call hands the event to the tracker; an empty
     * project list falls back to ACTIVATION in HbmxTracker.
     */
    @CallSuper
    open fun track(event: String, eventProperties: PropertiesBuilder,
      projectNames: List<AnalyticsProjectName>) {
        tracker.track(event, eventProperties.build(), projectNames)
    }

    /**
     * Sends only the first time this event name is seen, checked in Tracker.trackOnce, so the
     * properties of later calls are dropped.
     */
    @CallSuper
    open fun trackOnce(event: String, eventProperties: PropertiesBuilder = PropertiesBuilder(),
      projectNames: List<AnalyticsProjectName> = emptyList()) {
        tracker.trackOnce(event, eventProperties.build(), projectNames)
    }

    fun trackOnce(event: String, vararg properties: AnalyticProperty) {
        val builder = PropertiesBuilder()
        for (property in properties) {
            builder.put(property.key, property.description)
        }

        trackOnce(event, builder)
    }

    fun track(event: String, vararg properties: AnalyticProperty) {
        val builder = PropertiesBuilder()
        for (property in properties) {
            builder.put(property.key, property.description)
        }

        track(event, builder)
    }

    fun track(event: String, vararg properties: Pair<String, Any?>) {
        val builder = PropertiesBuilder()
        for (property in properties) {
            // Each value picks the put overload for its runtime type; a value of any other type,
            // such as a Double, adds no entry.
            when (val value = property.second) {
                is Boolean -> builder.put(property.first, value)
                is Int -> builder.put(property.first, value)
                is Long -> builder.put(property.first, value)
                is Float -> builder.put(property.first, value)
                is String,
                null -> builder.put(property.first, value)
            }
        }

        track(event, builder)
    }

    fun track(event: String, properties: List<AnalyticProperty> = emptyList()) {
        val builder = PropertiesBuilder()
        properties.forEach {
            builder.put(it.key, it.description)
        }

        track(event, builder)
    }

    @JvmName("trackToProjects")
    fun trackToProjects(event: String, projectNames: List<AnalyticsProjectName>) {
        // Sends the event with no properties to the given projects.
        track(event, PropertiesBuilder(), projectNames)
    }

    fun track(event: String, eventProperties: PropertiesBuilder) {
        // Funnels every property-only overload into the open track with no project names.
        track(event, eventProperties, emptyList())
    }

    /**
     * The form the event classes use for events whose properties are listed in the schema; it is
     * sent like any other event.
     */
    fun trackValidated(event: String, eventProperties: PropertiesBuilder) {
        track(event, eventProperties)
    }

}
