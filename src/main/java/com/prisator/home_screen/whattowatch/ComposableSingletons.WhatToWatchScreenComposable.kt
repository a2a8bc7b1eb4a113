/*
 * Holds one reusable lambda, callable only inside a lazy list item scope, that emits an empty 8 dp
 * square gap.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(8.dp))
}
