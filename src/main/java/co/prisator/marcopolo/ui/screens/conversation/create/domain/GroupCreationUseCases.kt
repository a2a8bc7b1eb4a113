/*
 * Looks up an existing group conversation whose members match a chosen set of users plus the
 * signed-in user, running the database query on the IO dispatcher.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.domain

import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserXid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupCreationUseCases(
    private val conversationDao: ConversationDao,
    private val currentUserManager: CurrentUserManager,
) {
    /** Finds the group whose members are exactly [memberXids] plus the current user. */
    suspend fun findGroupWithExactMembers(memberXids: Set<UserXid>): ConversationRoom? {
        return withContext(Dispatchers.IO) {
            // With no signed-in user there is nothing to match, so the result is null.
            val myXid = currentUserManager.currentUserXid ?: return@withContext null
            // As a set, this counts the current user only once even if already in memberXids; two
            // others plus me gives size 3.
            val allMembers = mutableSetOf(*memberXids.map { it.raw }.toTypedArray()).apply { add(myXid.raw) }
            conversationDao.findGroupWithExactMembers(allMembers, allMembers.size)
        }
    }
}
