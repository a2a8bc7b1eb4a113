/*
 * Forwards index unchanged to the conversation's own moveFavoriteToIndex, reading back no result.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.models.Conversation

suspend fun moveFavoriteToIndex(conversation: Conversation, index: Int) {
    conversation.moveFavoriteToIndex(index)
}
