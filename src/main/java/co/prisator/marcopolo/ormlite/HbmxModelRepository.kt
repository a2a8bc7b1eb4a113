/*
 * Implements HbmxModelRepositoryIntf by turning Room user and conversation records into their
 * model objects, looked up by numeric id through queryById and read via synchronouslyOnMain.
 */
package co.prisator.marcopolo.ormlite

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.UserIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class HbmxModelRepository : HbmxModelRepositoryIntf {

    /**
     * The Room id is converted with toInt() before the lookup, so the model ids are Int-keyed.
     */
    override suspend fun getUserIntf(userRoom: UserRoom): UserIntf? =
        User.queryById(userRoom.userId.toInt()).synchronouslyOnMain

    override suspend fun geConversationIntf(conversationRoom: ConversationRoom): ConversationIntf? =
        Conversation.queryById(conversationRoom.conversationId.toInt()).synchronouslyOnMain
}
