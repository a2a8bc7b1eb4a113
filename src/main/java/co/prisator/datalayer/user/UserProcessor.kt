/*
 * Takes a UserProcessable, with overwrite allowed and no transaction by default, and yields a
 * nullable Long.
 */
package co.prisator.datalayer.user

import co.prisator.datalayer.common.RoomOrmliteTransaction

interface UserProcessor {
    suspend fun process(
        userProcessable: UserProcessable,
        allowOverwrite: Boolean = true,
        ormliteTransaction: RoomOrmliteTransaction? = null
    ): Long?
}
