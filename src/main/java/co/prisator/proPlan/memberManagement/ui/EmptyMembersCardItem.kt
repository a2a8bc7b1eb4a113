/*
 * Wraps EmptyMembersCard as a lazy list item. The section and event callback are captured at
 * construction and passed through unchanged when Compose invokes it.
 */
package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel.Event
import kotlin.Unit

internal class EmptyMembersCardItem(
    private val section: ProPlanManagementSection,
    private val onEvent: (Event) -> Unit,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        EmptyMembersCard(section = section, onEvent = onEvent)
    }
}
