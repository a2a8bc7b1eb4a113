/*
 * Renders the black "everything removed" banner for a dormant conversation, built as a Compose row
 * from the view-model state. The chat type picks the header and description strings: a one-on-one
 * uses the other person's first name, a group gets fixed text, and a Sharecast gets neither. The
 * hasSeconds flag switches the layout between start-aligned and centred and changes the padding.
 * For a one-on-one chat it also embeds the supplied SecondsAlbumStorylineCell through AndroidView.
 * The three previews feed mock states through one helper.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCell
import co.prisator.marcopolo.ui.screens.conversation.SecondsAlbumStorylineCellViewEntity
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineConversation
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineConversation.ChatType
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.DormantStorylineSecondsSubscription
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.groupMock
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.mock
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain.oneOnOneMock

/**
 * Callers own the SecondsAlbumStorylineCell instance, and this view only configures it. The two
 * callbacks run on taps on the upgrade text and on the embedded cell.
 */
@Composable
fun DormantStorylineEverythingRemovedView(
    data: DormantStorylineViewModel.StateData,
    secondsAlbumStorylineCell: SecondsAlbumStorylineCell,
    onUpgradeTapped: () -> Unit,
    onSecondsViewTapped: () -> Unit
) {
    val type = data.conversation.type
    // A null header means no header Text is emitted, which is the Sharecast case.
    val headerText: String? = when (type) {
        is ChatType.Sharecast -> null
        is ChatType.OneOnOne -> stringResource(id = R.string.dormant_storyline_everything_removed_one_on_one, type.firstName)
        is ChatType.Group -> stringResource(id = R.string.dormant_storyline_everything_removed_group)
    }
    // Sharecast gets an empty description, so with upsells on it still shows a blank Text plus the
    // underlined link.
    val description: String = when (type) {
        is ChatType.Sharecast -> ""
        is ChatType.OneOnOne -> stringResource(id = R.string.dormant_storyline_everything_removed_description_one_on_one)
        is ChatType.Group -> stringResource(id = R.string.dormant_storyline_everything_removed_description_group)
    }
    // With hasSeconds true, text sits at the start beside the cell. Otherwise it is centred in the
    // full-width row.
    val columnAlignment = if (data.hasSeconds) Alignment.Start else Alignment.CenterHorizontally
    val textAlign = if (data.hasSeconds) TextAlign.Start else TextAlign.Center
    // Without seconds, the row's end padding of 24dp mirrors its 24dp start padding so centred
    // text stays centred. With seconds, the row has no end padding and the column adds a 16dp gap
    // before the cell.
    val endPadding = if (data.hasSeconds) 0.dp else 24.dp
    val endColumnPadding = if (data.hasSeconds) 16.dp else 0.dp
    Row(
        modifier = Modifier
            .background(Color.Black)
            .height(dimensionResource(id = R.dimen.messages_height))
            .padding(start = 24.dp, end = endPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take whatever width the optional cell leaves.
        Column(
            Modifier
                .weight(1f)
                .padding(end = endColumnPadding),
            Arrangement.Top,
            columnAlignment
        ) {
            headerText?.let {
                Text(
                    text = it,
                    color = MPColor.walter,
                    textAlign = textAlign,
                    style = MPTextStyle.medium15
                )
            }
            // The description and link share one clickable column, so a tap on either calls
            // onUpgradeTapped.
            if (data.showStorageUpsells) {
                Column(Modifier.clickable { onUpgradeTapped() }, Arrangement.Top, columnAlignment) {
                    Text(
                        text = description,
                        modifier = Modifier.padding(top = 13.dp),
                        color = MPColor.gull,
                        textAlign = textAlign,
                        style = MPTextStyle.medium11
                    )
                    Text(
                        text = stringResource(id = R.string.dormant_storyline_everything_removed_underlined_text),
                        color = MPColor.summerSky,
                        textDecoration = TextDecoration.Underline,
                        style = MPTextStyle.medium11,
                    )
                }
            }
        }
        // The cell appears only for one-on-one chats. A group with hasSeconds true still gets
        // start alignment but no cell.
        if (data.hasSeconds && type is ChatType.OneOnOne) {
            // The factory returns the caller's existing view rather than building one. The update
            // block runs after creation and again when the state it reads changes, so it reapplies
            // both the thumbnail and the click listener each time.
            AndroidView(
                factory = { secondsAlbumStorylineCell },
                update = {
                    it.configure(data.secondsThumbnailViewEntity)
                    it.viewBinding.root.setOnClickListener { onSecondsViewTapped() }
                }
            )
        }
    }
}

/**
 * Builds a cell from the preview's context and passes no-op callbacks, so the previews differ only
 * in state data.
 */
@Composable
private fun CreateDebugPreviewInstance(data: DormantStorylineViewModel.StateData) {
    val context = LocalContext.current
    val secondsAlbumStorylineCell = SecondsAlbumStorylineCell(context)
    DormantStorylineEverythingRemovedView(data, secondsAlbumStorylineCell, {}, {})
}

/**
 * A one-on-one chat with a null second argument and a Hidden thumbnail entity.
 */
@Preview
@Composable
fun NoSeconds1On1() {
    CreateDebugPreviewInstance(
        DormantStorylineViewModel.StateData(
            DormantStorylineConversation.oneOnOneMock,
            null,
            true,
            SecondsAlbumStorylineCellViewEntity.Hidden
        )
    )
}

/**
 * A one-on-one chat built from the seconds-subscription and thumbnail mocks.
 */
@Preview
@Composable
fun WithSeconds1On1() {
    CreateDebugPreviewInstance(
        DormantStorylineViewModel.StateData(
            DormantStorylineConversation.oneOnOneMock,
            DormantStorylineSecondsSubscription.mock,
            true,
            SecondsAlbumStorylineCellViewEntity.mock
        )
    )
}

@Preview
@Composable
fun NoSecondsGroup() {
    CreateDebugPreviewInstance(
        DormantStorylineViewModel.StateData(
            DormantStorylineConversation.groupMock,
            null,
            true,
            SecondsAlbumStorylineCellViewEntity.Hidden
        )
    )
}
