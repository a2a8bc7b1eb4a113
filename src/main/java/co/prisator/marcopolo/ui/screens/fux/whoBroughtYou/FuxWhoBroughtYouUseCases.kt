/*
 * Declares two operations: a flow that emits lists of ConnectableUser, and a suspending call that
 * returns a ConversationRoom for a given user and creation location.
 */
package co.prisator.marcopolo.ui.screens.fux.whoBroughtYou

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.hbmx.mp.ConversationCreationLocation
import kotlinx.coroutines.flow.Flow

interface FuxWhoBroughtYouUseCases {
    fun getWhoBroughtYouUsers(): Flow<List<ConnectableUser>>
    suspend fun findOrCreateConversation(
        user: UserId,
        creationLocation: ConversationCreationLocation
    ): ConversationRoom
}
