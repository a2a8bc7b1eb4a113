/*
 * Records analytics events; the V2 overload unwraps them and forwards to track(AnalyticEvent).
 */
package co.prisator.analyticschema

interface AnalyticTracker {
    val trackedAnalyticEvents: List<TrackedAnalyticEvent>
    fun track(analyticEvent: AnalyticEventV2) {
        track(analyticEvent.event)
    }
    fun track(analyticEvent: AnalyticEvent)
}
