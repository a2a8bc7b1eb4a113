/*
 * Draws a delete icon inside a Row, recoloured with the design system's slate colour and given the
 * localized delete label.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPColor
import com.prisator.home_screen.R

@Composable
internal fun RowScope.WhatToWatchPoloBotDeleteIcon() {
    // The tint replaces the ic_delete drawable's own colours with slate. No modifier is passed, so
    // the drawable sets the size.
    Image(
        painter = painterResource(id = R.drawable.ic_delete),
        colorFilter = ColorFilter.tint(MPColor.slate),
        contentDescription = stringResource(R.string.delete)
    )
}
