/*
 * The application context must implement this for the context extension to reach the component.
 */
package co.prisator.contentCards.di

interface ContentCardsComponentHost {
  val contentCardsComponent: ContentCardsComponent
}
