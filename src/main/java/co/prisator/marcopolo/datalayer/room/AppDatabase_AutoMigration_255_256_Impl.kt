/*
 * Upgrades schema 255 to 256 by dropping SecondsSubscriberRoom and creating an empty
 * secondssubscriber table, so old subscriber rows are not carried over.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

public class AppDatabase_AutoMigration_255_256_Impl : Migration(255, 256) {
  private val callback: AutoMigrationSpec = AppDatabase.Migrate_255_256()

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE `SecondsSubscriberRoom`")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `secondssubscriber` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriberXid` TEXT NOT NULL, `_addedUTC` INTEGER NOT NULL, `_viewedAtUTC` INTEGER NOT NULL, `_subscriber_id` INTEGER NOT NULL, `_hydrated` INTEGER, `_subscriberType` INTEGER)")
    // The spec hook runs last, after both statements, so it sees the new schema.
    callback.onPostMigrate(connection)
  }
}
