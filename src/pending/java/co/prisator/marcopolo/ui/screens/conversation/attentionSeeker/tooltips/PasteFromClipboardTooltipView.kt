package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

/**
 * RowScope receiver so this fills a tooltip's row slot; no color or style is set, so the text
 * takes them from the enclosing tooltip.
 */
val pasteFromClipboardText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.conversation_paste_from_clipboard),
    )
}
