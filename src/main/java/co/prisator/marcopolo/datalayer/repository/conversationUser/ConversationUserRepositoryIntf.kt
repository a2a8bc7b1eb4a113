/*
 * Contract the repository implements: a LiveData list of users for a conversation, and an
 * onCleared call passed to its DAO.
 */
package co.prisator.marcopolo.datalayer.repository.conversationUser

import androidx.lifecycle.LiveData
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser

interface ConversationUserRepositoryIntf {
    fun getConversationUsers(conversation: Conversation): LiveData<List<ConversationUser>>
    fun onCleared()
}
