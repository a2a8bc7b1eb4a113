/*
 * Declares the data sources: a stream of models, a stream of the shown conversation room, and an
 * unread count that may be null.
 */
package co.prisator.utilityScreens.poloWaiting

import co.prisator.datalayer.conversation.data.ConversationRoom
import kotlinx.coroutines.flow.Flow

interface PoloWaitingUseCases {
    fun getPoloWaitingModel(): Flow<FuxPoloWaitingModel>

    /**
     * Both the returned flow and each room it emits may be null.
     */
    suspend fun getDisplayConversation(): Flow<ConversationRoom?>?

    suspend fun getUnreadPoloCount(): Int?
}
