package co.prisator.marcopolo.datalayer.repository.conversationUser

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.loader.app.LoaderManager
import co.prisator.marcopolo.datalayer.repository.OrmliteDao
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.ormlite.CommonDaoManager

/**
 * Loads a conversation's members through ORMLite loaders, so the LiveData follows table changes.
 */
class ConversationUserOrmLiteDao(
    context: Context?,
    loaderManager: LoaderManager?,
) : OrmliteDao<ConversationUser, Int>(
    context,
    loaderManager,
    CommonDaoManager.getInstance().conversationUserDao,
), ConversationUserDaoIntf {

    override fun getConversationUsers(conversation: Conversation): LiveData<List<ConversationUser>> {
        val query = dao.queryBuilder()
            .where()
            .eq(ConversationUser.COLUMN_CONVERSATION_ID, conversation.id)
            .prepare()
        @Suppress("UNCHECKED_CAST")
        return getAll("conversationUsers_${conversation.id}", query as com.j256.ormlite.stmt.PreparedQuery<ConversationUser?>)
            as LiveData<List<ConversationUser>>
    }
}
