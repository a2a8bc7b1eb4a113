/*
 * Groups every DAO the data layer reads into one handle, which DataLayerDependencies exposes as
 * its database property.
 */
package co.prisator.datalayer.di

import co.prisator.datalayer.backofftiming.data.BackoffTimingDao
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.invite.InviteDao
import co.prisator.datalayer.messageActionItem.MessageActionItemDao
import co.prisator.datalayer.messageActionItem.MessageMentionDao
import co.prisator.datalayer.opengraph.data.OpenGraphDao
import co.prisator.datalayer.reaction.data.ReactionDao
import co.prisator.datalayer.transcript.data.FullTranscriptDao
import co.prisator.datalayer.transcript.data.SummaryDao
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoomDao
import co.prisator.datalayer.video.VideoDao

/**
 * Public accessor type for the DAOs used by DataLayer. Client framework is responsible for the implementation
 * of the types defined here.
 */
@Suppress("ktlint:standard:max-line-length")
interface DataLayerDatabase {
    /**
     * The first seven DAOs are properties and the other seven are functions; an implementation
     * must keep each form, since callers write videoDao() but userDao without parentheses.
     */
    val userDao: UserDao
    val conversationDao: ConversationDao
    val conversationUserDao: ConversationUserDao
    val userRoomDao: UserRoomDao
    val messageRoomDao: MessageRoomDao
    val fullTranscriptDao: FullTranscriptDao
    val summaryDao: SummaryDao
    fun videoDao(): VideoDao
    /**
     * backoffTimingDao, messageActionItemDao, messageMentionDao, inviteDao and openGraphDao are
     * not direct members of DataLayerComponent and are reached from it through its inherited
     * database property.
     */
    fun backoffTimingDao(): BackoffTimingDao
    fun messageActionItemDao(): MessageActionItemDao
    fun messageMentionDao(): MessageMentionDao
    fun reactionDao(): ReactionDao
    fun inviteDao(): InviteDao
    fun openGraphDao(): OpenGraphDao
}
