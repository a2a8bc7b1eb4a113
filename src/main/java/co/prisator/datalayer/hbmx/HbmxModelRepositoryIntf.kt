package co.prisator.datalayer.hbmx

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.UserIntf

/**
 * Abstraction point in the data-layer module for conversion between HB models and HbMx models.
 */
interface HbmxModelRepositoryIntf {
    /**
     * Converts a [UserRoom] to a [UserIntf].
     */
    suspend fun getUserIntf(userRoom: UserRoom): UserIntf?

    /**
     * Converts a [ConversationRoom] to a [ConversationIntf].
     */
    suspend fun geConversationIntf(conversationRoom: ConversationRoom): ConversationIntf?
}
