/*
 * Upgrades schema 293 to 294 by replacing `conversation_highlight_room` with
 * `conversation_highlight`, whose interval bounds are integers where the old date bounds were
 * text. No rows are copied, so the new table starts empty, and onPostMigrate runs after both
 * statements.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_293_294_Impl : Migration(293, 294) {
    private val callback: AutoMigrationSpec = AppDatabase.Migrate_293_294()

    override fun migrate(connection: SQLiteConnection) {
        // Without IF EXISTS, this drop fails if the table is missing; the 291 to 292 step is what
        // creates it.
        connection.execSQL("DROP TABLE `conversation_highlight_room`")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversation_highlight` (`highlightId` INTEGER NOT NULL, `conversationXid` TEXT NOT NULL, `reason` TEXT NOT NULL, `intervalStart` INTEGER NOT NULL, `intervalEnd` INTEGER NOT NULL, `impressionCount` INTEGER NOT NULL, PRIMARY KEY(`highlightId`))")
        callback.onPostMigrate(connection)
    }
}
