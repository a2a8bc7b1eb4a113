/*
 * Draws the ic_wave icon inside a Row, recoloured with the design system's slate colour and given
 * the localized try_polo_bot label.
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
internal fun RowScope.WhatToWatchPoloBotTryIcon() {
    // R.string.try_polo_bot also labels WhatToWatchCreateFamilyGroupIcon, so editing that string
    // changes both announcements.
    Image(
        painter = painterResource(id = R.drawable.ic_wave),
        colorFilter = ColorFilter.tint(MPColor.slate),
        contentDescription = stringResource(R.string.try_polo_bot)
    )
}
