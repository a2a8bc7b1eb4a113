/*
 * Data-access contract for a conversation's users, delivered as observable LiveData, plus an
 * onCleared call that the repository forwards.
 */
package co.prisator.marcopolo.datalayer.repository.conversationUser

import androidx.lifecycle.LiveData
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser

interface ConversationUserDaoIntf {
    fun getConversationUsers(conversation: Conversation): LiveData<List<ConversationUser>>
    fun onCleared()
}
