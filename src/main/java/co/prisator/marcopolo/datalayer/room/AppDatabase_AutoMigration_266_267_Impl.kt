/*
 * Moves the schema from 266 to 267 by adding six columns to `conversation`, one ALTER statement
 * each, because SQLite's ADD COLUMN takes a single column per statement.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_266_267_Impl : Migration(266, 267) {
    override fun migrate(connection: SQLiteConnection) {
        // Nullable columns such as this one and `_archivePrevious` start as NULL on old rows,
        // while each NOT NULL column relies on its DEFAULT 0; for example, `_canFreeze` reads 0
        // for every existing conversation.
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_clientArchiveViewState` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_canFreeze` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_userRequestedThaw` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_wasArchived` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_archivePrevious` INTEGER DEFAULT NULL")
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_reachedEndOfArchive` INTEGER NOT NULL DEFAULT 0")
    }
}
