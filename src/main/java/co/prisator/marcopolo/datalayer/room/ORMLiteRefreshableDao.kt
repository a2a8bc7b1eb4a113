package co.prisator.marcopolo.datalayer.room

import androidx.room.Dao

/**
 * Allows refreshing Room databases when the underlying database changes from OrmLite
 */
@Dao
interface ORMLiteRefreshableDao {
    /**
     * The OrmLite entity class associated with this table
     */
    val ormLiteClass: Class<*>

    /**
     * This should be the table name matching the table name in the OrmLite entity
     */
    val tableName: String
}
