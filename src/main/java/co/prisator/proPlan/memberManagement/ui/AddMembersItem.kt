/*
 * Renders the add-members button for one section as a lazy list item, and turns each click into an
 * OnAddMemberButtonClicked event sent to the screen's event handler.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel.Event
import co.prisator.proPlan.memberManagement.ui.widgets.AddMembersButton
import kotlin.Unit

internal class AddMembersItem(
    private val section: ProPlanManagementSection,
    private val onEvent: (Event) -> Unit
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        // The button is enabled only while the section's maximumSeatCountExceeded flag is false.
        AddMembersButton(
            enabled = !section.maximumSeatCountExceeded,
            onClick = { onEvent(Event.OnAddMemberButtonClicked) }
        )
    }
}
