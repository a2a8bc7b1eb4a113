/*
 * Previews ContentCardsScreen with cards present by passing it the mock view model that holds
 * cards, drawn over a background.
 */
package co.prisator.contentCards.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import co.prisator.contentCards.mocks.ContentCardsMocks

@Composable
@Preview(showBackground = true)
fun ContentCardsScreenWithCardsPreview() {
    ContentCardsScreen(ContentCardsMocks.withCardsVM())
}
