/*
 * Adds typed id accessors to UserCommon; uxid is null whenever xid is null.
 */
@file:JvmName("UserCommonKt")

package co.prisator.datalayer.user

import co.prisator.contracts.datalayer.data.UserId

val UserCommon.uid get() = UserId(userId)
val UserCommon.uxid get() = xid?.let { UserXid(it) }
