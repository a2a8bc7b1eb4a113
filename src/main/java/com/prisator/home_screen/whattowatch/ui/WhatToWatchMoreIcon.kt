/*
 * Draws a horizontal more icon inside a Row, untinted, using the design system module's drawable
 * and a literal spoken label.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import co.prisator.designsystem.R

@Composable
internal fun RowScope.WhatToWatchMoreIcon() {
    Image(
        painter = painterResource(id = R.drawable.ic_more_horizontal_black),
        contentDescription = "More"
    )
}
