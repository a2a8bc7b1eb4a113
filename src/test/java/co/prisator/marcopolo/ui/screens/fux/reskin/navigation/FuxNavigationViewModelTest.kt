/*
 * Checks that handling the account-collision deep link tracks a single VERIFY SUCCESS event whose
 * properties do not hold the link's token. The key-value store mock puts the saved flow progress
 * at the collision email-sent destination, and the email check always succeeds, so the view model
 * takes its success path.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCase
import io.mockk.every
import io.mockk.mockk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FuxNavigationViewModelTest {
    @Test
    fun theCollisionDeeplinkTokenIsNotSentToAnalytics() {
        val token = "secret-verification-token"
        val tracked = mutableListOf<AnalyticEvent>()
        // A tracker that keeps every event in a list, so the test can read their slugs and
        // property maps.
        val tracker = object : AnalyticTracker {
            override val trackedAnalyticEvents: List<TrackedAnalyticEvent> get() = emptyList()
            override fun track(analyticEvent: AnalyticEvent) { tracked += analyticEvent }
        }
        val preferences = mockk<KeyValueStore>(relaxed = true) {
            // The saved route places the flow at the email-sent step. For any other key, the
            // relaxed mock returns default values.
            every { getString("REENTRANT_FUX_PROGRESS") } returns FuxNavDestination.FuxAccountCollisionEmailSentDestination("").route
            every { getString("MASKED_EMAIL") } returns "a***@example.com"
        }
        val checkIfEmailVerified = object : CheckIfEmailVerifiedUseCase {
            // The check always reports the email as verified, with no error, whatever token it
            // receives.
            override suspend fun invoke(token: String?) = Result.success(CheckIfEmailVerifiedUseCase.Response(true, "NO_ERROR"))
        }
        val viewModel = FuxNavigationViewModel(SavedStateHandle(), preferences, checkIfEmailVerified, tracker)

        viewModel.handleAccountCollisionDeeplink(token)
        // Idling the main looper lets the work started by the deep link finish before the events
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("VERIFY SUCCESS"), tracked.map { it.slug })
        // containsValue looks at the map's values only. On failure, the message prints the whole
        // property map.
        assertFalse(tracked.single().propertyMap.toString(), tracked.single().propertyMap.containsValue(token))
    }
}
