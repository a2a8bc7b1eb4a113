/*
 * Extension helpers that look up a user's role from a conversation's member list and check whether
 * a stored user is the signed-in user.
 */
package co.prisator.marcopolo.datalayer.room.entities

import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.ConversationUser
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.getCurrentUser

/**
 * Returns the role of the first member whose user id equals this user's id. A null conversation, a
 * null member list or no match gives null.
 */
fun User.roleOfThisUserIn(conversation: Conversation?): ConversationUserRole? {
    var user: ConversationUser? = null

    conversation?.conversationUsers?.let { users ->
        user = users.find { it.user.id == id }
    }

    return user?.role
}

fun UserRoom?.isCurrentUser(userManager: UserManagerIntf): Boolean {
    // Returns false when there is no current user or the receiver is null. Otherwise it compares
    // the current user's id, widened to Long, with userId.
    val currentUser = userManager.getCurrentUser() ?: return false
    return this != null && currentUser.id.toLong() == this.userId
}
