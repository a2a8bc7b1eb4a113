/*
 * Renders a full-screen transcript view for one What to Watch message with Jetpack Compose. The
 * entry composable draws nothing unless its state is Loaded. Otherwise it stacks a top bar with a
 * back arrow above a content row, all inside one vertical scroll. The row holds the avatar, the
 * user name, the creation time, the transcript and the shared bottom playback controls. A single
 * back callback serves both the arrow and the system back gesture. A preview feeds a fake Loaded
 * state with a fixed timestamp into the screen.
 */
package com.prisator.whattowatch

import androidx.activity.compose.BackHandler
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

import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.datalayer.common.MessageXid
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.designsystem.Shape
import co.prisator.designsystem.widgets.AvatarImage

import com.prisator.home_screen.R

import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The two joined newlines leave a blank line between the two text lines, so the preview shows
 * paragraph spacing in the transcript.
 */
private val testTranscript =
    "This is a testing transcription\n" + "\n" + "Hello"
/**
 * createdAt is epoch seconds for a fixed local date-time resolved in the system default zone, so
 * the same wall-clock time is stored wherever the preview runs; the trailing positional null fills
 * the constructor's last parameter.
 */
private val FakeWhatToWatchFullTranscriptViewEntity =
    WhatToWatchFullTranscriptState.Loaded(
        messageXid = MessageXid("0"),
        transcript = testTranscript,
        userImage = ImageUrl(R.drawable.avatar_head),
        userName = "User",
        createdAt =
            LocalDate.of(2024, Month.FEBRUARY, 29)
                .atTime(10, 59, 2).atZone(ZoneId.systemDefault()).toEpochSecond(),
        bottomControlViewEntity =
            WhatToWatchBottomControlViewEntity(
                messageXid = MessageXid("0"),
                videoDuration = 60000L,
                muteState = PlaybackMuteState.Enabled(false),
                isFullTranscriptEnabled = true,
            ),
        null,
    )

/**
 * Shows the full transcript screen for a Loaded state, passing the state's fields through to the
 * content and reporting back navigation through onNavigateBackClicked.
 */
@Composable
fun WhatToWatchFullTranscriptComposable(
    viewEntity: WhatToWatchFullTranscriptState,
    modifier: Modifier = Modifier,
    bottomControlDelegates: WhatToWatchBottomControlDelegates,
    onNavigateBackClicked: () -> Unit,
) {
    // Because of this early return, a state that is not Loaded emits no UI and also registers no
    // BackHandler, so system back is not intercepted here.
    if (viewEntity !is WhatToWatchFullTranscriptState.Loaded) {
        return
    }

    // Insets padding comes after verticalScroll, so the navigation bar padding sits inside the
    // scrolled content and the last controls can scroll clear of the bar.
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.navigationBars),
    ) {
        WhatToWatchFullTranscriptTopBar(
            onNavigateBackClicked = onNavigateBackClicked,
        )

        Spacer(modifier = Modifier.size(12.dp))

        WhatToWatchFullTranscriptContent(
            modifier = Modifier.padding(horizontal = 16.dp),
            transcript = viewEntity.transcript,
            userImage = viewEntity.userImage,
            userName = viewEntity.userName,
            createdAt = viewEntity.createdAt,
            bottomControlViewEntity = viewEntity.bottomControlViewEntity,
            bottonControlDelegates = bottomControlDelegates,
        )
    }

    // Routes the system back gesture to the same callback as the top bar arrow, so both exits
    // behave alike.
    BackHandler { onNavigateBackClicked() }
}

@Composable
fun WhatToWatchFullTranscriptTopBar(onNavigateBackClicked: () -> Unit) {
    // The Box overlaps its children: CenterStart pins the arrow to the left, while the full-width
    // title centers across the whole bar.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        IconButton(
            onClick = onNavigateBackClicked,
            modifier = Modifier.wrapContentSize(),
        ) {
            Icon(
                painter = painterResource(
                    R.drawable.ic_arrow_back_ios_new,
                ),
                contentDescription =
                    stringResource(
                        co.prisator.hbmx.mp.R.string.navigate_back,
                    ),
                modifier = Modifier.padding(12.dp),
                tint = activeButtonColor,
            )
        }

        // Spanning the full width centers the title on the screen rather than in the space beside
        // the button.
        Text(
            text = stringResource(R.string.what_to_watch_full_transcript_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = titleTextStyle,
        )
    }
}

/**
 * Lays out the avatar beside a column holding the name and time, the transcript and the bottom
 * controls; a null transcript shows as empty text.
 */
@Composable
fun WhatToWatchFullTranscriptContent(
    transcript: String?,
    userImage: ImageUrl,
    // This is a name of the user
    userName: String,
    createdAt: Long,
    bottomControlViewEntity: WhatToWatchBottomControlViewEntity,
    bottonControlDelegates: WhatToWatchBottomControlDelegates,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        AvatarImage(
            imageUrl = userImage.url,
            name = userName,
            placeholder = userImage.placeHolder,
            avatarId = userImage.avatarId,
            modifier =
                Modifier
                    .clip(Shape.circleShape)
                    .size(28.dp),
        )

        Spacer(modifier = Modifier.size(12.dp))

        // weight(1f) gives the column the width left after the 28dp avatar and the 12dp spacer, so
        // long transcripts wrap instead of overflowing.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = userName,
                    modifier = Modifier.padding(end = 8.dp),
                    style = contentTextStyle,
                )
                // The time is formatted with the pattern "h:mm a", which renders the preview value
                // as 10:59 followed by the locale's AM marker, and is placed after the relative
                // date text.
                val time = createdAt.toZonedDateTime()
                val timeText =
                    stringResource(
                        R.string.what_to_watch_full_transcript_time,
                        time.toRelativeDateText(),
                        time.format(DateTimeFormatter.ofPattern("h:mm a")),
                    )
                Text(text = timeText, style = subtitleTextStyle)
            }
            // Padding on an empty Spacer sizes it to 6dp on each side, giving a 12dp gap.
            Spacer(modifier = Modifier.padding(6.dp))
            Text(
                text = transcript.orEmpty(),
                style = contentTextStyle.copy(lineHeight = 28.sp),
            )

            Spacer(modifier = Modifier.size(24.dp))
            // The bottom control receives the state's own control entity, so mute state and
            // duration match the message shown.
            WhatToWatchBottomControl(bottomControlViewEntity, bottonControlDelegates)
            Spacer(modifier = Modifier.size(35.dp))
        }
    }
}

/**
 * Renders the Loaded sample state with fake delegates and a no-op back callback.
 */
@Preview
@Composable
fun PreviewWhatToWatchFullTranscriptComposable() {
    WhatToWatchFullTranscriptComposable(
        viewEntity = FakeWhatToWatchFullTranscriptViewEntity,
        bottomControlDelegates = fakeWhatToWatchBottomControlDelegates,
        onNavigateBackClicked = {},
    )
}
