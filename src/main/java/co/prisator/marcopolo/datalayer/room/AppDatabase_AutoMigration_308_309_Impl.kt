/*
 * Room migration 308 to 309 rebuilds `supportrequest` by creating `_new_supportrequest`, copying
 * all rows into it, dropping the old table and renaming the copy. It then calls the
 * `AppDatabase.Migrate_308_309` spec on the finished table.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_308_309_Impl : Migration(308, 309) {
  private val callback: AutoMigrationSpec = AppDatabase.Migrate_308_309()

  override fun migrate(connection: SQLiteConnection) {
    // Because the copy sets `_id` explicitly, existing ids survive; AUTOINCREMENT then keeps new
    // ids above the largest id copied in.
    connection.execSQL(
        "CREATE TABLE IF NOT EXISTS `_new_supportrequest` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_emailAddress` TEXT NOT NULL DEFAULT '', `_requestBody` TEXT NOT NULL DEFAULT '', `_scenario` TEXT NOT NULL DEFAULT 'LOGGED_IN', `_activeTestDrive` TEXT NOT NULL DEFAULT '', `_backoffTiming_id` INTEGER, `_message_id` TEXT, `_second_id` INTEGER, `_fullTranscriptAvailable` INTEGER, `_summaryAvailable` INTEGER, `_hydrated` INTEGER DEFAULT 1)"
    )
    // Defaults such as '' or `_hydrated` 1 only fill later inserts that omit those columns; copied
    // rows keep their stored values.
    connection.execSQL(
        "INSERT INTO `_new_supportrequest` (`_id`,`_emailAddress`,`_requestBody`,`_scenario`,`_activeTestDrive`,`_backoffTiming_id`,`_message_id`,`_second_id`,`_fullTranscriptAvailable`,`_summaryAvailable`,`_hydrated`) SELECT `_id`,`_emailAddress`,`_requestBody`,`_scenario`,`_activeTestDrive`,`_backoffTiming_id`,`_message_id`,`_second_id`,`_fullTranscriptAvailable`,`_summaryAvailable`,`_hydrated` FROM `supportrequest`"
    )
    connection.execSQL("DROP TABLE `supportrequest`")
    connection.execSQL("ALTER TABLE `_new_supportrequest` RENAME TO `supportrequest`")
    callback.onPostMigrate(connection)
  }
}
