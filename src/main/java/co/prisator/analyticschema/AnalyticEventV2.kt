/*
 * Lets an event type supply the AnalyticEvent that a tracker records.
 */
package co.prisator.analyticschema

/**
 * ref:[AnalyticEvent]
 */
interface AnalyticEventV2 {
    val event: AnalyticEvent
}
