/*
 * Draws a transcription icon inside a Row, recoloured with the design system's slate colour.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import co.prisator.designsystem.MPColor
import com.prisator.home_screen.R

@Composable
internal fun RowScope.WhatToWatchTranscriptIcon() {
    // The spoken label is a literal string, not a string resource, so it does not change with the
    // device language.
    Image(
        painter = painterResource(id = R.drawable.ic_transcription),
        colorFilter = ColorFilter.tint(MPColor.slate),
        contentDescription = "View full transcript"
    )
}
