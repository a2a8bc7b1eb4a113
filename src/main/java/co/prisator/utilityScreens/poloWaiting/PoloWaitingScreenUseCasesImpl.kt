/*
 * Reads the local conversation and message stores to build the polo-waiting data. Each method
 * looks up the earliest unread one-on-one conversation again on every call or collection. The
 * three methods may therefore describe different conversations if the unread state changes between
 * them.
 */
package co.prisator.utilityScreens.poloWaiting

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.video.domain.VideoRepositoryIntf
import co.prisator.hbmx.mp.UserManagerIntf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * What the polo-waiting screen shows: the one-on-one conversation whose unread polo has waited
 * longest, how many polos are unread there, the sender's avatar and the newest unread polo's
 * thumbnail. With no unread one-on-one conversation there is nothing to show: the model flow
 * emits nothing and the display conversation is null.
 */
class PoloWaitingScreenUseCasesImpl(
    private val conversationDao: ConversationDao,
    private val messageDao: MessageRoomDao,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val videoRepository: VideoRepositoryIntf,
    private val userManager: UserManagerIntf,
    private val userDao: UserDao,
    private val conversationUserDao: ConversationUserDao,
    private val currentUserManager: CurrentUserManager,
) : PoloWaitingUseCases {

    /**
     * The conversation, sender avatar and thumbnail are fixed when collection starts; after that,
     * only unreadCount follows the conversation row. A null latest unread message leaves the
     * sender and poloImageUrl null. filterNotNull skips emissions while the row is absent instead
     * of passing null on.
     */
    override fun getPoloWaitingModel(): Flow<FuxPoloWaitingModel> = flow {
        val waiting = conversationDao.getEarliestUnreadOneOnOne() ?: return@flow
        val cid = ConversationId(waiting.conversationId)
        val latestUnread = messageDao.getLatestUnreadInConversation(cid)
        val recipientAvatar = userAvatarBuilder.build(latestUnread?.sender)
        // first() takes the current thumbnail URL and stops collecting.
        val poloImageUrl = latestUnread?.message?.videoXid?.let { videoXid ->
            videoRepository.getVideoThumbUrl(videoXid)?.first()
        }
        emitAll(
            conversationDao.getById(waiting.conversationId).filterNotNull().map { conversation ->
                FuxPoloWaitingModel(
                    cid = cid,
                    unreadCount = conversation.unreadMessageCount,
                    recipientAvatar = recipientAvatar,
                    poloImageUrl = poloImageUrl,
                )
            }
        )
    }

    /**
     * An outer null means there is no unread one-on-one conversation. Otherwise the inner flow
     * follows that one conversation and may emit null.
     */
    override suspend fun getDisplayConversation(): Flow<ConversationRoom?>? =
        conversationDao.getEarliestUnreadOneOnOne()?.let { conversationDao.getById(it.conversationId) }

    override suspend fun getUnreadPoloCount(): Int? =
        conversationDao.getEarliestUnreadOneOnOne()?.unreadMessageCount
}
