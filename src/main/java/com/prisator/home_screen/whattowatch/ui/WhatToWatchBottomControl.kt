/*
 * Draws a row of buttons for one What To Watch item: a play button labelled with the video length
 * as mm:ss, a transcript button shown only for transcribed content, and a check button. Each click
 * passes the item's messageXid to its own delegate callback. A remembered menu-open flag keys a
 * LaunchedEffect that calls onTileMenuOpened when the flag becomes true. Two previews render the
 * row with fake delegates, one with the transcript button and one without.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.Shape

import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.WhatToWatchBottomControlDelegates
import com.prisator.home_screen.whattowatch.domain.WhatToWatchBottomControlViewEntity
import com.prisator.home_screen.whattowatch.FakeWhatToWatchBottomControlDelegates
import com.prisator.home_screen.whattowatch.imageButtonColors

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Bottom control of the What To Watch screen.
 */
@Composable
fun WhatToWatchBottomControl(
    viewEntity: WhatToWatchBottomControlViewEntity,
    delegates: WhatToWatchBottomControlDelegates,
    modifier: Modifier = Modifier,
) {

    // Remembered so the flag survives recomposition; its value is the key of the effect below.
    val expandedContextPopupMenu = remember { mutableStateOf(false) }

    // Notify the delegates whenever the context popup menu gets opened
    LaunchedEffect(expandedContextPopupMenu.value) {
        // The effect restarts only when the flag changes, so the callback runs once per switch
        // from false to true. It does not run on closing, on the first composition with false, or
        // on plain recomposition.
        if (expandedContextPopupMenu.value == true) {
            delegates.onTileMenuOpened()
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The play button reports the item through onWatchedClicked, not through a separate play
        // callback.
        Button(
            onClick = { delegates.onWatchedClicked(viewEntity.messageXid) },
            modifier = Modifier
                .height(32.dp)
                .align(Alignment.CenterVertically),
            shape = Shape.extraSmall,
            colors = imageButtonColors(),
            contentPadding = PaddingValues(horizontal = 12.dp, 8.dp)
        ) {
            // Tinting with LocalContentColor makes the icon follow the content color that
            // imageButtonColors gives the button.
            Image(
                painter = painterResource(R.drawable.ic_play_arrow),
                contentDescription = "Play Polo",
                colorFilter = ColorFilter.tint(LocalContentColor.current),
            )
            Spacer(modifier = Modifier.size(8.dp))
            // videoDuration is read as milliseconds.
            val videoDurationDuration = viewEntity.videoDuration.toDuration(DurationUnit.MILLISECONDS)
            // Minutes are the total whole minutes and are not wrapped at 59, while seconds is the
            // 0 to 59 component. For example, 125000 ms gives 02:05 and 3725000 ms gives 62:05.
            // String.format uses the default locale.
            val htmlFormattedVideoDuration = String
                .format(
                    "%02d:%02d",
                    videoDurationDuration.inWholeMinutes,
                    videoDurationDuration.toComponents { _ , seconds, _ -> seconds }
                )
            Text(text = htmlFormattedVideoDuration)
        }

        Spacer(modifier = Modifier.size(16.dp))

        // The transcript button and its trailing spacer are both inside this branch, so without a
        // transcript the check button sits 16dp after the play button.
        if (viewEntity.isTranscribedContent) {
            Button(
                onClick = { delegates.onViewTranscriptClicked(viewEntity.messageXid) },
                modifier = Modifier.size(32.dp),
                shape = Shape.extraSmall,
                colors = imageButtonColors(),
                contentPadding = PaddingValues(
                    horizontal = 6.dp,
                    vertical = 6.dp
                )
            ) {
                // The 17dp icon fits in the 20dp left inside the 32dp button after 6dp padding on
                // each side.
                Icon(
                    painter = painterResource(R.drawable.ic_transcription),
                    contentDescription = null,
                    tint = MPColor.`walter-70`,
                    modifier = Modifier.size(17.dp),
                )
            }

            Spacer(modifier = Modifier.size(16.dp))
        }

        // The check button sends the same messageXid to onMarkAsWatchedClicked.
        Button(
            onClick = { delegates.onMarkAsWatchedClicked(viewEntity.messageXid) },
            modifier = Modifier.size(32.dp),
            shape = Shape.extraSmall,
            colors = imageButtonColors(),
            contentPadding = PaddingValues(horizontal = 8.dp, 8.dp)
        ) {
            Icon(
                tint = MPColor.`walter-70`,
                imageVector = Icons.Filled.Check,
                contentDescription = "Mark as watched"
            )
        }
    }
}

@Preview
@Composable
fun WhatToWatchBottomControl_Preview() {
    // videoDuration 100L is 100 ms, so this preview's label reads 00:00.
    WhatToWatchBottomControl(
        viewEntity = WhatToWatchBottomControlViewEntity(
            MessageXid("FOO"),
            videoDuration = 100L,
            isTranscribedContent = true
        ),
        delegates = FakeWhatToWatchBottomControlDelegates,
        modifier = Modifier
            .background(MPColor.`walter-0d7`)
            .padding(16.dp)
    )
}

@Preview
@Composable
fun WhatToWatchBottomControl_NonTranscribed_Preview() {
    // Same data as above with isTranscribedContent false, showing the two-button layout.
    WhatToWatchBottomControl(
        viewEntity = WhatToWatchBottomControlViewEntity(
            MessageXid("FOO"),
            videoDuration = 100L,
            isTranscribedContent = false
        ),
        delegates = FakeWhatToWatchBottomControlDelegates,
        modifier = Modifier
            .background(MPColor.`walter-0d7`)
            .padding(16.dp)
    )
}
