/*
 * Device preview of the full pro plan people tab, filled with mock members from ProPlanMocks.
 */
package co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.proPlan.mocks.ProPlanMocks

/*****************************************************************************
 * Previews
 ****************************************************************************/
@DevicePreviews
@Composable
private fun PreviewTab() {
    PreviewWrapper {
        // Sets the empty-state flag while also passing one member and ten invited members, and
        // uses a chat callback that does nothing.
        ProPlanPeopleTab(
            modifier = Modifier
                .background(DesignKitTheme.colorScheme.backgroundLight)
                .padding(16.dp),
            showPeopleEmptyState = true,
            members = listOf(ProPlanMocks.proPlanMember),
            invitedMembers = ProPlanMocks.proPlanMembers(10),
            onChatPressed = { }
        )
    }
}
