/*
 * A Room DAO interface that requires each implementer to supply a table name string.
 */
package co.prisator.datalayer.common

import androidx.room.Dao

@Dao
interface ORMLiteRefreshableDao {
    val tableName: String
}
