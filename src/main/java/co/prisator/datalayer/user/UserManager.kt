/*
 * Holds the current user's numeric ID and xid, offering snapshot properties, a StateFlow and
 * non-null accessors. The require defaults throw until the matching setter has run.
 */
package co.prisator.datalayer.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface UserManager {
  val currentUserId: Long?

  val currentUserXid: UserXid?
  val currentUserXidFlow: StateFlow<UserXid?>

  val requireCurrentUserXid: Flow<UserXid>

  fun setCurrentUserId(id: Long)
  fun setCurrentUserXid(xid: String)
  fun isCurrentUser(xid: String?): Boolean

  /**
   * Throws IllegalStateException while no ID has been set.
   */
  fun requireCurrentUserId(): Long {
    return currentUserId
      ?: throw IllegalStateException("Failed to get currentUserXid. setCurrentUser was called?")
  }

  fun requireCurrentUserXid(): UserXid {
    return currentUserXid
      ?: throw IllegalStateException("Failed to get currentUserXid. setCurrentUser was called?")
  }
}
