/*
 * Holds an event name and its properties, taken from an AnalyticEvent by the secondary
 * constructor.
 */
package co.prisator.analyticschema

data class TrackedAnalyticEvent(val name: String, val properties: Map<String, Any?>) {
    constructor(analyticEvent: AnalyticEvent) : this(analyticEvent.asEventString, analyticEvent.propertyMap)
}
