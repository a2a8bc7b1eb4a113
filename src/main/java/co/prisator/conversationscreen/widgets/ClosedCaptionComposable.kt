/*
 * Draws a caption box with light text on an 80%-opaque black background, shown only when there is
 * text and it is not hidden.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape

@Composable
fun ClosedCaptionComposable(text: String, hidden: Boolean, modifier: Modifier = Modifier) {
    // An empty text or a true hidden flag emits nothing, so the caller's modifier takes up no
    // space at all.
    if (text.isNotEmpty() && !hidden) {
        // The background comes before the padding, so it also fills the 8dp inset around the text.
        Row(
            modifier = modifier
                .background(color = MPColor.black.copy(alpha = 0.8f), shape = Shape.small)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = text,
                color = MPColor.walter,
                style = MPTextStyle.shortLight15
            )
        }
    }
}
