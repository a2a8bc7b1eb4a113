/*
 * Supplies a composable slot lambda that draws nothing.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.runtime.Composable

internal val conversationMessageBlankContent: @Composable () -> Unit = {
    // Left intentionally blank
}
