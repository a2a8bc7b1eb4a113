/*
 * Gives implementers one access point to the user sync repository.
 */
package co.prisator.marcopolo.models

import co.prisator.marcopolo.datalayer.repository.user.UserSyncRepository

interface SyncProvider {
    val userSyncRepository: UserSyncRepository
}
