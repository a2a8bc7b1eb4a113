/*
 * Wraps the list of cards that one carousel cell shows.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.ui

data class HomeScreenContentCardsItem(
    val contentCards: List<HomeScreenContentCard>,
)
