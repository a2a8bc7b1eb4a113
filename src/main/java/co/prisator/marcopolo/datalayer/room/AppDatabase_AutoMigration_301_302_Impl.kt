/*
 * Room migration 301 to 302 creates two tables of identical shape, each keyed by `videoXid`, so a
 * table holds at most one row per value.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_301_302_Impl : Migration(301, 302) {
  override fun migrate(connection: SQLiteConnection) {
    // IF NOT EXISTS leaves a table that is already present, along with its rows, untouched.
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `transcript_full` (`videoXid` TEXT NOT NULL, `text` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`videoXid`))"
    )
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `transcript_summary` (`videoXid` TEXT NOT NULL, `text` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`videoXid`))"
    )
  }
}
