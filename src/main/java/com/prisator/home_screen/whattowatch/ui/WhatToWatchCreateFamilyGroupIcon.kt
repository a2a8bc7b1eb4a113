/*
 * Draws a create-family-group icon inside a Row, recoloured with the design system's slate colour
 * and given a spoken label from a string resource.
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
internal fun RowScope.WhatToWatchCreateFamilyGroupIcon() {
    // The spoken label comes from R.string.try_polo_bot, the same resource
    // WhatToWatchPoloBotTryIcon uses, so editing that string changes both icons.
    Image(
        painter = painterResource(id = R.drawable.ic_create_family_group),
        colorFilter = ColorFilter.tint(MPColor.slate),
        contentDescription = stringResource(R.string.try_polo_bot)
    )
}
