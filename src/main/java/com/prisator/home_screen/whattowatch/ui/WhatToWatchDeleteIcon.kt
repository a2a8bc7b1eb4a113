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
internal fun RowScope.WhatToWatchDeleteIcon() {
    // The drawable, tint and label match WhatToWatchPoloBotDeleteIcon exactly, but the two are
    // separate functions, so a change here does not reach the other one.
    Image(
        painter = painterResource(id = R.drawable.ic_delete),
        colorFilter = ColorFilter.tint(MPColor.slate),
        contentDescription = stringResource(R.string.delete)
    )
}
