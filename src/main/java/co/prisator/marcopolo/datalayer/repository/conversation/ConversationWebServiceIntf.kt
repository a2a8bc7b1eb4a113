/*
 * Abstracts the network source of conversation sharing preferences so the implementation can be
 * swapped, with failures carried in the returned Result.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.datalayer.api.models.archiveMessages.ConversationUsersSharingPreferencesDTO

interface ConversationWebServiceIntf {

    /**
     * Get the user sharing preferences for a conversation.
     */
    suspend fun getConversationUsersSharingPreferences(conversationXid: String): Result<ConversationUsersSharingPreferencesDTO>

}
