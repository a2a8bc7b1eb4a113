/*
 * Test-only AnalyticTracker that ignores every event passed to track and always reports an empty
 * list of tracked events.
 */
package co.prisator.analyticschema.mocks

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent

@StabilityInferred(parameters = 1)
@VisibleForTesting
class MockAnalyticTracker : AnalyticTracker {

  override fun track(analyticEvent: AnalyticEvent) = Unit

  override val trackedAnalyticEvents: List<TrackedAnalyticEvent> = emptyList()
}
