/*
 * Stacks the caller's content in a full-width Column, centred horizontally, with 16dp padding at
 * the sides and 24dp at the top and bottom. A surrounding Box overlays an optional close icon in
 * the top end corner.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.R

/**
 * A padded, centred column with a close button in its top end corner; the button is left out
 * when no close action is given.
 */
@Composable
fun NewColumn(
    modifier: Modifier = Modifier,
    onCloseTapped: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // The padding sits on the Column only, so the close icon is placed against the Box edge
        // rather than inside the content padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
        if (onCloseTapped != null) {
            // The 12dp padding comes before clickable, so it moves the icon in from the corner,
            // but only the icon area itself takes taps.
            Image(
                painter = painterResource(R.drawable.ic_close_16),
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .clickable(onClick = onCloseTapped)
            )
        }
    }
}
