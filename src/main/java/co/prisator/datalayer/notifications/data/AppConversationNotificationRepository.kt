/*
 * Answers notification lookups about a conversation by reading Room DAOs and resolver helpers,
 * keeping no state of its own. queryNotificationInfo copies a conversation row into a
 * ConversationNotificationInfoRoom and swaps in a bundled drawable icon for test-bot
 * conversations. The other methods fetch the other participant, unread messages, a message's
 * sender and video details, returning null where a key or row is missing.
 */
package co.prisator.datalayer.notifications.data

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.R
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.conversation.domain.ConversationImageUrlResolverIntf
import co.prisator.datalayer.conversation.domain.ConversationTypeInfo
import co.prisator.datalayer.conversation.domain.ConversationTypeResolver
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.video.VideoDao
import co.prisator.datalayer.video.VideoUrlResolver
import co.prisator.contracts.datalayer.data.VideoXid
import kotlinx.coroutines.flow.first

class AppConversationNotificationRepository(
    private val messageDao: MessageRoomDao,
    private val conversationDao: ConversationDao,
    private val userDao: UserDao,
    private val videoDao: VideoDao,
    private val testBotDataSource: TestBotDataSource,
    private val convoImageResolver: ConversationImageUrlResolverIntf,
    private val currentUserManager: CurrentUserManager,
    private val conversationTypeResolver: ConversationTypeResolver,
    private val videoUrlResolver: VideoUrlResolver
) : ConversationNotificationRepository {

    override suspend fun queryNotificationInfo(cid: ConversationId): ConversationNotificationInfo? {
        val testBot = testBotDataSource.isTestBot(cid.value)
        // first() waits for one emission and uses only that snapshot, so later changes to the row
        // are not observed here.
        val room = conversationDao.getBy(cid).first() ?: return null
        return ConversationNotificationInfoRoom(
            conversationId = room.conversationId,
            xid = room.xid,
            iconPreviewURL = if (testBot) "res:///${R.drawable.ic_testbot_wave}" else null,
            iconURL = if (testBot) "res:///${R.drawable.ic_testbot_wave}" else convoImageResolver.resolve(room).url,
            needsApproval = room.needsApproval,
            isMuted = room.isMuted,
            unreadMessageCount = room.unreadMessageCount,
            isBroadcast = room.isBroadcast,
            isGroup = room.isGroup,
            groupOrBroadcastTitle = room.groupOrBroadcastTitle,
            broadcastSpecialType = room.broadcastSpecialType
        )
    }

    /**
     * Passes the current user's uid with the conversation id; the DAO decides which participant is
     * returned.
     */
    override suspend fun otherUser(cid: ConversationId): UserRoom? =
        conversationDao.getFirstOtherUserInConvo(cid, currentUserManager.currentUserUid)

    override suspend fun queryUnreadMessages(cid: ConversationId): List<MessageRoom>? =
        messageDao.getUnreadMessages(cid)

    override suspend fun sender(message: MessageRoom): UserRoom? {
        // A message with no creator uid yields null without a user lookup.
        val creatorUid = message.creatorUid ?: return null
        return userDao.getBy(creatorUid)
    }

    override suspend fun video(vxid: VideoXid?): VideoNotificationInfo? {
        // A null vxid and a missing video row both give null.
        val video = vxid
            ?.let { videoDao.getBy(it) }
            ?: return null
        return VideoNotificationInfoRoom(
            thumbURL = videoUrlResolver.getThumbUrl(video),
            remoteThumbURL = videoUrlResolver.getRemoteThumbURL(video),
            transcript = video.textTranscript
        )
    }

    /**
     * True only if the video exists and its transcript is non-empty; a null xid, missing row or
     * null or empty transcript all give false.
     */
    override suspend fun hasTranscription(videoXid: VideoXid?): Boolean =
        !videoXid
            ?.let { videoDao.getBy(it) }
            ?.textTranscript
            .isNullOrEmpty()

    override fun conversationType(info: ConversationTypeInfo): ConversationType =
        conversationTypeResolver.resolve(info)
}
