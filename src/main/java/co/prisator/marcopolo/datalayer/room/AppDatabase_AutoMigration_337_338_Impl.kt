/*
 * Moves the schema from 337 to 338 by rebuilding transcript_full. A new table is created, rows are
 * copied into it by column name, the old table is dropped, the new one is renamed into place, and
 * then the spec's post-migrate hook runs.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class AppDatabase_AutoMigration_337_338_Impl : Migration(337, 338) {
  private val callback: AutoMigrationSpec = AppDatabase.Migrate_337_338()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_transcript_full` (`videoXid` TEXT NOT NULL, `text` TEXT NOT NULL, `wordsJson` TEXT NOT NULL, `errorCode` INTEGER, `version` INTEGER NOT NULL, `tryAgainLater` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`videoXid`))")
    connection.execSQL("INSERT INTO `_new_transcript_full` (`videoXid`,`text`,`wordsJson`,`errorCode`,`version`,`tryAgainLater`) SELECT `videoXid`,`text`,`wordsJson`,`errorCode`,`version`,`tryAgainLater` FROM `transcript_full`")
    // The drop must come before the rename, because the name transcript_full has to be free first.
    connection.execSQL("DROP TABLE `transcript_full`")
    connection.execSQL("ALTER TABLE `_new_transcript_full` RENAME TO `transcript_full`")
    // The hook runs last, so it sees the table under its final name with all rows copied.
    callback.onPostMigrate(connection)
  }
}
