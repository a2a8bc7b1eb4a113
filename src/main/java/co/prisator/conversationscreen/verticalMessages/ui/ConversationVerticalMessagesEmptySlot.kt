/*
 * Supplies a no-op composable that serves as the vertical messages screen's empty slot.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.runtime.Composable

internal val conversationVerticalMessagesEmptySlot: @Composable () -> Unit = {
    // Left intentionally blank
}
