package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composable

/**
 * Shared no-op slot; its single argument is ignored and nothing is drawn.
 */
internal object ExpandableItemsSectionLambda1 {
    /**
     * Empty composable content.
     */
    val lambda: @Composable (Any?) -> Unit = {
    }
}
