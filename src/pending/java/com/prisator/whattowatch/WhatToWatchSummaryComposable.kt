/*
 * Builds a Jetpack Compose screen that lists unwatched video messages for one conversation.
 * WhatToWatchSummaryScreen draws something only for a Loaded state, then fills one LazyColumn in
 * this order: the AI header, the conversation summary card, and then, for each day group in the
 * state's map from ZonedDateTime to transcripts, a day header, one row per transcript and a
 * spacer. Each transcript row shows the sender's avatar, name and local time, the best text it
 * has, and a bottom control. The control is built from the transcript plus the delegates handed
 * down unchanged from the screen. The fake values at the top feed the two previews.
 */
package com.prisator.whattowatch

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.datalayer.common.MessageXid
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.designsystem.Color
import co.prisator.designsystem.Shape
import co.prisator.designsystem.TextStyle
import co.prisator.designsystem.widgets.AvatarImage

import com.prisator.home_screen.R

import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Preview state whose four transcripts fall on three days: two on 1 Jan 2024 (midnight and
 * 13:29:39), one on 29 Feb 2024 and one at the current time. groupBy keeps first-seen order, so
 * the list shows those days in that order. Together the rows cover a summary, a transcript only,
 * neither text (the not-available fallback) and a Disabled mute state.
 */
private val fakeWtWState = WhatToWatchSummaryState.Loaded(
    UnwatchedSummary(
        ImageUrl(R.drawable.avatar_head),
        "Sattlers",
        3
    ),
    listOf(
        UnwatchedMessageTranscript(
            MessageXid("1"),
            ImageUrl(R.drawable.avatar_head, avatarId = 0),
            "User1",
            LocalDate.of(2024, Month.JANUARY, 1).atStartOfDay().atZone(ZoneId.systemDefault()).toEpochSecond(),
            "This is a transcript",
            "This is a summary",
            20000,
            PlaybackMuteState.Enabled(false),
            null
        ),
        UnwatchedMessageTranscript(
            MessageXid("2"),
            ImageUrl(R.drawable.avatar_head, avatarId = 1),
            "User2",
            LocalDate.of(2024, Month.JANUARY, 1).atTime(13, 29, 39).atZone(ZoneId.systemDefault()).toEpochSecond(),
            "This is a transcript. It can be very long and I'm going to put some placeholder text after. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus at ante eget felis egestas faucibus luctus quis nisi. Nullam consectetur.",
            null,
            60000,
            PlaybackMuteState.Enabled(false),
            null
        ),
        UnwatchedMessageTranscript(
            MessageXid("3"),
            ImageUrl(R.drawable.avatar_head, avatarId = 2),
            "User2",
            LocalDate.of(2024, Month.FEBRUARY, 29).atTime(10, 59,2).atZone(ZoneId.systemDefault()).toEpochSecond(),
            null,
            null,
            256000,
            PlaybackMuteState.Enabled(true),
            null
        ),
        UnwatchedMessageTranscript(
            MessageXid("4"),
            ImageUrl(R.drawable.avatar_head, avatarId = 2),
            "User3",
            ZonedDateTime.now(ZoneId.systemDefault()).toEpochSecond(),
            "Hello, hello, hello",
            "This is a longer summary from today. It will be a bit longer",
            9999000,
            PlaybackMuteState.Disabled,
            null
        ),
    ).groupBy {
        // Group the transcripts by the day they were created
        Instant.ofEpochSecond(it.createdAt).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS)
    }
)

/**
 * Single preview transcript with both summary and full transcript set, so its row shows the
 * summary text; its timestamp is taken when this property is first initialized.
 */
private val fakeTranscript = UnwatchedMessageTranscript(
    MessageXid("xid"),
    ImageUrl(R.drawable.avatar_head),
    "User",
    Instant.now().epochSecond,
    "This is the full transcript",
    "This is a summary",
    75000,
    PlaybackMuteState.Enabled(true),
    null
)

/**
 * Summary card laid out with ConstraintLayout: the avatar sits at the start, the text column sits
 * to its right, and a divider runs below whichever of the two is taller.
 */
