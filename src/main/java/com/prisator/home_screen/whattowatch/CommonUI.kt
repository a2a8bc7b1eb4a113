/*
 * Shared helpers for the what-to-watch screens: turning epoch-second timestamps into zoned date
 * text, fixed text styles and button colors from the design system, a do-nothing delegate set, and
 * toasts built from a string resource wrapper. The date helpers chain together: a Long becomes a
 * ZonedDateTime, which then shows as either the localized today string or a short month-day label.
 */
package com.prisator.home_screen.whattowatch

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import co.prisator.common.utils.ToastStringResObjectData
import co.prisator.common.utils.getString
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import com.prisator.home_screen.R
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * The receiver is read as seconds since the epoch, so a millisecond value would land far in the
 * future.
 */
fun Long.toZonedDateTime(
    zoneId: ZoneId = ZoneId.systemDefault(),
): ZonedDateTime {
    return Instant.ofEpochSecond(this).atZone(zoneId)
}

@Composable
fun ZonedDateTime.toRelativeDateText(): String {
    // ZonedDateTime equality also compares zones, so a time on the same calendar day in another
    // zone falls through to the formatter.
    return if (
        ZonedDateTime.now(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS) ==
        this.truncatedTo(ChronoUnit.DAYS)
    ) {
        stringResource(id = R.string.what_to_watch_today)
    } else {
        // The pattern gives a short month name and an unpadded day with no year, using the default
        // locale.
        val formatter = DateTimeFormatter.ofPattern("MMM d")
        this.format(formatter)
    }
}

val titleTextStyle: TextStyle = MPTextStyle.medium17.copy(color = MPColor.slate)
val subtitleTextStyle: TextStyle = MPTextStyle.medium13.copy(color = MPColor.gull)
val contentTextStyle: TextStyle = MPTextStyle.medium15.copy(color = MPColor.slate)

/**
 * Every callback is empty, so clicks routed through these delegates have no effect.
 */
val FakeWhatToWatchBottomControlDelegates = WhatToWatchBottomControlDelegates(
    onWatchedClicked = {},
    onMarkAsWatchedClicked = {},
    onTileMenuOpened = {},
    onViewTranscriptClicked = {},
    onReportAProblemClicked = {}
)

/**
 * The title is resolved against the given context, and LENGTH_LONG is used only when longDuration
 * is set.
 */
fun showToast(context: Context, message: ToastStringResObjectData) {
    Toast.makeText(
        context,
        message.title.getString(context),
        if (message.longDuration) {
            Toast.LENGTH_LONG
        } else {
            Toast.LENGTH_SHORT
        }
    ).show()
}

@Composable
fun transparentButtonColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = MPColor.transparent,
        contentColor = MPColor.slate
    )
}

@Composable
fun imageButtonColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = MPColor.husky,
        contentColor = MPColor.slate
    )
}
