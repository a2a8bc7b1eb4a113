/*
 * Holds a composable that accepts any argument, ignores it, and draws nothing.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composable

internal object EmptyItemAccessoryView {
    /**
     * Empty composable content.
     */
    val content: @Composable (Any?) -> Unit = {
    }
}
