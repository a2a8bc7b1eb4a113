/*
 * Data object whose composable invoke emits no UI at all.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composable

data object EmptyNewChatConversationSlot {

    @Composable
    operator fun invoke() {
    }
}
