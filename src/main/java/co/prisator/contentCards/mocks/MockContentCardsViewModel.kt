/*
 * View model whose state flow starts at the constructor's state; no code here changes it.
 */
package co.prisator.contentCards.mocks

import co.prisator.contentCards.ui.ContentCardsViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MockContentCardsViewModel(state: ContentCardsViewModel.State) : ContentCardsViewModel() {
    override val state = MutableStateFlow(state)
}
