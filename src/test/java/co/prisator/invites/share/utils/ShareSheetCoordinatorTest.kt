/*
 * Checks ShareSheetCoordinator and InviteShareSheetBroadcastReceiver under Robolectric, with an
 * application that exposes a recording tracker. With a link, a request for one known contact
 * starts a chooser for result around an SMS intent with a personalized message, calls the
 * request's appear callback and tracks two events; with no link nothing starts and nothing is
 * tracked. The receiver turns the picked component and the ordinals in its intent into one SHARE
 * SHEET SELECT event, and adds none for an empty intent.
 */
package co.prisator.invites.share.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import co.prisator.analyticschema.AnalyticComponentHost
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.invites.R
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.invites.UserManagerShareLinkDispenser
import co.prisator.invites.data.InviteMessageFormatter
import co.prisator.invites.experiments.InvitesFeatureManager
import co.prisator.invites.share.domain.DirectInviteTarget
import co.prisator.invites.share.domain.InviteRecipient
import co.prisator.invites.share.domain.ShareInviteRequest
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.analytics.PlaybackAnalytics
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Records each tracked event in order; AnalyticsTestApplication below exposes one through its
 * component.
 */
class RecordingTracker : AnalyticTracker {
    override val trackedAnalyticEvents = mutableListOf<TrackedAnalyticEvent>()
    override fun track(analyticEvent: AnalyticEvent) {
        trackedAnalyticEvents.add(TrackedAnalyticEvent(analyticEvent))
    }
}

/** An application that hands out the analytics component, as the app's Application does. */
class AnalyticsTestApplication : android.app.Application(), AnalyticComponentHost {
    val tracker = RecordingTracker()
    /**
     * The receiver check reads its event from this application's tracker.
     */
    override val analyticComponent: AnalyticComponentIntf = object : AnalyticComponentIntf {
        override val analyticTracker: AnalyticTracker = tracker
        // Playback analytics does nothing; only the tracker matters here.
        override val playbackAnalytics: PlaybackAnalytics = object : PlaybackAnalytics {
            override fun onMuteTap(referrer: Properties.MuteReferrer) = Unit
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = AnalyticsTestApplication::class)
class ShareSheetCoordinatorTest {

    /**
     * Wires a coordinator to a tell-a-friend dispenser over a user manager mock that returns the
     * given link.
     */
    private fun coordinator(activity: Activity, link: String?, tracker: AnalyticTracker): ShareSheetCoordinator {
        val userManager = mockk<UserManagerIntf>()
        every { userManager.getShareLink(ShareLinkChannel.TELL_A_FRIEND) } returns link
        val dispenser = UserManagerShareLinkDispenser(
            ShareLinkChannel.TELL_A_FRIEND,
            userManager,
            object : InvitesFeatureManager {
                override fun isVerboseLoggingCleanupEnabled() = false
            },
            Dispatchers.Unconfined,
        )
        return ShareSheetCoordinator(activity, dispenser, InviteMessageFormatter(activity), tracker)
    }

    @Test
    fun inviteToOneKnownContactOpensTheirMessagesWithAPersonalMessage() {
        // A fully set-up activity, so the activity it starts can be read from its shadow.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tracker = RecordingTracker()
        var appeared = false
        val request = ShareInviteRequest(
            source = Properties.ShareSheetSource.INVITE_TAB,
            directTarget = DirectInviteTarget(
                ConversationId(3L),
                listOf(InviteRecipient("+15550100", "Ann", UserXid("user-ann"))),
                ConversationCreationLocation.CONVERSATION,
            ),
            onShareSheetAppear = { appeared = true },
        )

        coordinator(activity, "https://links.example/S/abc", tracker).showShareSheet(request)

        // The chooser is started for a result, so it is read from the for-result queue.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals(activity.getString(R.string.share_link), chooser.intent.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        @Suppress("DEPRECATION")
        val share = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link the message should hold: tagged with the ShareSheet share method.
        val link = "https://links.example/S/abc?share_method=${ShareLinkShareMethod.ShareSheet.value}"
        // One known recipient gives SENDTO to an smsto address of their phone rather than a
        // generic send.
        assertEquals(Intent.ACTION_SENDTO, share.action)
        assertEquals("smsto:+15550100", share.dataString)
        assertEquals(activity.getString(R.string.personalized_invite_message, "Ann", link), share.getStringExtra(Intent.EXTRA_TEXT))
        // The same text goes into sms_body as into EXTRA_TEXT.
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra("sms_body"))
        assertTrue(appeared)
        // The sheet event comes before the invite sender event.
        assertEquals(listOf("SHARE SHEET SHOW", "INVITE SENDER SHOW"), tracker.trackedAnalyticEvents.map { it.name })
        // The second event's only list-valued property holds the recipients' xids.
        assertEquals(listOf("user-ann"), tracker.trackedAnalyticEvents[1].properties.values.filterIsInstance<List<*>>().single())
    }

    @Test
    fun noShareSheetOpensBeforeThereIsALink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tracker = RecordingTracker()

        coordinator(activity, null, tracker).showShareSheet(ShareInviteRequest(source = Properties.ShareSheetSource.INVITE_TAB))

        // With no link the coordinator starts nothing and tracks nothing.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(tracker.trackedAnalyticEvents.isEmpty())
    }

    @Test
    fun pickedAppIsReportedWithTheSourceAndAttachmentTheSheetWasOpenedWith() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<Context>()
        // Source and attachment travel as enum ordinals and are tracked by their names.
        val intent = Intent(context, InviteShareSheetBroadcastReceiver::class.java)
            .putExtra(InviteShareSheetBroadcastReceiver.EXTRA_SOURCE, Properties.ShareSheetSource.NEW_CHAT.ordinal)
            .putExtra(
                InviteShareSheetBroadcastReceiver.EXTRA_SHARE_SHEET_ATTACHMENT,
                Properties.ShareSheetAttachment.SHARE_LINK.ordinal,
            )
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"))

        InviteShareSheetBroadcastReceiver().onReceive(context, intent)
        // An intent without these extras adds no event, as the one-item list below shows.
        InviteShareSheetBroadcastReceiver().onReceive(context, Intent())

        assertEquals(
            listOf(
                TrackedAnalyticEvent(
                    "SHARE SHEET SELECT",
                    mapOf("ShareSheetSource" to "new chat", "ShareSheetAttachment" to "share link", "Type" to "whatsapp"),
                )
            ),
            (context as AnalyticsTestApplication).tracker.trackedAnalyticEvents,
        )
    }
}
