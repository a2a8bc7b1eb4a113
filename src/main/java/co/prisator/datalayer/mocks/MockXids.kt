/*
 * Each read of user builds a new user xid from a random UUID.
 */
package co.prisator.datalayer.mocks

import co.prisator.datalayer.user.UserXid
import java.util.UUID

object MockXids {
    val user: UserXid get() = UUID.randomUUID().toString().let(::UserXid)
}
