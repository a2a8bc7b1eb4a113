/*
 * Maps the observed message to an ORMLite prepared query for the current user's own video
 * responses to that message. The query is rebuilt each time the message LiveData emits, and it is
 * null while the message is null.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import com.j256.ormlite.stmt.PreparedQuery

class BroadcastResponseListViewModel(private val _message: LiveData<Message>) {
    /**
     * Lazy, so the mapping is set up on first access. A non-null message needs both a user manager
     * and a current user, or the force-unwraps throw.
     */
    val videoResponsesPreparedQuery: LiveData<PreparedQuery<VideoResponse>?> by lazy {
        _message.map {
            if (it == null) null else responsesToMessageRecordedBy(it, ApplicationIntf.getUserManager()!!.getCurrentUser()!!)
        }
    }

    /**
     * The message's non-deleted responses recorded by the given user, newest first. The column
     * names are those VideoResponse declares for its message, creator, deleted and created-at fields.
     */
    private fun responsesToMessageRecordedBy(message: Message, creator: User): PreparedQuery<VideoResponse> {
        val builder = CommonDaoManager.getInstance().videoResponseDao.queryBuilder()
        val where = builder.where()
        where.and(
            where.eq("_messageXID", message.xid),
            where.eq("_creatorXID", creator.xid),
            where.eq("_deleted", false)
        )
        // The false argument makes the order descending.
        builder.orderBy("_createdAt", false)
        return builder.prepare()
    }
}
