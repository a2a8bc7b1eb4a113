/*
 * Shows the mark_as_watched drawable inside a Row with no tint, so the drawable's own colours
 * appear.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prisator.home_screen.R

@Composable
internal fun RowScope.WhatToWatchHeaderMarkAsWatchedIcon() {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(id = R.drawable.mark_as_watched),
        contentDescription = null
    )
}
