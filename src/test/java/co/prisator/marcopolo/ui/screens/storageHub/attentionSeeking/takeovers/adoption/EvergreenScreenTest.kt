/*
 * Renders EvergreenScreen in a Compose test activity with a real key-value store, a
 * shared-preferences takeover tracker and an in-memory analytics tracker. It then taps the
 * screen's buttons and checks what the view model emits and stores. Each test calls showScreen
 * first, because it sets the content and fetches the same view model instance the screen uses.
 * Every test follows the same order: click, wait for idle, then read the action flow and the
 * stores.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.compose.EvergreenScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EvergreenScreenTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so it is created on first use and then shared by the factory and the assertions; the
     * test reads back exactly what the view model wrote.
     */
    private val preferences by lazy { PlatformKeyValueStore(context) }
    private val takeoverTracker by lazy {
        // Backed by the shared preferences file named takeovers, whose scoped view later reports
        // the dismissal.
        TakeoverDidAppearTracker(context.getSharedPreferences("takeovers", Context.MODE_PRIVATE))
    }
    /**
     * Events land here in call order; trackedAnalyticEvents wraps each one anew on every read.
     */
    private val tracked = mutableListOf<AnalyticEvent>()
    private val tracker = object : AnalyticTracker {
        override val trackedAnalyticEvents: List<TrackedAnalyticEvent> get() = tracked.map { TrackedAnalyticEvent(it) }
        override fun track(analyticEvent: AnalyticEvent) {
            tracked += analyticEvent
        }
    }
    /**
     * The referrer is PUSH, and this one factory instance goes both to the screen and to
     * ViewModelProvider in showScreen.
     */
    private val factory by lazy {
        StorageEvergreenTakeoverViewModelFactory(
            AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer.PUSH,
            tracker,
            preferences,
            takeoverTracker,
        )
    }

    private fun showScreen(): StorageEvergreenTakeoverViewModel {
        composeRule.setContent { EvergreenScreen(factory) }
        // Lets composition and its first effects settle before the view model is fetched.
        composeRule.waitForIdle()
        // The screen's view model belongs to the activity, so the same provider hands it back.
        return ViewModelProvider(composeRule.activity, factory)[StorageEvergreenTakeoverViewModel::class.java]
    }

    @Test
    fun upgradeOpensThePickPlanScreenAndLeavingEnablesTheTooltip() = runBlocking {
        val viewModel = showScreen()

        composeRule.onNodeWithText(context.getString(R.string.storage_adoption_upgrade)).performClick()
        composeRule.waitForIdle()
        // first() suspends until the action flow yields a value, so the test waits here inside
        // runBlocking.
        assertEquals(
            StorageEvergreenTakeoverViewModel.Action.PresentPickPlanScreen(
                AnalyticSchema.Properties.SubPlusOfferReferrer.EVERGREEN_TAKEOVER
            ),
            viewModel.action.first(),
        )

        // Pausing is what writes the tooltip flag, which is read back from the same store the
        // factory was given.
        viewModel.onPause()
        assertTrue(preferences.getBoolean("CAN_SHOW_STORAGE_ADOPTION_PHASE_1_TOOLTIP", false))
    }

    @Test
    fun reviewingTrashLeavesTheTooltipFlagAlone() = runBlocking {
        val viewModel = showScreen()

        composeRule.onNodeWithText(context.getString(R.string.storage_adoption_review_polos_in_trash)).performClick()
        composeRule.waitForIdle()
        assertEquals(
            StorageEvergreenTakeoverViewModel.Action.ShowTrashOverview(
                AnalyticSchema.Properties.GlobalTrashScreenReferrer.EVERGREEN_TAKEOVER
            ),
            viewModel.action.first(),
        )

        viewModel.onPause()
        // This uses contains rather than getBoolean because the key must be absent, which also
        // rules out a stored false.
        assertFalse(preferences.contains("CAN_SHOW_STORAGE_ADOPTION_PHASE_1_TOOLTIP"))
    }

    @Test
    fun closingRecordsTheDismissalAndEmitsDismiss() = runBlocking {
        val viewModel = showScreen()

        composeRule.onNodeWithContentDescription(context.getString(R.string.close)).performClick()
        composeRule.waitForIdle()

        assertTrue(takeoverTracker.scoped(TakeoverTrackerKey.STORAGE_EVERGREEN).hasAlreadyBeenDismissed)
        val dismiss = AnalyticSchema.StorageEvergreen.TakeoverDismiss(AnalyticSchema.Properties.StorageCampaign.EVERGREEN).event
        // Events are compared by their event strings, not by object equality.
        assertTrue(tracked.any { it.asEventString == dismiss.asEventString })
        assertEquals(StorageEvergreenTakeoverViewModel.Action.Dismiss, viewModel.action.first())
    }
}
