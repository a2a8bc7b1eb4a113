/*
 * Records a user mention from a push as a MessageMentionRoom row and then calls tickle on the
 * message DAO for the same MessageXid.
 */
package co.prisator.marcopolo.push.handlers

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.mention.MessageMentionRoom
import co.prisator.datalayer.messageActionItem.MessageMentionDao
import co.prisator.datalayer.push.data.PushPayload
import co.prisator.marcopolo.datalayer.repository.message.MessageDao

class UserMentionPushHandler(
    private val mentionDao: MessageMentionDao,
    private val messageDao: MessageDao,
) : LogProducer {
    suspend fun onPushReceived(
        payload: PushPayload.UserMention,
    ) {
        val messageXid = MessageXid(payload.messageXid)
        mentionDao.insert(
            MessageMentionRoom(
                messageXid,
                payload.mentionText,
                payload.context,
            ),
        )
        // Runs after the insert, so the mention row already exists when tickle is called.
        messageDao.tickle(messageXid)
    }
}
