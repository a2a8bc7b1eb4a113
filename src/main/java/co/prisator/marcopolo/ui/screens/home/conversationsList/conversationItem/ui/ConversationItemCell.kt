/*
 * Gives a list cell read access to the ConversationItem it shows.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui

import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

interface ConversationItemCell {

    val conversation: ConversationItem
}