@Composable
private fun WhatToWatchSummary(
    unwatchedSummary: UnwatchedSummary,
    onMarkAllAsWatchClicked: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // Create references for the composables to constrain
        val (image, text, divider) = createRefs()

        // The avatar has no size constraint here, so its size comes from AvatarImage itself; only
        // its position is constrained.
        AvatarImage(
            url = unwatchedSummary.conversationImage.url,
            contentDescription = "${unwatchedSummary.title} image",
            placeHolderUrl = unwatchedSummary.conversationImage.placeHolder,
            avatarId = unwatchedSummary.conversationImage.avatarId,
            modifier = Modifier
                .clip(Shape.medium)
                .constrainAs(image) {
                    // Linking both the top and the bottom to the text column centres the avatar
                    // vertically against the column, whatever the column's height.
                    top.linkTo(text.top)
                    bottom.linkTo(text.bottom)
                    start.linkTo(parent.start)
                }
        )

        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .constrainAs(text) {
                    // The column anchors to the parent's top and the avatar follows the column.
                    // The column's start depends on the avatar's end, so the two refer to each
                    // other, but on different axes.
                    top.linkTo(parent.top)
                    start.linkTo(image.end, margin = 16.dp)
                },
        ) {
            Text(
                text = unwatchedSummary.title,
                style = titleTextStyle
            )
            // The count is passed twice: first to choose the plural form, then as the format
            // argument. For example, 3 unwatched picks the "other" form and fills in 3.
            Text(
                text = pluralStringResource(
                    id = R.plurals.what_to_watch_unwatched_polos,
                    unwatchedSummary.unwatchedPolos,
                    unwatchedSummary.unwatchedPolos
                ),
                style = subtitleTextStyle
            )

            Spacer(Modifier.size(6.dp))

            // The button has a fixed 32dp height with zero vertical content padding so its label
            // fits that height; the 12dp sets only the horizontal padding.
            Button(
                onClick = onMarkAllAsWatchClicked,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Husky,
                    contentColor = Color.Slate
                ),
                modifier = Modifier
                    .height(32.dp),
                contentPadding = PaddingValues(12.dp, 0.dp),
                shape = Shape.extraSmall,
                content = { Text(text = stringResource(R.string.what_to_watch_mark_all_as_watched)) }
            )
        }

        // Keeps the divider below both the image and the text
        val barrier = createBottomBarrier(image, text)

        Divider(
            color = Color.Puff,
            thickness = 1.dp,
            modifier = Modifier.constrainAs(divider) {
                // Only a top link is set, tied to the barrier, so the divider starts just below
                // the lower edge of the avatar or the text column.
                top.linkTo(barrier)
            }
        )
    }
}

/**
 * Entry point for the screen. All clicks go out through the passed lambdas and delegates; this
 * function holds no state of its own.
 */
@Composable
fun WhatToWatchSummaryScreen(
    whatToWatchSummaryState: WhatToWatchSummaryState,
    onLearnMoreClicked: () -> Unit,
    onMarkAllAsWatchedClicked: () -> Unit,
    whatToWatchBottomControlDelegates: WhatToWatchBottomControlDelegates,
) {
    // Any state other than Loaded returns before anything is composed, so neither the list nor the
    // back handler below exists in that case.
    if (whatToWatchSummaryState !is WhatToWatchSummaryState.Loaded) return
    LazyColumn (
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Walter)
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        item {
            WhatToWatchHeader(onLearnMoreClicked = onLearnMoreClicked)
        }

        item {
            Spacer(Modifier.size(5.dp))
        }

        item {
            WhatToWatchSummary(
                unwatchedSummary = whatToWatchSummaryState.summary,
                onMarkAllAsWatchClicked = onMarkAllAsWatchedClicked,
            )
        }

        // Day groups appear in the map's iteration order, so the order in which the state builds
        // its map decides the on-screen order of days.
        whatToWatchSummaryState.unwatchedMessageTranscripts.forEach { (datetime, transcripts) ->
            item {
                WhatToWatchDayHeader(datetime)
            }

            // Keys must be unique across the whole LazyColumn, not just within one day. The same
            // messageXid appearing twice, even in different groups, is not allowed.
            items(transcripts, key = { it.messageXid.toString() }) { transcript ->
                WhatToWatchTranscript(transcript, whatToWatchBottomControlDelegates)
            }

            // The 24dp gap follows every day group, including the last one.
            item {
                Spacer(Modifier.size(24.dp))
            }
        }
    }

    BackHandler(enabled = false) { }
}

/**
 * One transcript row: a fixed-size thumbnail on the left, and on the right a weighted column that
 * takes all the width the thumbnail and spacer leave.
 */
