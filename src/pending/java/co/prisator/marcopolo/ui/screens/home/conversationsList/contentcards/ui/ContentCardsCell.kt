/*
 * Shows a row of content cards as one list cell. The cell binds the XML layout through its
 * generated binding, then hosts a Compose carousel in that layout's ComposeView. The stable id,
 * the card list and the layout resource go to DiffableViewItem. The five callbacks pass straight
 * to the carousel, and the card callbacks receive a card's id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.ui

import android.view.View

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeConversationsListContentCardsCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class ContentCardsCell(
    stableId: Long,
    private val contentCardsItem: HomeScreenContentCardsItem,
    private val onSectionAppear: () -> Unit,
    private val onClearAllClicked: () -> Unit,
    private val onCardAppeared: (cardId: String) -> Unit,
    private val onCardClicked: (cardId: String) -> Unit,
    private val onCardDismissClicked: (cardId: String) -> Unit,
) : DiffableViewItem<HomeConversationsListContentCardsCellBinding, HomeScreenContentCardsItem>(stableId, contentCardsItem, R.layout.home_conversations_list_content_cards_cell) {

    /**
     * Wraps the already-inflated view; ViewBinding's bind throws if the view lacks a required id.
     */
    override fun initialize(view: View): HomeConversationsListContentCardsCellBinding {
        return HomeConversationsListContentCardsCellBinding.bind(view)
    }

    override fun bind(
        viewBinding: HomeConversationsListContentCardsCellBinding,
        position: Int
    ) {
        // Each call replaces the earlier composition, so a reused view shows this cell's cards.
        viewBinding.contentCardComposeView.setContent {
            val visibilityState = remember { mutableStateOf(false) }

            MaterialTheme {
                HomeScreenContentCardsCarousel(
                    contentCardsItem.contentCards,
                    onSectionAppear = onSectionAppear,
                    onClearAllClicked = onClearAllClicked,
                    onCardAppeared = this@ContentCardsCell.onCardAppeared,
                    onCardClicked = this@ContentCardsCell.onCardClicked,
                    onCardDismissClicked = this@ContentCardsCell.onCardDismissClicked
                )
            }
        }
    }
}
