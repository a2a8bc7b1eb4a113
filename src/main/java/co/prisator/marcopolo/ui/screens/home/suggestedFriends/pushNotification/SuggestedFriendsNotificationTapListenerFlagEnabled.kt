/*
 * Turns a tap on a rejoining-user notification into a navigation action. It resolves the current
 * user and the rejoining user, then reuses the one-on-one conversation with that user or creates
 * one under the payload's conversation xid. The conversation is then reloaded through the ORMLite
 * DAO, because the show-conversation action takes that object. Any missing piece yields DoNothing:
 * no signed-in user, an unknown user, a null xid or no ORMLite row. The last two cases are also
 * logged.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.pushNotification

import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.push.data.PushPayload
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserDao
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.ui.screens.home.pushNotifications.PushNotificationTapListener
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationViewModel
import kotlinx.coroutines.flow.first

/**
 * The push notification listener to execute when the [PushPayload.RejoiningUser]
 * is tapped.
 *
 * This will generate the action to either show the existing one-on-one conversation or
 * create a conversation to create via the [PushPayload.RejoiningUser.conversationToCreateXid]
 * field.
 *
 * This implementation is to be used when the suggested friends feature flag is enabled.
 */
class SuggestedFriendsNotificationTapListenerFlagEnabled(
    private val userDao: UserDao,
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val currentUserManager: CurrentUserManager,
    private val ormLiteDao: ConversationOrmLiteDao
) : PushNotificationTapListener<PushPayload.RejoiningUser>(PushPayload.RejoiningUser::class), LogProducer {
    override suspend fun onNotificationTapped(payload: PushPayload.RejoiningUser): RootNavigationViewModel.Action {
        val currentUserId = currentUserManager.currentUserId ?: return RootNavigationViewModel.Action.DoNothing
        val userRoom = userDao.getBy(payload.userXid) ?: return RootNavigationViewModel.Action.DoNothing

        // An existing one-on-one takes precedence, so conversationToCreateXid is only used when no
        // conversation with this user exists yet.
        val existingOneOnOne = conversationUserDao.getConversationWithUser(userRoom.userId)
        val room = existingOneOnOne ?: conversationDao.createOneOnOneWithUsers(
            conversationXid = payload.conversationToCreateXid,
            currentUserId = currentUserId,
            recipientId = userRoom.userId
        )

        val conversationXid = room.xid

        // Without an xid the ORMLite lookup below cannot run, so the tap is dropped.
        if (conversationXid == null) {
            log.error("Null xid entry for conversation(${room.conversationId})")
            return RootNavigationViewModel.Action.DoNothing
        }

        // first() takes only the flow's first emission, suspending until one arrives; later
        // changes are not observed.
        val conversation = ormLiteDao.getBy(conversationXid).first()

        if (conversation == null) {
            log.error("Failed to retrieve ORMLite Conversation with ${room.xid}.")
            return RootNavigationViewModel.Action.DoNothing
        }

        // The conversation is opened with REJOINED_HIGHLIGHT as the interaction source and NONE as
        // the analytics open source.
        return RootNavigationViewModel.Action.ShowConversation(
            conversation = conversation,
            openContext = ConversationOpenContext(
                sourceOfInteraction = SenderSourceOfInteraction.REJOINED_HIGHLIGHT,
                source = AnalyticSchema.Properties.ConversationOpenSource.NONE
            )
        )
    }
}
