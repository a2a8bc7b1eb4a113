/*
 * Declares a Room DAO interface for low-effort connections that defines no queries or other
 * members.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort.data

import androidx.room.Dao

@Dao
interface LowEffortConnectionsDao {
}
