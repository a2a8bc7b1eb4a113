/*
 * Builds the header of a conversation's what-to-watch view from one WhatToWatchHeaderInfo: a title
 * row with close, mute and learn-more controls, and a row of action buttons beneath it. Data flows
 * one way here: the header info decides which icons, labels and buttons appear, and every tap goes
 * out through a callback the caller passes in. No state is kept or remembered, so each new header
 * info fully redraws the header. Four previews render the group and favorite combinations from one
 * shared sample value.
 */
package com.prisator.home_screen.whattowatch.ui

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.widgets.AnchorViewBox
import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.domain.WhatToWatchHeaderInfo

/**
 * The group and favorite callbacks receive the localized label of the tapped button rather than an
 * id, and the more callback receives the anchoring View plus the fixed entry point "overflow".
 */
@Composable
fun WhatToWatchConversationHeader(
    whatToWatchHeaderInfo: WhatToWatchHeaderInfo,
    onCloseClicked: () -> Unit,
    onToggleMuteClicked: () -> Unit,
    onMarkAllAsWatchedClicked: () -> Unit,
    onGroupButtonClicked: (String) -> Unit,
    onFavoriteClicked: (String) -> Unit,
    onMoreClicked: (View, entryPoint: String) -> Unit,
    onLearnMoreClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here so the buttons slot can decide whether the mark-all-as-watched button exists
    // at all.
    val unwatchedPolos = whatToWatchHeaderInfo.unwatchedPolos
    // The title slot nests a second layout for mute and close, and the learn-more title inside it
    // takes weight 1f so it fills whatever width those controls leave.
    WhatToWatchHeaderLayout(
        modifier = modifier,
        titleArea = {
            WhatToWatchHeaderTitleLayout(
                isMuted = whatToWatchHeaderInfo.isMuted,
                onCloseClicked = onCloseClicked,
                onToggleMuteClicked = onToggleMuteClicked,
                titleArea = {
                    WhatToWatchLearnMoreTitle(
                        title = whatToWatchHeaderInfo.title,
                        onLearnMoreClicked = onLearnMoreClicked,
                        modifier = Modifier.weight(1f)
                    )
                }
            )
        },
        buttonsArea = {
            val iconResId = if (whatToWatchHeaderInfo.isGroupConversation) {
                // Icon and label follow the same flag, so an existing group shows edit group and a
                // one-to-one conversation shows start a group.
                R.drawable.ic_edit_group
            } else {
                R.drawable.ic_start_a_group
            }
            val text = if (whatToWatchHeaderInfo.isGroupConversation) {
                // This label is also the image's content description and the value sent to
                // onGroupButtonClicked, so the callback sees exactly the text shown on screen.
                stringResource(id = R.string.what_to_watch_edit_group)
            } else {
                stringResource(id = R.string.what_to_watch_start_a_group)
            }
            WhatToWatchHeaderButton(
                buttonContent = {
                    Image(
                        painter = painterResource(id = iconResId),
                        contentDescription = text
                    )
                },
                text = text,
                onClick = { onGroupButtonClicked(text) },
                modifier = Modifier.weight(1f)
            )

            val favoriteIconResId = if (whatToWatchHeaderInfo.isFavorite) {
                // The favorite icons come from the design system's resources, while the labels
                // come from this module's resources.
                co.prisator.designsystem.R.drawable.ic_favorite_on
            } else {
                co.prisator.designsystem.R.drawable.ic_favorite_off
            }
            val favoriteText = if (whatToWatchHeaderInfo.isFavorite) {
                // The label names the action a tap will perform, so isFavorite true shows the
                // unfavorite label with the favorite-on icon.
                stringResource(id = R.string.what_to_watch_unfavorite)
            } else {
                stringResource(id = R.string.what_to_watch_favorite)
            }
            WhatToWatchHeaderButton(
                buttonContent = {
                    Image(
                        painter = painterResource(id = favoriteIconResId),
                        contentDescription = favoriteText
                    )
                },
                text = favoriteText,
                onClick = { onFavoriteClicked(favoriteText) },
                modifier = Modifier.weight(1f)
            )

            if (unwatchedPolos > 0) {
                // Only shown when unwatchedPolos is above zero. Because every button has weight
                // 1f, the row holds four equal buttons when there are unwatched items and three
                // wider ones otherwise. For example, the sample value below has 3 unwatched items,
                // so it shows four buttons.
                WhatToWatchHeaderButton(
                    buttonContent = {
                        Image(
                            painter = painterResource(id = R.drawable.whattowatch_icon_markallwatched),
                            contentDescription = stringResource(id = R.string.what_to_watch_mark_as_watched)
                        )
                    },
                    text = stringResource(id = R.string.what_to_watch_mark_as_watched),
                    onClick = onMarkAllAsWatchedClicked,
                    modifier = Modifier.weight(1f)
                )
            }

            Box(modifier = Modifier.weight(1f)) {
                // The weight sits on the wrapping Box because the button inside gets none. The
                // View given to the content lambda is forwarded to onMoreClicked on each tap.
                AnchorViewBox(
                    content = { anchorView ->
                        WhatToWatchHeaderButton(
                            buttonContent = {
                                Image(
                                    painter = painterResource(id = R.drawable.whattowatch_icon_more),
                                    contentDescription = stringResource(id = R.string.what_to_watch_more)
                                )
                            },
                            text = stringResource(id = R.string.what_to_watch_more),
                            onClick = { onMoreClicked(anchorView, "overflow") }
                        )
                    }
                )
            }
        }
    )
}

