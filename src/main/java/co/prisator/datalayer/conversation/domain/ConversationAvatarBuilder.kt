/*
 * Turns conversation data into an AvatarType by resolving the conversation's type and then
 * choosing, per type, how to gather a title, an image URL or a user. Group and broadcast avatars
 * use the same title and image lookups. One-on-one avatars are built from the given recipient or,
 * failing that, from the friend xid the DAO returns for the current user. Test bots need no data.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserXid
import co.prisator.datalayer.user.domain.UserAvatarInfo

/**
 * Construct proper types for conversations.
 */
class ConversationAvatarBuilder(
    private val typeResolver: ConversationTypeResolver,
    private val conversationTitleBuilder: ConversationTitleBuilder,
    private val conversationImageUrlResolver: ConversationImageUrlResolverIntf,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val currentUserManager: CurrentUserManager,
    private val conversationDao: ConversationDao
) {

    /**
     * The when is an expression, so it must cover every ConversationType; a new type needs its own
     * branch here. The recipient is read only for one-on-one conversations.
     */
    suspend fun build(info: ConversationAvatarInfo, recipient: UserAvatarInfo? = null): AvatarType =
        when (typeResolver.resolve(info)) {
            ConversationType.GROUP -> {
                val title = conversationTitleBuilder.build(info, true)
                val imageUrl = conversationImageUrlResolver.resolve(info).url
                AvatarType.Group(title.orEmpty(), imageUrl)
            }
            ConversationType.ONE_ON_ONE -> {
                val user: AvatarUser? = if (recipient != null) {
                    userAvatarBuilder.build(recipient)
                } else {
                    // attempt to get an associated user
                    val userXid = currentUserManager.currentUserXid?.let {
                        conversationDao.getFriendXid(it.raw, info.conversationId)
                    }

                    userXid?.let {
                        userAvatarBuilder.build(UserXid(it))
                    }
                }
                // With no recipient, a null current-user xid or a null friend xid leads to
                // AvatarUser.empty instead of an error.
                AvatarType.User(user ?: AvatarUser.empty)
            }
            ConversationType.BROADCAST -> {
                val title = conversationTitleBuilder.build(info, true)
                val imageUrl = conversationImageUrlResolver.resolve(info).url
                AvatarType.ShareCast(title.orEmpty(), imageUrl)
            }
            ConversationType.TESTBOT -> AvatarType.TestBot
        }
}
