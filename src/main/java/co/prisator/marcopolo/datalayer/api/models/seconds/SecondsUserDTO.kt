/*
 * Carries a user's identifiers, name and registration flags, with every text field nullable, and
 * implements UserProcessable so code written against that interface accepts it.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import co.prisator.marcopolo.datalayer.repository.user.UserProcessable

data class SecondsUserDTO(
    override val xid: String?,
    override val externalId: String?,
    override val firstName: String?,
    override val lastName: String?,
    override val isRegistered: Boolean,
    override val wasEverRegistered: Boolean
) : UserProcessable
