/*
 * Upgrades schema 328 to 329 by creating open_graph_metadata, keyed by messageXid so that each
 * message has at most one row; besides the key, only lastRetrievedAt is required.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_328_329_Impl : Migration(328, 329) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `open_graph_metadata` (`messageXid` TEXT NOT NULL, `lastRetrievedAt` INTEGER NOT NULL, `title` TEXT, `textDescription` TEXT, `imageUrl` TEXT, `url` TEXT, PRIMARY KEY(`messageXid`))")
    }
}
