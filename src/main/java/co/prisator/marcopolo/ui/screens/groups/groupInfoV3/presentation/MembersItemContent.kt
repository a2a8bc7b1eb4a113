/*
 * Fills one lazy list item with the members card, reading member rows, the modify-access flag and
 * the visibility state from State during invoke. Any change to these recomposes the card. Member,
 * add-member and group-link clicks each call their own view model handler.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupInfoVisibilityState
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupMember

internal class MembersItemContent(
    private val viewModel: GroupInfoScreenViewModelV3,
    private val memberRows: State<List<GroupMember>>,
    private val hasModifyGroupAccess: State<Boolean>,
    private val visibilityState: State<GroupInfoVisibilityState>
) {

    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // Reading the value inside the composable subscribes this item to row changes; the local
        // has the same name as the property.
        val memberRows = this.memberRows.value
        MembersSectionCard(
            memberRows = memberRows,
            onMemberClicked = { userId -> viewModel.onMemberClicked(userId) },
            hasModifyGroupAccess = hasModifyGroupAccess.value,
            visibilityState = visibilityState.value,
            onAddMemberClicked = { viewModel.onAddMemberClicked() },
            onGroupLinkClicked = { viewModel.onGroupLinkClicked() }
        )
    }
}
