/*
 * A do-nothing analytics tracker: track ignores every event, and trackedAnalyticEvents is always
 * an empty list.
 */
package co.prisator.monetization_ui.mocks

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.common.logging.LogProducer

class MockAnalyticTracker : AnalyticTracker, LogProducer {
    override val trackedAnalyticEvents: List<TrackedAnalyticEvent> = emptyList()
    override fun track(analyticEvent: AnalyticEvent) = Unit
}
