/*
 * Stacks a caller-filled button above a centred caption in a column, and shows it in an IDE
 * preview. Clicks are passed straight to the caller's onClick.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape

import com.prisator.home_screen.whattowatch.imageButtonColors

@Composable
fun WhatToWatchHeaderButton(
    buttonContent: @Composable RowScope.() -> Unit,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Filling the column's width makes the button's width come entirely from the modifier the
        // caller passes in.
        Button(
            modifier = Modifier.fillMaxWidth(),
            shape = Shape.extraSmall,
            colors = imageButtonColors(),
            onClick = onClick,
            content = buttonContent
        )
        // Filling the width lets TextAlign.Center centre the caption under the button. The
        // explicit 12.sp lineHeight takes precedence over the line height in medium11.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            color = MPColor.slate,
            lineHeight = 12.sp,
            style = MPTextStyle.medium11,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun PreviewWhatToWatchSummaryHeaderButton() {
    // The 100dp width caps both children, because both fill the column's width.
    WhatToWatchHeaderButton(
        buttonContent = { },
        text = "Start a group",
        onClick = { },
        modifier = Modifier.width(100.dp)
    )
}
