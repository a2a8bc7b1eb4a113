/*
 * Draws one member row of a section as a lazy list item, followed by a divider inset from the
 * start edge unless the member is the section's last. The row gets the selected-member set and
 * event callback unchanged. Float heights become dp here.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.secondaryText
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.domain.ProPlanMember
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel.Event
import kotlin.Unit

internal class SectionMemberItem(
    private val member: ProPlanMember,
    private val selectedMembers: Set<ProPlanMember>,
    private val onEvent: (Event) -> Unit,
    private val memberHeight: Float,
    private val index: Int,
    private val section: ProPlanManagementSection,
    private val dividerHeight: Float
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        ProPlanMemberRow(
            member = member,
            selectedMembers = selectedMembers,
            onEvent = onEvent,
            height = memberHeight.dp
        )
        // Inset divider after every member except the last one
        if (index < section.members.size - 1) {
            // With 3 members, indexes 0 and 1 get this divider and index 2 does not. This only
            // holds if index is the member's position in section.members.
            HorizontalDivider(
                modifier = Modifier.padding(start = 72.dp),
                thickness = dividerHeight.dp,
                color = DesignKitTheme.colorScheme.secondaryText.copy(alpha = 0.2f)
            )
        }
    }
}
