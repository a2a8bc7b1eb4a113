/*
 * Renders one mock content card as a Compose preview.
 */
package co.prisator.contentCards.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.contentCards.mocks.ContentCardsMocks

@Preview
@Composable
fun ContentCardItemViewPreview() {
    // Empty tap handler makes taps in the preview do nothing, and 16dp padding keeps the card off
    // the frame edges.
    ContentCardItemView(
        card = ContentCardsMocks.create(),
        onTap = { },
        modifier = Modifier.padding(16.dp)
    )
}
