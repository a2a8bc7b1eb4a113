/*
 * Wraps the leave-group card as a lazy list item, using the view model's handler as the card's
 * click callback.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LeaveGroupSectionItem(
    private val viewModel: GroupInfoScreenViewModelV3,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        LeaveGroupSectionCard(
            onLeaveGroupClick = viewModel::onLeaveGroupClicked,
        )
    }
}
