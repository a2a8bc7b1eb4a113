/*
 * Declares suspending lookups that turn stored conversation and user rows into their hbmx
 * interface objects, either of which may come back null.
 */
package co.prisator.invites.domain

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.UserIntf

internal interface HbmxModelRepository {

    suspend fun geConversationIntf(
        conversationRoom: ConversationRoom
    ): ConversationIntf?

    suspend fun getUserIntf(
        userRoom: UserRoom
    ): UserIntf?
}
