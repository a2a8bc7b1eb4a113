/*
 * Adapts SectionContent into a lazy list item. The section, the set of currently selected members
 * and the event callback are captured at construction. All three are forwarded unchanged when
 * Compose invokes the item, so nothing is filtered or copied here.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.domain.ProPlanMember
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel.Event
import kotlin.Unit

internal class SectionContentItem(
    private val section: ProPlanManagementSection,
    private val selectedMembers: Set<ProPlanMember>,
    private val onEvent: (Event) -> Unit,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        SectionContent(
            section = section,
            selectedMembers = selectedMembers,
            onEvent = onEvent
        )
    }
}
