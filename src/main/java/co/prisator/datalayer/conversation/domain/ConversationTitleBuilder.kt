/*
 * Produces a conversation's display title, either from an id (loading the stored row first) or
 * from any ConversationTitleInfo. Groups and broadcasts show their own title, and the test bot
 * conversation shows a fixed resource string. Other conversations get a user title from
 * UserTitleBuilder, either for the passed recipient or for the friend the DAO finds for the
 * current user. Missing data falls back to the unknown-user string.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.R
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.UserTitleInfo
import co.prisator.hbmx.KeyValueStore

import kotlinx.coroutines.flow.first

class ConversationTitleBuilder(
    private val resourceProvider: ResourceProviderIntf,
    private val userTitleBuilder: UserTitleBuilder,
    private val currentUserManager: CurrentUserManager,
    private val keyValue: KeyValueStore,
    private val conversationDao: ConversationDao,
) {
    suspend fun build(
        conversationId: Long,
        stopOnNoUserTitle: Boolean,
        recipient: UserTitleInfo? = null,
    ): String? {
        // Only the first value the DAO flow emits is used; with no row the result is an empty
        // string, not the unknown-user text.
        val conversation: ConversationRoom = conversationDao.getById(conversationId).first() ?: return ""
        return build(conversation, stopOnNoUserTitle, recipient)
    }

    suspend fun build(
        conversationInfo: ConversationTitleInfo,
        stopOnNoUserTitle: Boolean,
        recipient: UserTitleInfo? = null
    ): String? {
        return when {
            conversationInfo.isGroup || conversationInfo.isBroadcast -> {
                conversationInfo.groupOrBroadcastTitle
                    ?: resourceProvider.stringResource(R.string.unknown_user)
            }

            // Checked after the group test, so a group whose id matches the test bot still gets
            // its group title.
            isTestBot(conversationInfo.conversationId) -> {
                resourceProvider.stringResource(R.string.conversation_polobot_name)
            }

            recipient != null -> {
                userTitleBuilder.build(recipient, stopOnNoUserTitle)
            }

            else -> {
                val currentUserXid = currentUserManager.currentUserXid
                if (currentUserXid == null) {
                    resourceProvider.stringResource(R.string.unknown_user)
                } else {
                    conversationDao.getFriendXid(currentUserXid.raw, conversationInfo.conversationId)
                        ?.let { userTitleBuilder.build(it, stopOnNoUserTitle) }
                        ?: resourceProvider.stringResource(R.string.unknown_user)
                }
            }
        }
    }

    private fun isTestBot(id: Long): Boolean {
        // With no stored value the default -1 matches no id except -1; the stored integer is
        // widened to Long before comparing.
        return keyValue.getInteger("TEST_BOT_CONVERSATION_ID", -1).toLong() == id
    }
}
