/*
 * Exposes content-card use cases and a view-model factory to the features that need them.
 */
package co.prisator.contentCards.di

import co.prisator.contentCards.domain.BrazeContentCardsUseCases
import co.prisator.contentCards.ui.ContentCardsViewModel

interface ContentCardsComponent {
  fun contentCardsViewModel(): ContentCardsViewModel
  val brazeContentCardsUseCases: BrazeContentCardsUseCases
}
