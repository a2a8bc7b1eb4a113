/*
 * Holds the current user's numeric ID and XID in plain fields, and mirrors the XID into a state
 * flow so observers see changes; the ID has no flow.
 */
package co.prisator.datalayer.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull

class CurrentUserManagerImpl : CurrentUserManager {
    private var _currentUserId: Long? = null
    private var _currentUserXid: UserXid? = null
    private val _currentUserXidFlow = MutableStateFlow<UserXid?>(null)

    override val currentUserXidFlow: StateFlow<UserXid?> = _currentUserXidFlow
    /**
     * Skips the initial null, so collectors wait until an XID is first set.
     */
    override val requireCurrentUserXid: Flow<UserXid> = currentUserXidFlow.mapNotNull { it }

    override val currentUserId: Long? get() = _currentUserId
    override val currentUserXid: UserXid? get() = _currentUserXid
    override fun isCurrentUser(xid: String?) = xid != null && xid == currentUserXid?.raw
    /**
     * A null argument never matches, even when no current ID is set.
     */
    override fun isCurrentUser(id: Long?) = id != null && id == currentUserId
    override fun setCurrentUserXid(xid: String) {
        _currentUserXid = UserXid(xid)
        _currentUserXidFlow.value = UserXid(xid)
    }
    override fun setCurrentUserId(id: Long) {
        _currentUserId = id
    }
}
