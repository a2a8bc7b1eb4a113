/*
 * Calling this object composes nothing, so it leaves an empty slot.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composable

object EmptyNewChatConversationItemSlot {
    @Composable
    operator fun invoke() {
        // no-op
    }
}
