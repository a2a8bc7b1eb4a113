/*
 * Plain holder for a user's ids, names and registration flags, supplied through the overridden
 * UserProcessable properties.
 */
package co.prisator.datalayer.seconds.data

import co.prisator.datalayer.user.UserProcessable

data class SecondsUserDTO(
    override val xid: String?,
    override val externalId: String?,
    override val firstName: String?,
    override val lastName: String?,
    override val isRegistered: Boolean,
    override val wasEverRegistered: Boolean,
) : UserProcessable
