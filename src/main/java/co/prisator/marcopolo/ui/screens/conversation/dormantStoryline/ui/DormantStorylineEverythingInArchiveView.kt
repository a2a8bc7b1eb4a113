/*
 * Renders the dormant-storyline message for a conversation whose content is all in the archive. It
 * does this by handing the state and tap callbacks to
 * DormantStorylineEverythingInViewBuilder.Build, together with archive-specific string resources.
 * A private preview helper wraps the public view with a real SecondsAlbumStorylineCell and no-op
 * callbacks. Three previews feed it mock StateData for one-on-one and group conversations.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCell
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCellViewEntity
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineConversation
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineSecondsSubscription
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.groupMock
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.mock
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.oneOnOneMock

/**
 * Two strings are passed, one for when the user has seconds and one for when they do not. Picking
 * between them from data is left to the builder, so this view only fixes which wording applies to
 * the archive case.
 */
@Composable
fun DormantStorylineEverythingInArchiveView(
    data: DormantStorylineViewModel.StateData,
    secondsAlbumStorylineCell: SecondsAlbumStorylineCell,
    onStorageHubButtonTapped: () -> Unit,
    onSecondsViewTapped: () -> Unit,
) {
    DormantStorylineEverythingInViewBuilder.Build(
        data = data,
        secondsStringRes = R.string.dormant_storyline_everything_in_archive_with_seconds_text,
        noSecondsStringRes = R.string.dormant_storyline_everything_in_archive_text,
        secondsAlbumStorylineCell = secondsAlbumStorylineCell,
        onStorageHubButtonTapped = onStorageHubButtonTapped,
        onSecondsViewTapped = onSecondsViewTapped
    )
}

/**
 * This helper is private to its file, so the trash view can declare one with the same name without
 * a clash. The cell is built from the preview's LocalContext, and the empty lambdas make taps do
 * nothing.
 */
@Composable
private fun CreateDebugPreviewInstance(
    data: DormantStorylineViewModel.StateData
) {
    DormantStorylineEverythingInArchiveView(
        data = data,
        secondsAlbumStorylineCell = SecondsAlbumStorylineCell(LocalContext.current),
        onStorageHubButtonTapped = { },
        onSecondsViewTapped = { }
    )
}

/**
 * A null subscription is paired with the Hidden thumbnail here. The with-seconds preview instead
 * pairs the mock subscription with the mock thumbnail.
 */
@Preview
@Composable
private fun PreviewNoSeconds1On1() {
    CreateDebugPreviewInstance(
        data = DormantStorylineViewModel.StateData(
            conversation = DormantStorylineConversation.oneOnOneMock,
            secondsSubscription = null,
            showStorageUpsells = true,
            secondsThumbnailViewEntity = SecondsAlbumStorylineCellViewEntity.Hidden
        )
    )
}

@Preview
@Composable
private fun PreviewWithSeconds1On1() {
    CreateDebugPreviewInstance(
        data = DormantStorylineViewModel.StateData(
            conversation = DormantStorylineConversation.oneOnOneMock,
            secondsSubscription = DormantStorylineSecondsSubscription.mock,
            showStorageUpsells = true,
            secondsThumbnailViewEntity = SecondsAlbumStorylineCellViewEntity.mock
        )
    )
}

@Preview
@Composable
private fun PreviewNoSecondsGroup() {
    CreateDebugPreviewInstance(
        data = DormantStorylineViewModel.StateData(
            conversation = DormantStorylineConversation.groupMock,
            secondsSubscription = null,
            showStorageUpsells = true,
            secondsThumbnailViewEntity = SecondsAlbumStorylineCellViewEntity.Hidden
        )
    )
}