/**
 * Shared sample for the previews: the very long title checks how the title row handles overflow,
 * and 3 unwatched items make the mark-all button appear.
 */
val fakeWhatToWatchHeaderInfoV2 = WhatToWatchHeaderInfo(
    conversationXid = ConversationXid(""),
    title = "Testfamily_With_A_Big_name_to_Break_The_Layout",
    unwatchedPolos = 3,
    isGroupConversation = false,
    isMuted = false,
    isFavorite = false,
    isLoading = false,
    conversationType = ConversationType.ONE_ON_ONE
)

@Preview
@Composable
fun PreviewWhatToWatchSummaryV2_notGroup_notFavorite() {
    // This is the only preview that sets isMuted to true, so it is the one that shows the muted
    // state of the mute toggle.
    WhatToWatchConversationHeader(
        whatToWatchHeaderInfo = fakeWhatToWatchHeaderInfoV2.copy(
            isMuted = true,
            isGroupConversation = false,
            isFavorite = false,
        ),
        onCloseClicked = {},
        onToggleMuteClicked = {},
        onMarkAllAsWatchedClicked = {},
        onGroupButtonClicked = {},
        onFavoriteClicked = {},
        onMoreClicked = { _, _ -> },
        onLearnMoreClicked = {},
        modifier = Modifier.background(MPColor.walter)
    )
}

@Preview
@Composable
fun PreviewWhatToWatchSummaryV2_isGroup_notFavorite() {
    // A group that is not a favorite: shows the edit-group button next to the favorite-off button.
    WhatToWatchConversationHeader(
        whatToWatchHeaderInfo = fakeWhatToWatchHeaderInfoV2.copy(
            isGroupConversation = true,
            isFavorite = false,
        ),
        onCloseClicked = {},
        onToggleMuteClicked = {},
        onMarkAllAsWatchedClicked = {},
        onGroupButtonClicked = {},
        onFavoriteClicked = {},
        onMoreClicked = { _, _ -> },
        onLearnMoreClicked = {},
        modifier = Modifier.background(MPColor.walter)
    )
}

@Preview
@Composable
fun PreviewWhatToWatchSummaryV2_notGroup_isFavorite() {
    // A favorite one-to-one conversation: shows start-a-group with the favorite-on icon and the
    // unfavorite label.
    WhatToWatchConversationHeader(
        whatToWatchHeaderInfo = fakeWhatToWatchHeaderInfoV2.copy(
            isGroupConversation = false,
            isFavorite = true,
        ),
        onCloseClicked = {},
        onToggleMuteClicked = {},
        onMarkAllAsWatchedClicked = {},
        onGroupButtonClicked = {},
        onFavoriteClicked = {},
        onMoreClicked = { _, _ -> },
        onLearnMoreClicked = {},
        modifier = Modifier.background(MPColor.walter)
    )
}

@Preview
@Composable
fun PreviewWhatToWatchSummaryV2_isGroup_isFavorite() {
    // Both flags set: shows edit group with unfavorite. Together the four previews cover every
    // combination of the two flags.
    WhatToWatchConversationHeader(
        whatToWatchHeaderInfo = fakeWhatToWatchHeaderInfoV2.copy(
            isGroupConversation = true,
            isFavorite = true,
        ),
        onCloseClicked = {},
        onToggleMuteClicked = {},
        onMarkAllAsWatchedClicked = {},
        onGroupButtonClicked = {},
        onFavoriteClicked = {},
        onMoreClicked = { _, _ -> },
        onLearnMoreClicked = {},
        modifier = Modifier.background(MPColor.walter)
    )
}
