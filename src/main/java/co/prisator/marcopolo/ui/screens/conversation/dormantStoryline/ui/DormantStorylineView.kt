/*
 * Hooks the dormant storyline Compose content into the fragment binding and turns the view model's
 * state into one of several views. configure hides the compose view unless both the view model and
 * the cell exist. The composable collects the state flow while the lifecycle allows and sends each
 * tap back to the view model. Previews build a real view model over mock use cases so each state
 * can be shown.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.designsystem.EmptyView
import co.prisator.marcopolo.databinding.StorylineFragmentBinding
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCell
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineConversation
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineMockUseCases
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.groupMock
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.oneOnOneMock
import co.prisator.monetization.mocks.MockSubscriptionFeaturesUseCases

/**
 * Handles connecting [StorylineFragment] to [DormantStorylineViewModel].
 */
internal object DormantStorylineView {
    /**
     * Both arguments are nullable. If either is missing, the compose view is set to GONE and no
     * content is set.
     */
    fun configure(
        binding: StorylineFragmentBinding,
        viewModel: DormantStorylineViewModel?,
        secondsAlbumStorylineCell: SecondsAlbumStorylineCell?
    ) {
        if (viewModel == null || secondsAlbumStorylineCell == null) {
            binding.dormantStorylineComposeView.visibility = View.GONE
        } else {
            // The non-null view model and cell are captured here, and the composable keeps reading
            // state from this same view model.
            binding.dormantStorylineComposeView.setContent {
                DormantStorylineView(
                    viewModel = viewModel,
                    secondsAlbumStorylineCell = secondsAlbumStorylineCell
                )
            }
        }
    }
}

@Composable
fun DormantStorylineView(
    viewModel: DormantStorylineViewModel,
    secondsAlbumStorylineCell: SecondsAlbumStorylineCell,
) {
    // collectAsStateWithLifecycle stops collecting when the lifecycle drops below its active
    // state, and each new state value recomposes this when.
    when (val state = viewModel.state.collectAsStateWithLifecycle().value) {
        is DormantStorylineViewModel.State.EverythingInArchive -> {
            // The archive and trash branches wire the same storage hub and seconds callbacks and
            // differ only in the view they render.
            DormantStorylineEverythingInArchiveView(
                data = state.stateData,
                secondsAlbumStorylineCell = secondsAlbumStorylineCell,
                onStorageHubButtonTapped = { viewModel.storageHubButtonTapped() },
                onSecondsViewTapped = { viewModel.secondsViewTapped() },
            )
        }
        is DormantStorylineViewModel.State.EverythingInTrash -> {
            DormantStorylineEverythingInTrashView(
                data = state.stateData,
                secondsAlbumStorylineCell = secondsAlbumStorylineCell,
                onStorageHubButtonTapped = { viewModel.storageHubButtonTapped() },
                onSecondsViewTapped = { viewModel.secondsViewTapped() },
            )
        }
        is DormantStorylineViewModel.State.EverythingRemoved -> {
            // The removed state offers an upgrade action in place of the storage hub button.
            DormantStorylineEverythingRemovedView(
                data = state.stateData,
                secondsAlbumStorylineCell = secondsAlbumStorylineCell,
                onUpgradeTapped = { viewModel.upgradeButtonTapped() },
                onSecondsViewTapped = { viewModel.secondsViewTapped() },
            )
        }
        is DormantStorylineViewModel.State.Deletable -> {
            // Only the delete callback is passed; this view gets no state data and no seconds
            // cell.
            DormantStorylineDeletableView(
                onDeleteTapped = {
                    viewModel.deleteChatButtonTapped()
                },
            )
        }

        DormantStorylineViewModel.State.None -> {
            // do not display any view
            EmptyView()
        }
    }
}

/**
 * Builds a view model over the given mock use cases with a Basic subscription tier and no
 * analytics tracker, then renders it like production code does.
 */
@Composable
private fun CreateDebugPreviewInstance(
    useCases: DormantStorylineMockUseCases,
    conversation: DormantStorylineConversation,
) {
    val viewModel = DormantStorylineViewModel(
        useCases = useCases,
        subscriptionFeaturesUseCases = MockSubscriptionFeaturesUseCases(SubscriptionTier.Basic),
        analyticTracker = null,
    )
    // The conversation is set before the first render, so the state collected below comes from
    // this conversation.
    viewModel.setConversation(conversation)
    DormantStorylineView(
        viewModel = viewModel,
        secondsAlbumStorylineCell = SecondsAlbumStorylineCell(context = LocalContext.current),
    )
}

@Preview
@Composable
private fun EverythingInArchiveNoSeconds1On1() {
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosInArchive = true
        },
        conversation = DormantStorylineConversation.oneOnOneMock,
    )
}

@Preview
@Composable
private fun EverythingInArchiveWithSeconds1On1() {
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosInArchive = true
            hasSeconds = true
        },
        conversation = DormantStorylineConversation.oneOnOneMock,
    )
}

@Preview
@Composable
private fun EverythingInArchiveNoSecondsGroup() {
    // With the group mock the cell is never embedded, because the builder shows it only for
    // one-on-one chats that have seconds.
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosInArchive = true
        },
        conversation = DormantStorylineConversation.groupMock,
    )
}

@Preview
@Composable
private fun EverythingInTrashNoSeconds1On1() {
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosInTrash = true
        },
        conversation = DormantStorylineConversation.oneOnOneMock,
    )
}

@Preview
@Composable
private fun EverythingInTrashWithSeconds1On1() {
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosInTrash = true
            hasSeconds = true
        },
        conversation = DormantStorylineConversation.oneOnOneMock,
    )
}

@Preview
@Composable
private fun EverythingInTrashNoSecondsGroup() {
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosInTrash = true
        },
        conversation = DormantStorylineConversation.groupMock,
    )
}

@Preview
@Composable
private fun AllPolosRemovedNoSeconds1On1() {
    // The permanently removed flag leads to the view with the upgrade action, not the storage hub
    // button.
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosPermanentlyRemoved = true
        },
        conversation = DormantStorylineConversation.oneOnOneMock,
    )
}

@Preview
@Composable
private fun AllPolosRemovedWithSeconds1On1() {
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosPermanentlyRemoved = true
            hasSeconds = true
        },
        conversation = DormantStorylineConversation.oneOnOneMock,
    )
}

@Preview
@Composable
private fun AllPolosRemovedNoSecondsGroup() {
    CreateDebugPreviewInstance(
        useCases = DormantStorylineMockUseCases().apply {
            areAllPolosPermanentlyRemoved = true
        },
        conversation = DormantStorylineConversation.groupMock,
    )
}

@Preview
@Composable
private fun Deletable() {
    // Only isConversationDeletable is set, so this preview shows the delete view and no storage
    // flags.
    CreateDebugPreviewInstance(
            useCases = DormantStorylineMockUseCases().apply {
                isConversationDeletable = true
            },
    conversation = DormantStorylineConversation.oneOnOneMock,
    )
}
