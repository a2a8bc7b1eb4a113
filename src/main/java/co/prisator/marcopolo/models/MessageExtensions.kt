/*
 * Extension helpers on Message and MessageRoom, plus top-level functions, that reach app-wide
 * objects through MPApplication's appComponent to delete messages, mark them watched, sync viewed
 * state and store action items and transcript mentions. Fire-and-forget work runs in a new
 * IO-dispatcher scope. The WorkerThread functions instead block their caller with runBlocking
 * until the repository or DAO call returns. Each call looks up its repository or DAO at call time
 * rather than holding a reference.
 */
package co.prisator.marcopolo.models

import androidx.annotation.WorkerThread
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.mention.MessageMentionRoom
import co.prisator.hbmx.mp.MessageTopicType
import co.prisator.hbmx.mp.TxCancelReason
import co.prisator.marcopolo.MPApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * True only for a REQUEST_SHARECAST topic whose creator is present and not the current user; a
 * null creator gives null == false, which is false.
 */
fun Message.isRequestSharecastFromOtherUser(): Boolean {
    return this.topicType == MessageTopicType.REQUEST_SHARECAST &&
            creator?.isCurrentUser == false
}

fun Message.deleteAsync(
    notifyServer: Message.NotifyServerState,
    adminRemoveForGroup: Message.AdminDeleteForGroup,
    reason: TxCancelReason,
    completion: (Message) -> Unit,
): Deferred<Unit> {
    // Each call gets its own scope, tied to no lifecycle; completion runs on an IO thread only
    // after delete returns, and is skipped if delete throws, the exception being held in the
    // returned Deferred.
    return CoroutineScope(Dispatchers.IO).async {
        val messageRepo = MPApplication.getInstance().appComponent.messageRepository
        messageRepo.delete(this@deleteAsync, notifyServer, adminRemoveForGroup, reason)
        completion(this@deleteAsync)
    }
}

/**
 * Determines if this message was created by the current user.
 *
 * @return true if the current user created this message, false otherwise
 */
suspend fun MessageRoom.wasCreatedByCurrentUser(): Boolean {
    // Takes only the first emission of the DAO flow; a null row yields false.
    return MPApplication.getInstance().appComponent.messageDao.getByXid(xid)
        .map {
            val currentUserId = MPApplication.getInstance().appComponent.currentUserManager.currentUserId
            it != null && it.creatorId == currentUserId
        }
        .first()
}

@WorkerThread
@Throws(InterruptedException::class)
fun syncViewedStateForMessage(messageXid: String, creatorId: Long) {
    // Blocks the calling thread until the repository sync finishes, hence the WorkerThread
    // annotation.
    runBlocking {
        val messageRepo = MPApplication.getInstance().appComponent.messageRepository
        messageRepo.syncViewedStateForMessage(MessageXid(messageXid), creatorId)
    }
}

@WorkerThread
@Throws(InterruptedException::class)
fun handleActionItem(messageXid: String, text: String) {
    runBlocking {
        val membershipRepo =
            MPApplication
                .getInstance()
                .appComponent
                .proMembershipRepository
        membershipRepo.handleMessageActionItem(messageXid, text)
    }
}

@WorkerThread
@Throws(InterruptedException::class)
fun handleTranscriptMention(
    messageXid: String,
    mentionText: String,
    context: String,
) {
    runBlocking {
        val db =
            MPApplication
                .getInstance()
                .appComponent
                .database
        // The raw xid string is wrapped in MessageXid before the mention is stored with its
        // surrounding context.
        db.messageMentionDao().insert(
            MessageMentionRoom(MessageXid(messageXid), mentionText, context)
        )
    }
}

val Message.mxid: MessageXid
    get() = MessageXid(xid)

fun Message.isUnread(): Boolean {
    // Unread if never viewed, or viewed with playback left unfinished: isViewed true and
    // isPlaybackIncomplete true still gives true.
    return !isViewed || isPlaybackIncomplete
}

/**
 * Java-callable bridge to MessageRepository.markAsWatched: marks this message watched (viewed,
 * watch mark advanced, server told) in the background. skipped says the user skipped through it;
 * isPlaybackCompleted that it was played to the end.
 */
fun Message.markAsWatchedInBackground(skipped: Boolean, isPlaybackCompleted: Boolean) {
    // The xid is read on the caller's thread before launching, so the coroutine captures only the
    // string.
    val messageXid: String = getXID()
    CoroutineScope(Dispatchers.IO).launch {
        MPApplication.getInstance().appComponent.messageRepository.markAsWatched(messageXid, skipped, isPlaybackCompleted)
    }
}
