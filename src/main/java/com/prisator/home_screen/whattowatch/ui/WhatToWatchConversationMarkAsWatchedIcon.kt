/*
 * Shows a mark-as-watched icon inside a Row, taking the drawable from the design system module's R
 * rather than this module's.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import co.prisator.designsystem.R

@Composable
internal fun RowScope.WhatToWatchConversationMarkAsWatchedIcon() {
    // The spoken label is a literal string, not a string resource, so it reads the same in every
    // locale.
    Image(
        painter = painterResource(id = R.drawable.ic_mark_as_watched_black),
        contentDescription = "Mark as watched"
    )
}
