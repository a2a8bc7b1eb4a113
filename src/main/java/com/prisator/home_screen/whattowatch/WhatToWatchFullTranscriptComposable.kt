/*
 * Renders a full-screen transcript view for a What To Watch message, but only when the supplied
 * state is Loaded. The entry composable stacks a top bar with a back button over a content row.
 * The row shows the author avatar, name, a relative date with clock time, the transcript text and
 * the shared bottom control. The on-screen back icon and the system back gesture call the same
 * callback. A fixed preview state at the end drives the Android Studio preview.
 */
package com.prisator.home_screen.whattowatch

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.Shape
import co.prisator.designsystem.widgets.AvatarImage

import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.domain.WhatToWatchBottomControlViewEntity
import com.prisator.home_screen.whattowatch.domain.WhatToWatchFullTranscriptState
import com.prisator.home_screen.whattowatch.ui.WhatToWatchBottomControl

import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Top-level screen entry: unwraps the Loaded state and passes its fields to the top bar and the
 * content. The caller's modifier applies only to the outer scrolling column.
 */
@Composable
fun WhatToWatchFullTranscriptComposable(
    viewEntity: WhatToWatchFullTranscriptState,
    modifier: Modifier = Modifier,
    bottomControlDelegates: WhatToWatchBottomControlDelegates,
    onNavigateBackClicked: () -> Unit
) {
    // Any state other than Loaded draws nothing and registers no BackHandler, so system back is
    // not intercepted then.
    if (viewEntity is WhatToWatchFullTranscriptState.Loaded) {
        // Brings the Loaded fields into scope, so transcript, userImage, userName, createdAt and
        // bottomControlViewEntity below are read from this state.
        with(viewEntity) {
            // The insets padding comes after verticalScroll, so it pads the scrolled content and
            // the last element can scroll clear of the navigation bar.
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .windowInsetsPadding(WindowInsets.navigationBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                WhatToWatchFullTranscriptTopBar(onNavigateBackClicked)
                Spacer(modifier = Modifier.size(12.dp))
                WhatToWatchFullTranscriptContent(
                    transcript = transcript,
                    userImage = userImage,
                    userName = userName,
                    createdAt = createdAt,
                    bottomControlViewEntity = bottomControlViewEntity,
                    bottonControlDelegates = bottomControlDelegates,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
            // Routes the system back gesture to the same callback as the top-bar icon, so both
            // exits behave the same.
            BackHandler {
                onNavigateBackClicked()
            }
        }
    }
}

@Composable
fun WhatToWatchFullTranscriptTopBar(onNavigateBackClicked: () -> Unit) {
    // The icon and the title overlap inside one Box. Because the title spans the full width and
    // centers its text, it stays centered on the screen rather than in the space beside the icon.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        IconButton(
            onClick = onNavigateBackClicked,
            modifier = Modifier.wrapContentSize(),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_left_caret),
                contentDescription = stringResource(id = R.string.navigate_back),
            )
        }
        Text(
            text = stringResource(R.string.what_to_watch_full_transcript_title),
            modifier = Modifier.fillMaxWidth(),
            style = titleTextStyle,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out one transcript entry: the avatar on the left and a column on the right that holds the
 * header, the text and the bottom controls. The bottom control receives the delegates unchanged.
 */
@Composable
fun WhatToWatchFullTranscriptContent(
    transcript: String?,
    userImage: ImageUrl,
    userName: String,
    createdAt: Long,
    bottomControlViewEntity: WhatToWatchBottomControlViewEntity,
    bottonControlDelegates: WhatToWatchBottomControlDelegates,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AvatarImage(
            url = userImage.url,
            contentDescription = userName,
            placeholder = userImage.placeHolder,
            avatarId = userImage.avatarId,
            modifier = Modifier
                .clip(Shape.circleShape)
                .size(28.dp)
        )
        Spacer(modifier = Modifier.size(12.dp))
        // weight(1f) gives this column whatever width is left after the 28dp avatar and the 12dp
        // spacer, so long transcript lines wrap instead of overflowing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Bottom alignment lines up the name with the smaller subtitle text, so texts of
            // different sizes share a bottom edge.
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = userName,
                    modifier = Modifier.padding(end = 8.dp),
                    style = contentTextStyle
                )
                val time = createdAt.toZonedDateTime()
                // The resource is formatted with two arguments, the relative date and the clock
                // time. With "h:mm a", 10:59:02 becomes "10:59" plus the locale's AM/PM marker,
                // and the seconds are dropped.
                Text(
                    text = stringResource(
                        R.string.what_to_watch_full_transcript_time,
                        time.toRelativeDateText(),
                        time.format(DateTimeFormatter.ofPattern("h:mm a")),
                    ),
                    style = subtitleTextStyle
                )
            }
            // Padding on a zero-size Spacer adds 6dp on each side, so this gap ends up 12dp tall.
            Spacer(modifier = Modifier.padding(6.dp))
            // A null transcript shows as empty text, so the layout and the bottom control still
            // render.
            Text(
                text = transcript.orEmpty(),
                style = contentTextStyle.copy(
                    lineHeight = 28.sp
                )
            )
            Spacer(modifier = Modifier.size(24.dp))
            WhatToWatchBottomControl(
                viewEntity = bottomControlViewEntity,
                delegates = bottonControlDelegates
            )
            Spacer(modifier = Modifier.size(35.dp))
        }
    }
}

/**
 * The double newline puts a blank line between the two paragraphs, so the preview shows paragraph
 * spacing under the 28sp line height.
 */
private const val testTranscript = "This is a testing transcription\n\nHello"

/**
 * createdAt is built in the machine's default zone, so its epoch value differs from one machine's
 * zone to another. The state and its bottom control share the same message id.
 */
private val FakeWhatToWatchFullTranscriptViewEntity: WhatToWatchFullTranscriptState = WhatToWatchFullTranscriptState.Loaded(
    messageXid = MessageXid("0"),
    transcript = testTranscript,
    userImage = ImageUrl(R.drawable.avatar_head),
    userName = "User",
    createdAt = LocalDate.of(2024, Month.FEBRUARY, 29)
        .atTime(10, 59, 2)
        .atZone(ZoneId.systemDefault())
        .toEpochSecond(),
    bottomControlViewEntity = WhatToWatchBottomControlViewEntity(
        messageXid = MessageXid("0"),
        videoDuration = 60_000,
        isTranscribedContent = true,
    ),
)

/**
 * Preview entry: it feeds the fixed Loaded state and fake delegates into the real screen, on a
 * colored background, with a back callback that does nothing.
 */
@Preview
@Composable
fun PreviewWhatToWatchFullTranscriptComposable() {
    val state = FakeWhatToWatchFullTranscriptViewEntity
    val fakeDelegates = FakeWhatToWatchBottomControlDelegates
    val modifier = Modifier.background(color = MPColor.walter)
    WhatToWatchFullTranscriptComposable(
        viewEntity = state,
        modifier = modifier,
        bottomControlDelegates = fakeDelegates,
        onNavigateBackClicked = {}
    )
}
