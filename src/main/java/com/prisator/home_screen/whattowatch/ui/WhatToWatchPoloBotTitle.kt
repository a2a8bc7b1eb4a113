/*
 * Shows the localized conversation_polobot_name string as a title inside a Row.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.titleTextStyle

@Composable
internal fun RowScope.WhatToWatchPoloBotTitle() {
    // Uses the same shared titleTextStyle as WhatToWatchMyFamilyTitle, so the two titles always
    // look alike.
    Text(
        text = stringResource(R.string.conversation_polobot_name),
        style = titleTextStyle
    )
}
