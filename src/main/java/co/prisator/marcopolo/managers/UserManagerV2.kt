/*
 * Keeps the current user in memory and mirrors the xid into a state flow so observers see changes.
 * setCurrentUser is the only writer; until it runs, every read is null.
 */
package co.prisator.marcopolo.managers

import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.datalayer.room.entities.UserRoom
import co.prisator.marcopolo.datalayer.room.entities.seconds.UserIntf
import co.prisator.marcopolo.datalayer.room.entities.seconds.userXid
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull

class UserManagerV2(val environment: Environment) : UserManager {

    private var _currentUserId: Int? = null

    private var _currentUserXid: String? = null

    private val _currentUserXidFlow = MutableStateFlow<String?>(null)

    override val currentUserXidFlow: StateFlow<String?> = _currentUserXidFlow

    /**
     * mapNotNull drops the initial null, so collectors suspend until a user has been set.
     */
    override val requireCurrentUserXid: Flow<String> = currentUserXidFlow.mapNotNull { it }

    override val currentUserId get() = _currentUserId

    override val currentUserXid get() = _currentUserXid

    override fun setCurrentUser(user: User) {
        _currentUserId = user.id
        _currentUserXid = user.xid
        _currentUserXidFlow.value = user.xid
    }

    /**
     * Returns false whenever either xid is null, including when no current user is set.
     */
    override fun isCurrentUser(user: UserIntf?): Boolean =
        user != null && user.userXid != null && user.userXid?.raw == currentUserXid

    override fun isTestBot(user: UserRoom): Boolean {
        // A user counts as a test bot if its phone equals the fixed number, or if its externalId
        // equals the value from the environment.
        val testBotExternalId = environment.testBotExternalId
        return user.phone == "+12065551212" ||
            user.externalId == testBotExternalId
    }
}
