/*
 * Shared Compose pieces for a video tile: text styles, a row of playback and overflow controls,
 * date formatting helpers and a toast helper. The control row reads a view entity and sends each
 * click to the matching delegate callback. Most callbacks receive the entity's messageXid, so the
 * caller knows which item was acted on; the mute callback receives nothing. A local flag drives
 * the overflow dropdown. Opening the dropdown reports onTileMenuOpened through an effect, and each
 * menu item closes the dropdown after running its callback. The date helpers turn epoch seconds
 * into a ZonedDateTime, then into either the localized "today" string or a short month-day label.
 */
package com.prisator.whattowatch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.common.utils.ToastStringResObjectData
import co.prisator.common.utils.getString
import co.prisator.designsystem.Color
import co.prisator.designsystem.Shape
import co.prisator.designsystem.TextStyle
import com.prisator.home_screen.R
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

val titleTextStyle = TextStyle.medium17.copy(color = Color.slate)

val subtitleTextStyle = TextStyle.medium13.copy(color = Color.gull)

/**
 * Used for the text of both dropdown menu items below.
 */
val contentTextStyle = TextStyle.medium15.copy(color = Color.slate)

/**
 * Every callback ignores its input, so the control can be rendered without any real actions wired
 * up.
 */
val FakeWhatToWatchBottomControlDelegates = WhatToWatchBottomControlDelegates(
    onWatchedClicked = { /* no-op */ },
    onTileMenuOpened = { /* no-op */ },
    onViewTranscriptClicked = { /* no-op */ },
    onMarkAsWatchedClicked = { /* no-op */ },
    onMuteClicked = { /* no-op */ },
    onReportAProblemClicked = { /* no-op */ },
)

@Composable
fun WhatToWatchBottomControl(
    viewEntity: WhatToWatchBottomControlViewEntity,
    delegates: WhatToWatchBottomControlDelegates,
    modifier: Modifier = Modifier,
) {
    // Kept with remember, so the flag survives recomposition but starts closed again if the
    // control leaves and re-enters composition.
    var expandedContextPopupMenu by remember { mutableStateOf(false) }

    // Keyed on the flag, so the effect restarts on each change but only reports when the flag
    // becomes true; closing the menu reports nothing, and each opening reports onTileMenuOpened
    // once.
    LaunchedEffect(expandedContextPopupMenu) {
        if (expandedContextPopupMenu) {
            delegates.onTileMenuOpened()
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Button(
            onClick = { delegates.onWatchedClicked(viewEntity.messageXid) },
            modifier = Modifier
                .height(32.dp)
                .align(Alignment.CenterVertically),
            shape = Shape.extraSmall,
            colors = imageButtonColors(),
            contentPadding = PaddingValues(12.dp, 8.dp),
        ) {
            Image(
                painter = painterResource(
                    id = R.drawable.ic_play_arrow
                ),
                contentDescription ="Play Polo",
                colorFilter = ColorFilter.tint(LocalContentColor.current),
            )
            Spacer(Modifier.size(8.dp))
            // videoDuration is read as milliseconds. toComponents splits it into whole minutes and
            // seconds and drops the sub-second part. For example, 125000 ms gives "02:05". There
            // is no hours field, so 3725000 ms gives "62:05", and runs of 100 minutes or more
            // print more than two minute digits.
            val duration = viewEntity.videoDuration.toDuration(DurationUnit.MILLISECONDS)
            duration.toComponents { min, sec, _ ->
                Text(text = "%02d:%02d".format(min, sec))
            }
        }

        Spacer(Modifier.size(16.dp))

        Button(
            modifier = Modifier.size(32.dp),
            onClick = delegates.onMuteClicked,
            shape = Shape.extraSmall,
            colors = imageButtonColors(),
            contentPadding = PaddingValues(8.dp, 8.dp),
        ) {
            Image(
                modifier = Modifier,
                painter = painterResource(
                    id = if (viewEntity.muteState is PlaybackMuteState.Enabled && !viewEntity.muteState.isMuted) {
                        R.drawable.ic_volume_on
                    } else {
                        R.drawable.ic_volume_off
                    }
                ),
                contentDescription = "Mute Polo",
                colorFilter = ColorFilter.tint(LocalContentColor.current)
            )
        }

        Spacer(Modifier.size(16.dp))

        Button(
            onClick = { delegates.onMarkAsWatchedClicked(viewEntity.messageXid) },
            modifier = Modifier.size(32.dp),
            shape = Shape.extraSmall,
            colors = imageButtonColors(),
            contentPadding = PaddingValues(8.dp, 8.dp),
        ){
            Icon(
                imageVector = Icons.Default.Check,
                modifier = Modifier,
                contentDescription = "Mark as Watched")
        }

        Spacer(Modifier.size(16.dp))

        // TopEnd alignment inside this Box anchors the dropdown to the overflow button, not to the
        // whole row.
        Box(contentAlignment = Alignment.TopEnd) {
            Button(
                onClick = { expandedContextPopupMenu = true },
                modifier = Modifier.size(32.dp),
                shape = Shape.extraSmall,
                colors = imageButtonColors(),
                contentPadding = PaddingValues(8.dp, 8.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = "Options"
                )
            }

            DropdownMenu(
                expanded = expandedContextPopupMenu,
                onDismissRequest = { expandedContextPopupMenu = false },
                modifier = Modifier.background(Color.husky),
            ) {
                // The transcript item and its divider appear only when the entity enables them;
                // the report item below is always present.
                if (viewEntity.isFullTranscriptEnabled) {
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(R.string.what_to_watch_tile_view_transcript),
                                style = contentTextStyle,
                            )
                        },
                        onClick = {
                            delegates.onViewTranscriptClicked(viewEntity.messageXid)
                            expandedContextPopupMenu = false
                        },
                        colors = MenuDefaults.itemColors(textColor = Color.slate)
                    )
                    Divider(thickness = 1.dp)
                }
                DropdownMenuItem(
                    text = {
                        Text(
                            text = stringResource(R.string.what_to_watch_tile_report_a_problem),
                            style = contentTextStyle,
                        )
                    },
                    onClick = {
                        delegates.onReportAProblemClicked(viewEntity.messageXid)
                        expandedContextPopupMenu = false
                    },
                    colors = MenuDefaults.itemColors(textColor = Color.slate)
                )
            }
        }
    }
}

