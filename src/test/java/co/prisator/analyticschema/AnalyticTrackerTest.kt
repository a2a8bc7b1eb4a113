/*
 * Checks how TrackedAnalyticEvent turns an AnalyticEvent into the name and properties that get
 * recorded. It uses a tracker that only appends each converted event to a list.
 */
package co.prisator.analyticschema

import co.prisator.marcopolo.analytics.AnalyticSchema
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticTrackerTest {

    private class RecordingTracker : AnalyticTracker {
        override val trackedAnalyticEvents = mutableListOf<TrackedAnalyticEvent>()

        override fun track(analyticEvent: AnalyticEvent) {
            trackedAnalyticEvents.add(TrackedAnalyticEvent(analyticEvent))
        }
    }

    @Test
    fun schemaEventsAreTrackedAsGroupAndSlugWithNullPropertiesLeftOut() {
        val tracker = RecordingTracker()

        tracker.track(
            AnalyticSchema.TranscriptsSearch.FilterChipTap(
                AnalyticSchema.Properties.TranscriptSearchResultType.SUMMARY
            )
        )
        tracker.track(AnalyticSchema.AccessibilityCcButton.Toggle(cCButtonEnabled = true))
        tracker.track(
            AnalyticEvent(" Chat", "Sent ", false, setOf(AnalyticProject.ACTIVATION), mapOf("A" to 1, "B" to null))
        )

        // Schema events get an upper-case group-and-slug name and their schema property keys, with
        // the enum recorded as 'summary'. In the hand-built event, ' Chat' and 'Sent ' are trimmed
        // and joined by one space, the null property B is left out, and the flag and project set
        // do not appear in the recorded event.
        assertEquals(
            listOf(
                TrackedAnalyticEvent("TRANSCRIPTS SEARCH FILTER CHIP TAP", mapOf("SearchResultType" to "summary")),
                TrackedAnalyticEvent("ACCESSIBILITY CC BUTTON TOGGLE", mapOf("CCButtonEnabled" to true)),
                TrackedAnalyticEvent("Chat Sent", mapOf("A" to 1)),
            ),
            tracker.trackedAnalyticEvents,
        )
    }
}
