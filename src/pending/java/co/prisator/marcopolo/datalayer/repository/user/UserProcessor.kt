/*
 * Contract for processing one user: allowOverwrite defaults to true, the transaction may be null,
 * and the result is a nullable Long.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.marcopolo.datalayer.repository.RoomOrmliteTransaction

interface UserProcessor {
    suspend fun process(
        userProcessable: UserProcessable,
        allowOverwrite: Boolean = true,
        ormliteTransaction: RoomOrmliteTransaction? = null,
    ): Long?
}
