/*
 * Checks ShareLinkActionsViewModel over a UserManagerShareLinkDispenser. Each tap is tracked as a
 * SHARE LINK ACTION TAP event with the contacts tab source; copy and external-app taps publish an
 * action holding the link tagged with their share method; with no link a copy tap publishes
 * nothing while the share sheet still opens.
 */
package co.prisator.invites.share.ui

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.common.utils.PackageUtils
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.invites.ShareLinkShareMethod
import co.prisator.invites.UserManagerShareLinkDispenser
import co.prisator.invites.experiments.InvitesFeatureManager
import co.prisator.invites.share.domain.DefaultAvailableShareAppsUseCase
import co.prisator.invites.share.domain.ExternalApp
import co.prisator.invites.share.domain.ShareInviteRequest
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareLinkActionsViewModelTest {

    /**
     * Keeps every tracked event in order so the whole list can be compared.
     */
    private class RecordingTracker : AnalyticTracker {
        override val trackedAnalyticEvents = mutableListOf<TrackedAnalyticEvent>()
        override fun track(analyticEvent: AnalyticEvent) {
            trackedAnalyticEvents.add(TrackedAnalyticEvent(analyticEvent))
        }
    }

    /** Built as the invite component builds it, over the tell-a-friend link of the user manager. */
    private fun viewModel(link: String?, tracker: AnalyticTracker, installed: Set<String>): ShareLinkActionsViewModel {
        val userManager = mockk<UserManagerIntf>()
        every { userManager.getShareLink(ShareLinkChannel.TELL_A_FRIEND) } returns link
        val featureManager = object : InvitesFeatureManager {
            override fun isVerboseLoggingCleanupEnabled() = false
        }
        val packages = object : PackageUtils {
            // Only package names in installed count as installed; SMS handling is reported as
            // unavailable.
            override fun isAppInstalled(packageName: String) = packageName in installed
            override fun canHandleSMS() = false
        }
        return ShareLinkActionsViewModel(
            shareLinkSource = Properties.ShareLinkSource.CONTACTS_TAB,
            shareSheetSource = Properties.ShareSheetSource.PEOPLE_TAB,
            shareLinkDispenser = UserManagerShareLinkDispenser(
                ShareLinkChannel.TELL_A_FRIEND, userManager, featureManager, Dispatchers.Unconfined
            ),
            analyticTracker = tracker,
            availableShareAppsUseCase = DefaultAvailableShareAppsUseCase(packages),
        )
    }

    /**
     * The data of the action state's current value, or null when no action has been published.
     */
    private fun ShareLinkActionsViewModel.lastAction() = action.stateFlow.value?.data

    @Test
    fun tapsAreTrackedAndActOnTheLinkTaggedForTheirWayOfSharing() {
        val tracker = RecordingTracker()
        val viewModel = viewModel("https://links.example/S/abc", tracker, installed = setOf("com.whatsapp"))

        // Only the WhatsApp package is installed, so only that app is offered.
        assertEquals(setOf(ExternalApp.WhatsApp), viewModel.getAvailableShareApps())

        viewModel.onCopyLinkClicked()
        assertEquals(
            ShareLinkActionsViewModel.Action.CopyLink(
                "https://links.example/S/abc?share_method=${ShareLinkShareMethod.CopyLinkButton.value}"
            ),
            viewModel.lastAction(),
        )

        viewModel.onExternalAppClicked(ExternalApp.WhatsApp)
        val launch = viewModel.lastAction() as ShareLinkActionsViewModel.Action.LaunchExternalApp
        assertEquals(ExternalApp.WhatsApp, launch.app)
        // The message is the link tagged with the Whatsapp share method.
        assertEquals("https://links.example/S/abc?share_method=${ShareLinkShareMethod.Whatsapp.value}", launch.message)
        // The fallback request carries the share sheet source given at construction.
        assertEquals(Properties.ShareSheetSource.PEOPLE_TAB, launch.fallbackRequest.source)

        // The CONTACTS_TAB link source is tracked as "contacts tab", one event per tap, in tap
        // order.
        assertEquals(
            listOf(
                TrackedAnalyticEvent("SHARE LINK ACTION TAP", mapOf("ShareLinkAction" to "copy link", "Source" to "contacts tab")),
                TrackedAnalyticEvent("SHARE LINK ACTION TAP", mapOf("ShareLinkAction" to "share via whatsapp", "Source" to "contacts tab")),
            ),
            tracker.trackedAnalyticEvents,
        )
    }

    @Test
    fun withoutALinkCopyingDoesNothingButTheShareSheetStillOpens() {
        val tracker = RecordingTracker()
        // The user manager returns no link and no apps are installed.
        val viewModel = viewModel(null, tracker, installed = emptySet())

        viewModel.onCopyLinkClicked()
        // With no link the copy tap publishes no action, yet the tap is still tracked once.
        assertNull(viewModel.lastAction())
        assertEquals(1, tracker.trackedAnalyticEvents.size)

        viewModel.onShareSheetClicked()
        // The share sheet request holds only the PEOPLE_TAB source.
        assertEquals(
            ShareLinkActionsViewModel.Action.ShowShareSheet(ShareInviteRequest(source = Properties.ShareSheetSource.PEOPLE_TAB)),
            viewModel.lastAction(),
        )
    }
}
