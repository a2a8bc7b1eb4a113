package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard

import co.prisator.contracts.datalayer.data.UserId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Manages the stack of visible contact cards.
 *
 * Cards are kept in three lists: exiting cards, cards in the stack and entering cards.
 * [visibleCards] combines them in that order.
 *
 * Removing a card from the stack:
 *   - The card is removed from the stack and the remaining cards are re-indexed
 *   - A [CardPosition.Exiting] copy is added to the exiting cards
 *   - The contact following the last stacked card is added as an entering card
 *
 * When an entering card finishes its transition it moves into the stack; when an
 * exiting card finishes, it is dropped and [onExitAnimationFinished] is called.
 */
class StackedCardStateManager(
    contacts: List<ContactCard>,
    scope: CoroutineScope,
    private val onExitAnimationFinished: (ContactCard) -> Unit,
) {
    private val allContacts: MutableList<ContactCard> = contacts.toMutableList()
    private val exitingCards = MutableStateFlow<List<VisibleCardState>>(emptyList())
    private val inStackCards = MutableStateFlow<List<VisibleCardState>>(emptyList())
    private val enteringCards = MutableStateFlow<List<VisibleCardState>>(emptyList())

    /**
     * Eagerly keeps the value current from the start. Exiting cards come first in the combined
     * list and entering cards last.
     */
    val visibleCards: StateFlow<List<VisibleCardState>> =
        combine(exitingCards, inStackCards, enteringCards) { exiting, inStack, entering ->
            exiting + inStack + entering
        }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        // The stack holds at most the first three contacts, or fewer if there are fewer; an empty
        // list gives an empty stack.
        inStackCards.value = allContacts.take(3).mapIndexed { i, card ->
            VisibleCardState(card, CardPosition.InStack(i))
        }
    }

    private val lastInStackIndex: Int
        get() = inStackCards.value.size - 1

    /**
     * This only replaces the list used to find the next entering card. Cards already visible are
     * not rebuilt.
     */
    fun updateAllContacts(contacts: List<ContactCard>) {
        allContacts.clear()
        allContacts.addAll(contacts)
    }

    fun animateTopCardAway() {
        inStackCards.value.firstOrNull()
            ?.let {
                animateCardAway(it.id)
            }
    }

    fun animateCardAway(id: UserId) {
        // An unknown id, or a card already exiting, makes this a no-op.
        val cardToRemove = inStackCards.value.firstOrNull { it.id == id } ?: return
        inStackCards.update { oldList ->
            oldList.filter { it.id != cardToRemove.id }
                .mapIndexed { i, it -> it.copy(cardPosition = CardPosition.InStack(i)) }
        }
        exitingCards.update { oldList ->
            oldList + cardToRemove.copy(cardPosition = CardPosition.Exiting)
        }

        // Once the stack is empty, no card enters.
        val lastInstackCard = inStackCards.value.lastOrNull() ?: return
        // For example, if the last stacked card is at index 4, contact 5 enters. If that card is
        // the final contact, nothing enters.
        val nextInstackMember = allContacts.indexOfFirst { it.userId == lastInstackCard.contactCard.userId } + 1
        if (nextInstackMember < allContacts.size) {
            enteringCards.update { oldList ->
                oldList + VisibleCardState(allContacts[nextInstackMember], CardPosition.Entering)
            }
        }
    }

    fun onTransitionChanged(
        card: ContactCard,
        currentPosition: CardPosition,
        targetPosition: CardPosition,
    ) {
        // Only a settled transition, where current equals target, changes any list.
        if (currentPosition != targetPosition) return
        if (targetPosition is CardPosition.Entering) {
            // An entering card finished its transition: move it to the bottom of the stack
            val activeEntering = enteringCards.value.firstOrNull { it.id == card.userId }
            if (activeEntering != null) {
                enteringCards.update {
                    it - activeEntering
                }
                inStackCards.update {
                    // The index is read before the update, so the card lands at size, one past the
                    // last stacked card.
                    it + activeEntering.copy(cardPosition = CardPosition.InStack(lastInStackIndex + 1))
                }
            }
            return
        }
        if (targetPosition is CardPosition.Exiting) {
            exitingCards.update { oldList ->
                oldList.filter { it.id != card.userId }
            }
            // The callback runs after removal, even if the card was not in the exiting list.
            onExitAnimationFinished(card)
        }
    }
}
