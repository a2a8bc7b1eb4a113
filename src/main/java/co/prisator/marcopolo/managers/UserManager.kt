/*
 * Declares how the app reads and sets the signed-in user, exposing the xid both as a plain value
 * and as flows, and classifies users as current or as test bots.
 */
package co.prisator.marcopolo.managers

import co.prisator.marcopolo.datalayer.room.entities.UserRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.UserIntf
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface UserManager {
    /**
     * currentUserId and currentUserXid are null until setCurrentUser runs. In that state both
     * require functions throw IllegalStateException, and requireCurrentUserId widens the id to
     * Long.
     */
    val currentUserId: Int?
    val currentUserXid: String?
    val currentUserXidFlow: StateFlow<String?>
    /** Warning! Will cause the flow to wait until a user is set i.e. like a 'watchdog'. */
    val requireCurrentUserXid: Flow<String>

    /** Will throw an exception if no current user id. */
    fun requireCurrentUserId() = currentUserId?.toLong()
        ?: throw IllegalStateException("Failed to get currentUserXid. setCurrentUser was called?")

    /** Will throw an exception if no current user xid. */
    fun requireCurrentUserXid() = currentUserXid
        ?: throw IllegalStateException("Failed to get currentUserXid. setCurrentUser was called?")

    fun setCurrentUser(user: User)

    fun isCurrentUser(user: UserIntf?): Boolean

    fun isTestBot(user: UserRoom): Boolean
}
