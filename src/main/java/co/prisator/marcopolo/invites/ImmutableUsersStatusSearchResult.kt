/*
 * Holds one user-status search result as a value object; phone and xid stay private and are
 * exposed only through type, which classifies the result by which identifiers are present.
 */
package co.prisator.marcopolo.invites

import java.time.Instant

/**
 * Immutable copy of UsersStatusSearchResult.
 */
internal data class ImmutableUsersStatusSearchResult(
    private val phone: String?,
    private val xid: String?,
    val externalId: String?,
    val cid: String?,
    val isDeleted: Boolean,
    val isRegistered: Boolean,
    val wasEverRegistered: Boolean,
    val noRecentAuth: Boolean,
    val hasEnthusiastAccess: Boolean,
    val hasStorageAccess: Boolean,
    val hasProAccess: Boolean,
    val signupAt: Instant?
) {
    /**
     * Each variant carries a fixed debugName matching its class name.
     */
    sealed interface ResultType {
        val debugName: String

        data class OnlyPhone(val phone: String) : ResultType {
            override val debugName: String = "OnlyPhone"
        }

        data class OnlyXid(val xid: String) : ResultType {
            override val debugName: String = "OnlyXid"
        }

        data class PhoneAndXid(val phone: String, val xid: String) : ResultType {
            override val debugName: String = "PhoneAndXid"
        }
    }

    /**
     * Recomputed on every read: phone set with null xid gives OnlyPhone, both set gives
     * PhoneAndXid, and null phone gives OnlyXid, where a null xid throws NullPointerException.
     */
    val type: ResultType
        get() = when {
            phone != null -> {
                if (xid == null) {
                    ResultType.OnlyPhone(phone = phone)
                } else {
                    ResultType.PhoneAndXid(phone = phone, xid = xid)
                }
            } else -> ResultType.OnlyXid(xid = xid!!)
        }
}
