/*
 * Upgrades schema 291 to 292 by creating `conversation_highlight_room`, keyed by `highlightId`,
 * with text date bounds and an impression count. IF NOT EXISTS leaves any existing table of that
 * name and its schema untouched.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_291_292_Impl : Migration(291, 292) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversation_highlight_room` (`highlightId` INTEGER NOT NULL, `conversationXid` TEXT NOT NULL, `reason` TEXT NOT NULL, `dateStart` TEXT NOT NULL, `dateEnd` TEXT NOT NULL, `impressionCount` INTEGER NOT NULL, PRIMARY KEY(`highlightId`))")
    }
}
