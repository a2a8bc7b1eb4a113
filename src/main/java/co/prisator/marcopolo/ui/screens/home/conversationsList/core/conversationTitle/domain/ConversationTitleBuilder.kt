/*
 * Resolves the display title for a conversation. Groups and broadcasts use their stored title, and
 * the test-bot conversation set in the key-value store gets a fixed name. One-to-one chats look up
 * the other participant's xid through ConversationTitleDao and pass it to UserTitleBuilder. Any
 * missing piece falls back to the unknown-user string.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationTitle.domain

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationTitle.data.ConversationTitleDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userTitle.domain.UserTitleBuilder
import co.prisator.marcopolo.utils.getCurrentUser

class ConversationTitleBuilder(
    private val resourceProvider: ResourceProviderIntf,
    private val conversationTitleDao: ConversationTitleDao,
    private val userTitleBuilder: UserTitleBuilder,
    private val userManager: UserManagerIntf,
    private val keyValue: KeyValueStore,
) {
    suspend fun build(titleInfo: ConversationTitleInfo, shortVersion: Boolean): String? {
        // Group and broadcast checks come first, so such a conversation never reaches the test-bot
        // or friend lookup.
        return if (titleInfo.isGroup || titleInfo.isBroadcast) {
            titleInfo.groupOrBroadcastTitle ?: resourceProvider.stringResource(R.string.unknown_user)
        } else if (isTestBot(titleInfo.conversationId)) {
            resourceProvider.stringResource(R.string.conversation_polobot_name)
        } else {
            val currentUser = getCurrentUser(userManager) ?: return resourceProvider.stringResource(R.string.unknown_user)
            val xid = currentUser.xid ?: return resourceProvider.stringResource(R.string.unknown_user)
            conversationTitleDao.getFriendXid(xid, titleInfo.conversationId)?.let { userTitleBuilder.build(it, shortVersion) }
                ?: resourceProvider.stringResource(R.string.unknown_user)
        }
    }

    private fun isTestBot(id: Long): Boolean {
        // -1 is the default when the key is absent, so without a stored value only a conversation
        // id of -1 would match.
        return keyValue.getInteger("TEST_BOT_CONVERSATION_ID", -1).toLong() == id
    }
}
