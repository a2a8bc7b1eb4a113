/*
 * Adapts the family group tile to the diffable list as a view item with a fixed id, the
 * FamilyGroupInfo as its model and a layout whose root hosts Compose content. bind sets that
 * content to FamilyGroupCellV2Reskin, passing the click callbacks straight through. It also keeps
 * a swipe snap target in Compose state so the cell can reset it.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListCellFactory
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.reskin.FamilyGroupCellV2Reskin

class FamilyGroupDiffableItem(
    private val info: FamilyGroupInfo,
    private val onCellClicked: () -> Unit,
    private val onWhatToWatchClicked: () -> Unit,
    private val onMoreClicked: (view: View) -> Unit,
) : DiffableViewItem<ComposeDiffableItemBinding, FamilyGroupInfo>(
    modelId = ConversationsListCellFactory.ConversationListCellIds.CreateFamilyGroupCell.id,
    model = info,
    layoutRes = R.layout.compose_diffable_item,
) {
    /**
     * Starts null, and the only write in this class sets it back to null from onSwipe; because it
     * is Compose state, that write recomposes any content that read it.
     */
    private var snapTo: MutableState<SwipeState?> = mutableStateOf<SwipeState?>(null)
    override fun initialize(view: View): ComposeDiffableItemBinding {
        return ComposeDiffableItemBinding.bind(view)
    }

    override fun bind(viewBinding: ComposeDiffableItemBinding, position: Int) {
        // Runs on every bind and replaces the root's previous composition with content built from
        // this item's callbacks.
        viewBinding.root.setContent {
            FamilyGroupCellV2Reskin(
                onClick = onCellClicked,
                onWhatToWatchClicked = onWhatToWatchClicked,
                onViewCreated = onMoreClicked,
                onSwipe = {
                    snapTo.value = null
                },
                state = snapTo.value,
            )
        }
    }
}
