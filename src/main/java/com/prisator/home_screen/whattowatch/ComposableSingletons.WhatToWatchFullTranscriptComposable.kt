/*
 * Holds one reusable composable lambda that draws the filled back-arrow icon, labelled "Back" for
 * accessibility services.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val backNavigationIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Back",
    )
}
