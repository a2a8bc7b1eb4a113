/*
 * Upgrades schema 327 to 328 by adding a nullable _broadcastSpecialType text column to
 * conversation, which is NULL for existing conversations.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class AppDatabase_AutoMigration_327_328_Impl : Migration(327, 328) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `conversation` ADD COLUMN `_broadcastSpecialType` TEXT DEFAULT NULL")
    }
}
