/*
 * Shows the localized my_family string as a title inside a Row.
 */
package com.prisator.home_screen.whattowatch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.titleTextStyle

@Composable
internal fun RowScope.WhatToWatchMyFamilyTitle() {
    // titleTextStyle is shared from the whattowatch package, so changing it also restyles
    // WhatToWatchPoloBotTitle.
    Text(
        text = stringResource(R.string.my_family),
        style = titleTextStyle
    )
}
