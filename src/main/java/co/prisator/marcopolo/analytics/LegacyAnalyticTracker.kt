/*
 * Defines how analytics events are tracked, with properties given as AnalyticProperty objects,
 * key/value pairs or a PropertiesBuilder, optionally sent to named projects. trackOnce and
 * hasTracked cover one-time events. PropertiesBuilder collects values into a JSONObject through
 * chainable put calls. Each put logs and skips any value JSONObject rejects instead of throwing.
 * build returns the collected object.
 */
package co.prisator.marcopolo.analytics

import co.prisator.common.utils.log
import co.prisator.hbmx.mp.AnalyticsProjectName
import co.prisator.marcopolo.utils.asNonNullJson
import org.json.JSONException
import org.json.JSONObject

interface LegacyAnalyticTracker {
    fun track(event: String, vararg properties: AnalyticProperty)
    fun track(event: String, eventProperties: PropertiesBuilder)
    fun track(event: String, vararg properties: Pair<String, Any?>)
    fun track(event: String, eventProperties: PropertiesBuilder, projectNames: List<AnalyticsProjectName>)

    fun track(
        event: String,
        properties: List<AnalyticProperty> = emptyList(),
    )

    fun trackOnce(
        event: String,
        vararg properties: AnalyticProperty,
    )

    fun trackOnce(
        event: String,
        eventProperties: PropertiesBuilder = PropertiesBuilder(),
        projectNames: List<AnalyticsProjectName> = listOf(),
    )

    fun hasTracked(event: String): Boolean

    /**
     * Open, so subclasses can extend the builder, for example to prefill properties.
     */
    open class PropertiesBuilder() {
        /**
         * Starts empty. The map constructor replaces it wholesale, and every other constructor
         * adds one entry through put.
         */
        private var _props: JSONObject = JSONObject()

        constructor(initialValues: Map<String, String?>) : this() {
            _props = initialValues.asNonNullJson()
        }

        constructor(
            key: String,
            value: Boolean,
        ) : this() {
            put(key, value)
        }

        constructor(
            key: String,
            value: Int,
        ) : this() {
            put(key, value)
        }

        constructor(
            key: String,
            value: Long,
        ) : this() {
            put(key, value)
        }

        constructor(
            key: String,
            value: String?,
        ) : this() {
            put(key, value)
        }

        constructor(
            key: String,
            value: Float,
        ) : this() {
            put(key, value)
        }

        fun put(
            key: String,
            value: Boolean,
        ): PropertiesBuilder {
            try {
                _props.put(key, value)
            } catch (error: JSONException) {
                log.warn("Error constructing event properties")
            }
            return this
        }

        fun put(
            key: String,
            value: Int,
        ): PropertiesBuilder {
            try {
                _props.put(key, value)
            } catch (error: JSONException) {
                log.warn("Error constructing event properties")
            }
            return this
        }

        fun put(
            key: String,
            value: Long?,
        ): PropertiesBuilder {
            try {
                // With org.json on Android, putting a null value removes any existing mapping for
                // the key rather than storing null. A null Long, Float or String therefore clears
                // that key.
                _props.put(key, value)
            } catch (error: JSONException) {
                log.warn("Error constructing event properties")
            }
            return this
        }

        fun put(
            key: String,
            value: Float?,
        ): PropertiesBuilder {
            try {
                // The Float is widened to Double. NaN or infinite values make JSONObject throw, so
                // the key is left unchanged and only a warning is logged.
                _props.put(key, value?.toDouble())
            } catch (error: JSONException) {
                log.warn("Error constructing event properties")
            }
            return this
        }

        fun put(
            key: String,
            value: String?,
        ): PropertiesBuilder {
            try {
                _props.put(key, value)
            } catch (error: JSONException) {
                log.warn("Error constructing event properties")
            }
            return this
        }

        /**
         * Stores the property's description as the value under its key.
         */
        fun put(property: AnalyticProperty) = put(property.key, property.description)

        /**
         * Returns the builder's own JSONObject, not a copy, so later put calls also change an
         * object that was already built.
         */
        fun build() = _props
    }
}
