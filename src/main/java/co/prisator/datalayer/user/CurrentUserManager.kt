package co.prisator.datalayer.user

import co.prisator.contracts.datalayer.data.UserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Manages the current user's identity.
 *
 * ## Identity Semantics
 *
 * This interface provides access to two identity representations:
 *
 * ### [currentUserId] (Long) - Numeric user ID
 * - Also exposed in typed form as [currentUserUid]
 *
 * ### [currentUserXid] ([UserXid]) - External identity
 * - Also exposed as a plain string via [currentUserXidRaw]
 */
interface CurrentUserManager {
    /**
     * The current user's ID, or null if not set.
     *
     * @return the user's ID as a Long, or null if not set
     */
    val currentUserId: Long?

    /**
     * The current user's XID, or null if not set.
     *
     * @return the user's XID, or null if not set
     */
    val currentUserXid: UserXid?

    /**
     * The current user's XID as a raw string, or null if not set.
     */
    val currentUserXidRaw: String?
        get() = currentUserXid?.raw

    /**
     * The current user's typed UID, or null if not set.
     */
    val currentUserUid: UserId?
        get() = currentUserId?.let(::UserId)

    /**
     * The current user's XID, or null if not set.
     * Provides a `Flow` interface for reactive collaboration.
     */
    val currentUserXidFlow: StateFlow<UserXid?>

    /**
     * The current user's XID as a `Flow` that only emits non-null values.
     */
    val requireCurrentUserXid: Flow<UserXid>

    /**
     * Check if the given ID matches the current user.
     *
     * @param id the user ID to check
     * @return true if the id matches the current user
     */
    fun isCurrentUser(id: Long?): Boolean

    /**
     * Check if the given XID matches the current user.
     *
     * @param xid the XID to check
     * @return true if the XID matches the current user
     */
    fun isCurrentUser(xid: String?): Boolean

    /**
     * Get the current user's ID.
     * @exception Throws if the current user is not yet known.
     *
     * @return the user's ID as a Long
     */
    fun requireCurrentUserId() = currentUserId
        ?: throw IllegalStateException("Failed to get currentUserXid. setCurrentUser was called?")

    /**
     * Get the current user's XID.
     * @exception Throws if xid not yet set.
     *
     * @return the user's XID
     */
    fun requireCurrentUserXid(): UserXid = currentUserXid
        ?: throw IllegalStateException("Failed to get currentUserXid. setCurrentUser was called?")

    /**
     * Get the current user's typed UID.
     * @exception Throws if uid not yet set.
     *
     * @return the user's UID
     */
    fun requireCurrentUserUid(): UserId = currentUserUid
        ?: throw IllegalStateException("Failed to get currentUserXid. setCurrentUser was called?")

    /**
     * The ID and XID are set independently, so either may be known while the other is still null.
     * requireCurrentUserId and requireCurrentUserUid throw until this is called.
     */
    fun setCurrentUserId(id: Long)

    /**
     * The raw string is wrapped in UserXid here. In CurrentUserManagerImpl this also emits on
     * currentUserXidFlow, which releases collectors waiting on the requireCurrentUserXid flow.
     * Until it is called, currentUserXidRaw is null and requireCurrentUserXid() throws.
     */
    fun setCurrentUserXid(xid: String)
}
