/*
 * Two kinds of content card, stored in each card's type field.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.ui

enum class HomeScreenContentCardType {
    Read, Watch
}
