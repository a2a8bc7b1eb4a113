/*
 * Supplies the label content for the group section's chat button as a RowScope composable.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.prisator.home_screen.R

internal object GroupsSectionChatButtonLabel {
    /**
     * The RowScope receiver lets this lambda fill a button's row content slot; it adds only the
     * localized Text.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.new_chat_button_chat),
        )
    }
}
