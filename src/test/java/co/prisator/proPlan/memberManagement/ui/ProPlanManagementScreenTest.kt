/*
 * Compose UI tests of ProPlanManagementScreen, rendered directly from mock section data with no
 * view model. The first test selects the first member. It checks that clicking the add-members
 * row, and then the remove-from-plan action, each sends its event to the onEvent callback. The
 * second test removes the seat limit and checks that the seats-used plural text appears. Both wrap
 * the screen in the design theme with LocalInspectionMode set to true.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.toast.ToastState
import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.ProPlanMocks
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProPlanManagementScreenTest {
    @get:Rule
    val composeRule = createComposeRule()

    /**
     * Resolves a string from the application context, so lookups match the text the screen
     * renders.
     */
    private fun string(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    @Test
    fun theAddMembersRowSendsItsEventAndASelectionBringsUpRemoveFromPlan() {
        val section = ProPlanMocks.proPlanManagementSection()
        // Collects every event the screen sends, so the test can check that a given one was sent,
        // in any order.
        val events = mutableListOf<ProPlanManagementScreenViewModel.Event>()
        composeRule.setContent {
            // As in previews: the top bar's trial row then takes its mock view model instead of
            // the application's pro plan component.
            CompositionLocalProvider(LocalInspectionMode provides true) {
                DesignKitTheme {
                    ProPlanManagementScreen(
                        searchQuery = "",
                        section = section,
                        selectedMembers = setOf(section.members.first()),
                        toastState = ToastState.invisible,
                        onEvent = { events += it },
                    )
                }
            }
        }

        composeRule.onNodeWithText(string(R.string.pro_plan_member_management_add_members)).performClick()
        // The events compare by equality, so this checks that the add-members event was sent at
        // least once.
        assertTrue(ProPlanManagementScreenViewModel.Event.OnAddMemberButtonClicked in events)

        composeRule.onNodeWithText(string(R.string.pro_plan_member_management_remove_from_plan)).performClick()
        assertTrue(ProPlanManagementScreenViewModel.Event.OnRemoveFromPlanClicked in events)
    }

    @Test
    fun aPlanWithoutASeatLimitShowsTheSeatsUsed() {
        // Only maxSeatCount is cleared; every other mock value stays, including seatsUsed.
        val section = ProPlanMocks.proPlanManagementSection().copy(maxSeatCount = null)
        composeRule.setContent {
            CompositionLocalProvider(LocalInspectionMode provides true) {
                DesignKitTheme {
                    ProPlanManagementScreen(
                        searchQuery = "",
                        section = section,
                        selectedMembers = emptySet(),
                        toastState = ToastState.invisible,
                        onEvent = {},
                    )
                }
            }
        }

        // The plural form is chosen by seatsUsed, and the same number is formatted into the text,
        // so the expected string matches the one the screen builds.
        val seatsUsed = ApplicationProvider.getApplicationContext<android.content.Context>().resources
            .getQuantityString(R.plurals.pro_plan_manage_seats_used, section.seatsUsed, section.seatsUsed)
        // Passes only if some node shows exactly this seats-used text.
        composeRule.onNodeWithText(seatsUsed).assertExists()
    }
}
