/*
 * Keeps the current user's ID and xid in memory and copies each xid update into a StateFlow, so
 * readers can either poll the property or observe changes. The ID and xid are set separately, so
 * one can still be null after the other is set.
 */
package co.prisator.datalayer.user

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull

class UserManagerV2 : UserManager {
  override var currentUserId: Long? = null
    private set

  override var currentUserXid: UserXid? = null
    private set

  private val _currentUserXidFlow : MutableStateFlow<UserXid?> = MutableStateFlow(null)
  override val currentUserXidFlow: StateFlow<UserXid?> = _currentUserXidFlow
  /**
   * mapNotNull drops the initial null, so collectors suspend until an xid is set and then get each
   * later non-null value.
   */
  override val requireCurrentUserXid = currentUserXidFlow.mapNotNull {
    it?.raw?.let { UserXid(it) }
  }

  /**
   * A null argument is never the current user, even when no xid is set.
   */
  override fun isCurrentUser(xid: String?) =
    if (xid != null) {
      xid == currentUserXid?.raw
    } else false

  override fun setCurrentUserXid(xid: String) {
    currentUserXid = UserXid(xid)
    _currentUserXidFlow.value = UserXid(xid)
  }

  override fun setCurrentUserId(id: Long) {
    currentUserId = id
  }
}