@Composable
fun WhatToWatchTranscript(
    unwatchedMessageTranscript: UnwatchedMessageTranscript,
    whatToWatchBottomControlDelegates: WhatToWatchBottomControlDelegates,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp, 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 56x74dp box is clipped to the medium shape, so both the avatar and the marker
        // overlay are cut to that outline.
        Box(
            modifier = Modifier
                .clip(Shape.medium)
                .size(56.dp, 74.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            AvatarImage(
                unwatchedMessageTranscript.messageImage.url,
                contentDescription = "${unwatchedMessageTranscript.userName} image",
                placeHolderUrl = unwatchedMessageTranscript.messageImage.placeHolder,
                avatarId = unwatchedMessageTranscript.messageImage.avatarId,
                modifier = Modifier
                    .fillMaxHeight(),
            )
            // The marker is drawn after the avatar, so it paints on top, inset 2dp from the box's
            // top-right corner.
            Image(
                painter = painterResource(id = co.prisator.designsystem.R.drawable.ic_new_polo_marker),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(0.dp, 2.dp, 2.dp, 0.dp)
            )
        }

        Spacer(Modifier.size(16.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both texts align by baseline, so the name and the time sit on one line even though
            // their styles differ.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier
                        .alignByBaseline(),
                    text = unwatchedMessageTranscript.userName,
                    style = titleTextStyle
                )
                Spacer(Modifier.size(8.dp))
                // Converts epoch seconds to the device's zone and formats them with the default
                // locale. For example, 13:29:39 becomes "1:29 PM" in an English locale.
                Text(
                    modifier = Modifier
                        .alignByBaseline(),
                    text = Instant.ofEpochSecond(unwatchedMessageTranscript.createdAt)
                        .atZone(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("h:mm a")),
                    style = subtitleTextStyle
                )
            }
            Spacer(Modifier.size(4.dp))
            // The displayed text falls back in order: summary, then full transcript, then the
            // not-available string. A non-null summary wins even when it is empty. The third
            // preview transcript has neither text and shows the not-available string.
            Text(
                text = unwatchedMessageTranscript.summary?.let { summary ->
                    stringResource(
                        id = R.string.what_to_watch_summary,
                        summary
                    )
                } ?: unwatchedMessageTranscript.fullTranscript?.let { transcript ->
                    stringResource(
                        id = R.string.what_to_watch_transcript, transcript
                    )
                } ?: stringResource(
                    id = R.string.what_to_watch_not_available,
                ),
                style = contentTextStyle.copy(
                    lineHeight = 24.sp
                )
            )

            Spacer(Modifier.size(8.dp))

            // The control is always built with active set to true and no progress. Duration, mute
            // state and the message id come from the transcript, and the message id identifies
            // which message the delegates act on.
            WhatToWatchBottomControl(
                vm = WhatToWatchBottomControlViewEntity(
                    messageXid = unwatchedMessageTranscript.messageXid,
                    duration = unwatchedMessageTranscript.videoDuration,
                    muteState = unwatchedMessageTranscript.muteState,
                    active = true,
                    progress = null
                ),
                delegates = whatToWatchBottomControlDelegates,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Centred label for one day group. Its text comes entirely from toRelativeDateText on the group's
 * ZonedDateTime key.
 */
@Composable
fun WhatToWatchDayHeader(datetime: ZonedDateTime) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = datetime.toRelativeDateText(),
            modifier = Modifier.padding(0.dp, 12.dp),
            style = subtitleTextStyle,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The provider sets the text style and content colour for every child, so the three Text calls
 * below need no style arguments of their own.
 */
@Composable
fun WhatToWatchHeader(
    onLearnMoreClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CompositionLocalProvider(
            LocalTextStyle provides TextStyle.medium11,
            LocalContentColor provides Color.Gull
        ) {
            // The tint reads LocalContentColor inside the provider, so the icon takes the same
            // colour as the text beside it.
            Image(
                painter = painterResource(R.drawable.icon_ai),
                contentDescription = null,
                modifier = Modifier.padding(0.dp, 0.dp, 4.dp, 0.dp),
                colorFilter = ColorFilter.tint(LocalContentColor.current)
            )
            Text(text = stringResource(R.string.what_to_watch_ai_powered))
            // A separator glyph with 2dp padding on each side.
            Text(text = "・", modifier = Modifier.padding(2.dp, 0.dp))
            // Only the "learn more" text is clickable; the icon and the other texts ignore taps.
            Text(
                text = stringResource(R.string.what_to_watch_learn_more),
                modifier = Modifier.clickable(onClick = onLearnMoreClicked)
            )
        }
    }
}

@Preview
@Composable
fun PreviewWhatToWatch() {
    // Renders the full screen from the fake state: a header, the summary card for three unwatched
    // items, and three day groups.
    WhatToWatchSummaryScreen(
        whatToWatchSummaryState = fakeWtWState,
        onLearnMoreClicked = {},
        onMarkAllAsWatchedClicked = {},
        whatToWatchBottomControlDelegates = fakeWhatToWatchBottomControlDelegates
    )
}

@Preview
@Composable
fun PreviewWhatToWatchTranscript() {
    // Renders a single row from the fake transcript on its own, outside any list.
    WhatToWatchTranscript(fakeTranscript, fakeWhatToWatchBottomControlDelegates)
}
