/*
 * Implements the use cases on top of data-layer objects. The user flow comes from the user DAO,
 * keyed by the current user's uid, and each emitted list is turned into ConnectableUser items. The
 * conversation call passes straight through to the conversation repository.
 */
package co.prisator.marcopolo.ui.screens.fux.whoBroughtYou

import co.prisator.datalayer.conversation.data.ConversationRepositoryIntf
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.hbmx.mp.ConversationCreationLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FuxWhoBroughtYouUseCasesImpl(
    private val userDao: UserDao,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val conversationRepository: ConversationRepositoryIntf,
    private val currentUserManager: CurrentUserManager
) : FuxWhoBroughtYouUseCases {
    override fun getWhoBroughtYouUsers(): Flow<List<ConnectableUser>> {
        // The current uid is read once, when this method is called, so the returned flow stays
        // tied to that uid even if the current user changes later.
        return userDao.getRegisteredAndRecentUsers(currentUserManager.requireCurrentUserUid())
            .map {
                // Users without an xid are skipped.
                it.mapNotNull { userRoom ->
                    userRoom.uxid?.let {
                        // Only users with a non-null uxid reach this point, and the uxid value
                        // itself is never used. The image URL and title come from the avatar
                        // builder.
                        val avatarUser = userAvatarBuilder.build(userRoom)
                        ConnectableUser(
                            userId = userRoom.uid,
                            imageUrl = avatarUser.imageUrl,
                            title = avatarUser.fullName
                        )
                    }
                }
            }
    }

    /**
     * Adds no logic of its own, so any result or exception from the repository reaches the caller
     * unchanged.
     */
    override suspend fun findOrCreateConversation(
        user: UserId,
        creationLocation: ConversationCreationLocation
    ): ConversationRoom =
        conversationRepository.findOrCreateConversation(user, creationLocation)
}
