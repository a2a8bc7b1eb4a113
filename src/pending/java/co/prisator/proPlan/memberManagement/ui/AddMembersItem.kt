package co.prisator.proPlan.memberManagement.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementScreenViewModel.Event
import co.prisator.proPlan.memberManagement.ui.widgets.AddMembersButton
import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * Lazy-list item that draws the add-members button for one section.
 */
internal class AddMembersItem(
    private val section: ProPlanManagementSection,
    private val onEvent: (Event) -> Unit
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        item: LazyItemScope,
        composer: Composer?,
        changed: Int
    ) {
        // Disabled while the section reports its maximum seat count exceeded. A click sends
        // OnAddMemberButtonClicked to onEvent.
        AddMembersButton(
            enable = !section.maximumSeatCountExceeded,
            onClick = { onEvent(Event.OnAddMemberButtonClicked) }
        )
    }
}
