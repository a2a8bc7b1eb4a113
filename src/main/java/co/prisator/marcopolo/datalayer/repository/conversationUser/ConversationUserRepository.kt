/*
 * Repository that passes both calls straight through to a ConversationUserDaoIntf, so callers or
 * tests can inject any implementation.
 */
package co.prisator.marcopolo.datalayer.repository.conversationUser

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.loader.app.LoaderManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser

class ConversationUserRepository(
    context: Context? = null,
    loaderManager: LoaderManager? = null,
    private val dao: ConversationUserDaoIntf = ConversationUserOrmLiteDao(context, loaderManager)
) : ConversationUserRepositoryIntf {
    override fun getConversationUsers(conversation: Conversation): LiveData<List<ConversationUser>> {
        return dao.getConversationUsers(conversation)
    }

    override fun onCleared() {
        dao.onCleared()
    }
}
