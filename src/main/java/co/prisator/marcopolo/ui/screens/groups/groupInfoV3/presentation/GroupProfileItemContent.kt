/*
 * Fills one lazy list item with the group profile card, reading the group name and modify-access
 * flag from State inside invoke. Because these reads happen during composition, the card
 * recomposes when either value changes. Name and photo edit clicks are passed straight to the view
 * model, which decides what follows.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupPhotoUseCaseV3

internal class GroupProfileItemContent(
    private val viewModel: GroupInfoScreenViewModelV3,
    private val conversationId: Long,
    private val groupPhotoUseCase: GroupPhotoUseCaseV3,
    private val groupName: State<String>,
    private val hasModifyGroupAccess: State<Boolean>,
) {

    @Composable
    fun invoke(itemScope: LazyItemScope) {
        GroupProfileSectionCard(
            groupName = groupName.value,
            hasModifyGroupAccess = hasModifyGroupAccess.value,
            onEditGroupNameClicked = { viewModel.onEditGroupNameClicked() },
            conversationId = conversationId,
            groupPhotoUseCase = groupPhotoUseCase,
            onEditPhotoClicked = { viewModel.onEditPhotoClicked() },
        )
    }
}
