package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationPostResponse
import co.prisator.marcopolo.RestApiCall
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspending wrappers around the blocking Conversation model calls.
class LegacyConversationRepository {

    suspend fun addConversationUser(conversation: Conversation, user: User): ConversationUser =
        withContext(Dispatchers.IO) {
            // The model returns a future and get() blocks until it completes, so the wait happens
            // on an IO thread rather than the caller's.
            conversation.addConversationUser(user).get()
        }

    suspend fun addUsersAndNotifyServer(conversation: Conversation, users: List<User>): ConversationPostResponse =
        withContext(Dispatchers.IO) {
            // The result comes back from this call directly, without a future. It still runs on IO
            // so the caller's thread is never blocked while it works.
            conversation.addUsersAndNotifyServer(users)
        }

    suspend fun addUsersLocalOnly(conversation: Conversation, users: List<User>) {
        withContext(Dispatchers.IO) {
            // Any return value is dropped, so callers only learn that the call finished.
            conversation.addUsersLocalOnly(users)
        }
    }

    suspend fun archiveConversationDevTool(conversation: Conversation): RestApiCall.Response =
        withContext(Dispatchers.IO) {
            conversation.archiveConversationDevTool().get()
        }

    suspend fun clearUsers(conversation: Conversation): Conversation =
        withContext(Dispatchers.IO) {
            conversation.clearUsers().get()
        }

    suspend fun createBroadcast(title: String): Conversation.ConversationCreateResult =
        withContext(Dispatchers.IO) {
            // This returns a result object rather than a Conversation, so callers inspect it to
            // learn the outcome.
            Conversation.createBroadcast(title)
        }

    suspend fun createEmpty(
        serverConversationID: String,
        postedState: Conversation.PostedState,
        hiddenState: Conversation.DefaultHiddenState,
        groupState: Conversation.GroupState,
        creationLocation: ConversationCreationLocation,
        title: String
    ): Conversation = withContext(Dispatchers.IO) {
        Conversation.createEmpty(
            serverConversationID,
            postedState,
            hiddenState,
            groupState,
            creationLocation,
            title
        ).get()
    }

    /**
     * The result may be null, and callers must handle that case.
     */
    suspend fun createForRegisteredUser(
        user: User,
        needsAttention: Boolean,
        creationLocation: ConversationCreationLocation
    ): Conversation? = withContext(Dispatchers.IO) {
        Conversation.createForRegisteredUser(user, needsAttention, creationLocation).get()
    }

    suspend fun createGroup(
        users: List<User>,
        title: String,
        creationLocation: ConversationCreationLocation
    ): Conversation.ConversationCreateResult = withContext(Dispatchers.IO) {
        Conversation.createGroup(users, title, creationLocation)
    }

    suspend fun delete(conversation: Conversation, notifyServer: Conversation.NotifyServerState): Conversation =
        withContext(Dispatchers.IO) {
            conversation.delete(notifyServer).get()
        }

    suspend fun deleteIcon(conversation: Conversation) {
        withContext(Dispatchers.IO) {
            conversation.deleteIcon()
        }
    }

    suspend fun fetchGroupShareLink(conversation: Conversation): String =
        withContext(Dispatchers.IO) {
            Conversation.fetchGroupShareLink(conversation).get()
        }
}
