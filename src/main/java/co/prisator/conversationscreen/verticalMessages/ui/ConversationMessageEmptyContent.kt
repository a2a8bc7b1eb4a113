/*
 * Supplies another composable slot lambda that renders nothing at all.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.runtime.Composable

internal val conversationMessageEmptyContent: @Composable () -> Unit = {
    // Left intentionally blank
}