/**
 * All four buttons share this container and content colour pair. The images tint from
 * LocalContentColor, so they pick up contentColor.
 */
@Composable
fun imageButtonColors() = ButtonDefaults.buttonColors(
    containerColor = Color.husky,
    contentColor = Color.slate,
)

/**
 * This is composable because the "today" branch reads a string resource. truncatedTo keeps the
 * receiver's zone, and ZonedDateTime equality also compares the zone. As a result, a value in a
 * zone other than the system default never counts as today, even when its calendar date matches.
 */
@Composable
fun ZonedDateTime.toRelativeDateText(): String {
    val isToday = ZonedDateTime.now(ZoneId.systemDefault())
        .truncatedTo(ChronoUnit.DAYS) ==
            truncatedTo(ChronoUnit.DAYS)

    return if (isToday) {
        stringResource(R.string.what_to_watch_today)
    } else {
        // The pattern uses the default locale and omits the year. For example, 5 March in any year
        // becomes "Mar 5".
        format(DateTimeFormatter.ofPattern("MMM d"))
    }
}

/**
 * The receiver is taken as epoch seconds, unlike the millisecond durations above. For example, 0
 * in UTC gives 1970-01-01T00:00Z.
 */
fun Long.toZonedDateTime(
    zoneId: ZoneId = ZoneId.systemDefault()
): ZonedDateTime =
    Instant.ofEpochSecond(this)
        .atZone(zoneId)

/**
 * The title is resolved against the given context. longDuration selects LENGTH_LONG; otherwise the
 * toast uses LENGTH_SHORT.
 */
fun showToast(context: Context, message: ToastStringResObjectData) {
    Toast.makeText(
        context,
        message.title.getString(context),
        if (message.longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT,
    ).show()
}
