/*
 * Declares how callers reach conversation data. Lookups by numeric id or by xid return Flows of
 * either the Room entity or, in the Deprecated variants, the older Conversation model. Members are
 * read as user-joined rows, and sharing preferences come back once as a Result rather than as a
 * stream.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationUserWithUserRoom
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.UsersSharingPreferences
import kotlinx.coroutines.flow.Flow

interface ConversationRepositoryIntf {


    /**
     * Both options have defaults, so a plain call passes only the user.
     */
    fun fetchOrCreateForUser(user: User,
                             highPriority: Boolean = false,
                             creationLocation: ConversationCreationLocation? = null): Flow<Conversation>


    fun getById(id: Long): Flow<ConversationRoom?>


    fun getByIdDeprecated(id: Int): Flow<Conversation?>


    fun getBy(xid: String): Flow<ConversationRoom?>


    fun getByDeprecated(xid: String): Flow<Conversation?>


    fun getConversationUsersWithUsers(conversation: ConversationRoom): Flow<List<ConversationUserWithUserRoom>>


    suspend fun getUsersSharingPreferences(conversationXid: String): Result<UsersSharingPreferences>
}
