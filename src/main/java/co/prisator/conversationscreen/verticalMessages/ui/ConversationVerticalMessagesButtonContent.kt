/*
 * Draws a button's inner content as a horizontal row: a 24 dp icon followed by a bold subheadline
 * label, both in the dark theme's primary text colour. Because it is a RowScope extension, it fits
 * a Row content slot. The nested Row applies its own 8 dp spacing and vertical centring rather
 * than relying on the caller's row.
 */
package co.prisator.conversationscreen.verticalMessages.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.conversationscreen.R
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.text.DesignKitText

internal val conversationVerticalMessagesButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(R.drawable.ic_video_16),
            contentDescription = "",
            tint = DarkTheme.primaryText,
        )

        DesignKitText(
            text = stringResource(R.string.conversation_vertical_messages_polo_view),
            style = { subHeadlineBold },
            color = { DarkTheme.primaryText },
        )
    }
}
