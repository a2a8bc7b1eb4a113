/*
 * Draws the suggested friends screen in Compose, picking a sectioned list or an empty state from
 * two values read off SuggestedFriendsViewModel. The list can hold up to three sections:
 * birthdays, recently joined and people you know, always in that order. Each section has a header
 * row and one cell per item. Taps in a cell go back to the view model as callbacks tagged with the
 * section type, so it knows which section each tap came from. The previews render the same
 * composables inside DesignKitTheme with mock data.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.reskin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightTheme
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.SuggestedFriendItem
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.Suggestions
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain.isNullOrEmpty
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsSectionType
import co.prisator.marcopolo.ui.screens.home.suggestedFriends.ui.SuggestedFriendsViewModel

@Composable
fun SuggestedFriendsScreen(
    viewModel: SuggestedFriendsViewModel,
    modifier: Modifier = Modifier,
) {
    val suggestions = viewModel.suggestions.collectValue()
    val isEmptyViewHidden = viewModel.isEmptyViewHidden.collectValue()

    // The nested scroll interop connection passes the LazyColumn's scroll deltas to a View-based
    // scrolling parent, if one hosts this composable.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(LightTheme.backgroundMedium)
                .nestedScroll(rememberNestedScrollInteropConnection()),
        contentAlignment = Alignment.TopStart,
    ) {
        // The list wins when the view model hides the empty view, even if there are no
        // suggestions. In that case the list simply renders no sections.
        if (isEmptyViewHidden || suggestions.isNullOrEmpty().not()) {
            SuggestedFriendsContent(
                suggestions = suggestions,
                onWaveClicked = viewModel::onWaveButtonClicked,
                onActionClicked = viewModel::onActionButtonClicked,
            )
        } else {
            SuggestedFriendsEmptyState(
                onInviteFromContactsClicked = viewModel::onContactInviteButtonClicked,
                onInviteWithLinkClicked = viewModel::onLinkInviteButtonClicked,
            )
        }
    }
}

@Composable
private fun SuggestedFriendsContent(
    suggestions: Suggestions?,
    onWaveClicked: (SuggestedFriendItem.Wave, SuggestedFriendsSectionType) -> Unit,
    onActionClicked: (SuggestedFriendItem, SuggestedFriendsSectionType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // stringResource is composable, so titles are resolved here. The LazyColumn builder lambda
    // below is not a composable context.
    val birthdayTitle = stringResource(R.string.suggested_friend_birthdays)
    val recentJoinedTitle = stringResource(R.string.suggested_friend_joined_recently)
    val peopleKnowTitle = stringResource(R.string.suggested_friend_people_you_know)

    // The 120dp bottom padding leaves blank space after the last section, so the final row can
    // scroll past that distance.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        contentPadding = PaddingValues(bottom = 120.dp),
    ) {
        // If suggestions is null, the safe call yields null, which counts as empty. The !! below
        // therefore only runs when suggestions is non-null and the list has items.
        if (suggestions?.celebrants.isNullOrEmpty().not()) {
            suggestedFriendsSection(
                headerText = birthdayTitle,
                list = suggestions!!.celebrants,
                onActionClicked = onActionClicked,
                onWaveClicked = onWaveClicked,
                sectionType = SuggestedFriendsSectionType.BIRTHDAYS,
            )
        }

        if (suggestions?.recentlyJoined.isNullOrEmpty().not()) {
            suggestedFriendsSection(
                headerText = recentJoinedTitle,
                list = suggestions!!.recentlyJoined,
                onActionClicked = onActionClicked,
                onWaveClicked = onWaveClicked,
                sectionType = SuggestedFriendsSectionType.RECENTLY_JOINED,
            )
        }

        if (suggestions?.peopleYouKnow.isNullOrEmpty().not()) {
            suggestedFriendsSection(
                headerText = peopleKnowTitle,
                list = suggestions!!.peopleYouKnow,
                onActionClicked = onActionClicked,
                onWaveClicked = onWaveClicked,
                sectionType = SuggestedFriendsSectionType.PEOPLE_YOU_KNOW,
            )
        }
    }
}

/**
 * Adds one header item and then one item per entry to the enclosing LazyColumn. It is called once
 * per non-empty section.
 */
private fun LazyListScope.suggestedFriendsSection(
    headerText: String,
    list: List<SuggestedFriendItem>,
    sectionType: SuggestedFriendsSectionType,
    onWaveClicked: (SuggestedFriendItem.Wave, SuggestedFriendsSectionType) -> Unit,
    onActionClicked: (SuggestedFriendItem, SuggestedFriendsSectionType) -> Unit,
) {
    // The header key includes the section name, so the three headers never share a key.
    item(key = "${sectionType.name}_header") {
        SectionHeader(
            headerText = headerText,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    // Keys are prefixed with the section name, so the same friend can appear in two sections
    // without a clash. For example, id 42 becomes BIRTHDAYS_42 and PEOPLE_YOU_KNOW_42. Ids must
    // still be unique within one list, because LazyColumn rejects duplicate keys.
    items(
        count = list.size,
        key = { index -> "${sectionType.name}_${list[index].id}" },
    ) { index ->
        val item = list[index]
        // The cell's action callback is wrapped to add this section's type before it reaches the
        // view model.
        SuggestedFriendCell(
            suggestedFriend = item,
            onActionClicked = { onActionClicked(it, sectionType) },
            onWaveClicked = { waveItem ->
                if (item is SuggestedFriendItem.Wave) {
                    onWaveClicked(
                        waveItem,
                        sectionType,
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun SectionHeader(
    headerText: String,
    modifier: Modifier = Modifier,
) {
    // The header uses fixed padding of 16dp horizontal and 12dp vertical around callout-styled
    // primary text.
    DesignKitText(
        text = headerText,
        style = { callout },
        color = { LightTheme.primaryText },
        modifier =
            modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp,
                ),
    )
}

@Composable
@Preview(showBackground = true)
private fun SuggestedFriendsContentPreview() {
    DesignKitTheme {
        // Both callbacks are no-ops, so taps in the preview do nothing.
        SuggestedFriendsContent(PreviewMocks.SUGGESTED_FRIENDS, onActionClicked = { a, t -> }, onWaveClicked = { a:SuggestedFriendItem.Wave, t:SuggestedFriendsSectionType -> })
    }
}

@Composable
@Preview(showBackground = true)
private fun EmptyStateViewPreview() {
    DesignKitTheme {
        // This preview renders the full screen, so the branch shown depends on what the mock view
        // model returns.
        SuggestedFriendsScreen(viewModel = PreviewMocks.mockSuggestedFriendsViewModel())
    }
}

@Composable
@Preview(showBackground = true)
private fun SuggestedFriendsEmptyContentPreview() {
    DesignKitTheme {
        // If every list in EMPTY_SUGGESTIONS is empty, none of the three section checks pass and
        // the column renders blank.
        SuggestedFriendsContent(
            suggestions = EMPTY_SUGGESTIONS, onActionClicked = { a, t -> }, onWaveClicked = { a:SuggestedFriendItem.Wave, t:SuggestedFriendsSectionType -> })
    }
}
