/*
 * Represents a user identifier as either an xid or a normalized phone, carrying its raw string and
 * a kind key.
 */
package co.prisator.proPlan.memberManagement.ui.addContacts

import co.prisator.datalayer.user.UserXid
import co.prisator.phone.NormalizedPhone

sealed class UserIdType private constructor(val raw: String, private val typeKey: Key) {
    companion object {
        /**
         * Lets callers write UserIdType(value) and get the matching subtype.
         */
        operator fun invoke(uxid: UserXid) = Xid(uxid)

        operator fun invoke(phone: NormalizedPhone) = Phone(phone)
    }

    enum class Key { XID, PHONE }

    data class Xid(val uxid: UserXid) : UserIdType(uxid.raw, Key.XID)

    data class Phone(val phone: NormalizedPhone) : UserIdType(phone.raw, Key.PHONE)
}
