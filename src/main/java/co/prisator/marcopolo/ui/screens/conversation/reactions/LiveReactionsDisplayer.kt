/*
 * A contract for showing a reaction emoticon that a given user sends.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

interface LiveReactionsDisplayer {
    fun showNewReaction(userID: String, emoticon: String)
}
