/*
 * Shows the dormant-storyline message for a conversation whose content has all gone to trash. The
 * layout comes from DormantStorylineEverythingInViewBuilder.Build, and this file supplies only the
 * trash wording plus the caller's cell and callbacks. It matches the archive view except for the
 * two string resources, so a change to the builder's parameters has to be made in both. Previews
 * render through a private helper with mock StateData.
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
 * The with-seconds and without-seconds strings both come from the trash set. Swapping in the
 * archive resources would make this screen show archive text.
 */
@Composable
fun DormantStorylineEverythingInTrashView(
    data: DormantStorylineViewModel.StateData,
    secondsAlbumStorylineCell: SecondsAlbumStorylineCell,
    onStorageHubButtonTapped: () -> Unit,
    onSecondsViewTapped: () -> Unit,
) {
    DormantStorylineEverythingInViewBuilder.Build(
        data = data,
        secondsStringRes = R.string.dormant_storyline_everything_in_trash_with_seconds_text,
        noSecondsStringRes = R.string.dormant_storyline_everything_in_trash_text,
        secondsAlbumStorylineCell = secondsAlbumStorylineCell,
        onStorageHubButtonTapped = onStorageHubButtonTapped,
        onSecondsViewTapped = onSecondsViewTapped
    )
}

@Composable
private fun CreateDebugPreviewInstance(
    data: DormantStorylineViewModel.StateData
) {
    DormantStorylineEverythingInTrashView(
        data = data,
        secondsAlbumStorylineCell = SecondsAlbumStorylineCell(LocalContext.current),
        onStorageHubButtonTapped = {},
        onSecondsViewTapped = {}
    )
}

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

/**
 * In this file, only this preview sets a subscription, using
 * DormantStorylineSecondsSubscription.mock and the mock thumbnail. It is therefore the one that
 * renders the with-seconds state.
 */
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
