/*
 * Checks that the phone-entry UI model shows and hides its dialog flag as the button, confirm and
 * cancel are called. It also checks that the model passes a confirmed phone to the listener set
 * with setOnConfirmListener. Each show, OK and cancel is reported to the tracker with the referrer
 * given at construction. A hand-written tracker keeps every event in call order, so the test can
 * compare names and properties after the whole sequence.
 */
package co.prisator.phone

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.marcopolo.analytics.AnalyticSchema
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterPhoneTrackingUIModelTest {
    /**
     * Appends each event it is given to a list, which keeps call order for the name comparison at
     * the end.
     */
    private val tracker = object : AnalyticTracker {
        override val trackedAnalyticEvents = mutableListOf<TrackedAnalyticEvent>()
        override fun track(analyticEvent: AnalyticEvent) {
            trackedAnalyticEvents += TrackedAnalyticEvent(analyticEvent)
        }
    }

    @Test
    fun theDialogOpensTracksWithItsReferrerAndHandsOnTheConfirmedPhone() {
        val confirmed = mutableListOf<NormalizedPhone>()
        val model = EnterPhoneTrackingUIModel(tracker, AnalyticSchema.Properties.AddByPhoneDialogReferrer.NEW_CHAT)
        model.setOnConfirmListener { confirmed += it }

        model.onEnterPhoneButtonClick()
        assertTrue(model.showEnterPhoneDialog.value)
        // The tracked names hold exactly one SHOW although the button is clicked twice, so the
        // show event comes from this call rather than from the click.
        model.onEnterPhoneAppear()
        model.onEnterPhoneConfirm(NormalizedPhone("+12125551234"))
        assertFalse(model.showEnterPhoneDialog.value)
        // This reopening has no onEnterPhoneAppear call, so no second SHOW event is expected; only
        // the cancel is tracked.
        model.onEnterPhoneButtonClick()
        model.onEnterPhoneCancel()
        assertFalse(model.showEnterPhoneDialog.value)

        // Only the confirm hands a phone to the listener, and cancel adds nothing, so exactly one
        // phone is recorded.
        assertEquals(listOf(NormalizedPhone("+12125551234")), confirmed)
        assertEquals(
            listOf("ADD BY PHONE DIALOG SHOW", "ADD BY PHONE DIALOG OK", "ADD BY PHONE DIALOG CANCEL"),
            tracker.trackedAnalyticEvents.map { it.name }
        )
        // The NEW_CHAT referrer must appear as the property value "new chat" on every tracked
        // event, not just the first.
        assertTrue(tracker.trackedAnalyticEvents.all { it.properties["AddByPhoneDialogReferrer"] == "new chat" })
    }
}
