/*
 * Draws a close icon inside a Row, recoloured with the design system's slate colour and given a
 * spoken label from a string resource.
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
internal fun RowScope.WhatToWatchCloseIcon() {
    // ColorFilter.tint paints the drawable in slate in place of its own colours. No modifier is
    // passed, so the image keeps the drawable's intrinsic size.
    Image(
        painter = painterResource(id = R.drawable.ic_close),
        colorFilter = ColorFilter.tint(MPColor.slate),
        contentDescription = stringResource(R.string.content_description_close_button)
    )
}
