/*
 * Shows the same mark_as_watched drawable as WhatToWatchHeaderMarkAsWatchedIcon, untinted, but
 * announces it to accessibility services with a literal label.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prisator.home_screen.R

@Composable
internal fun RowScope.WhatToWatchMarkAsWatchedIcon() {
    Image(
        painter = painterResource(id = R.drawable.mark_as_watched),
        contentDescription = "Mark as Watched"
    )
}
