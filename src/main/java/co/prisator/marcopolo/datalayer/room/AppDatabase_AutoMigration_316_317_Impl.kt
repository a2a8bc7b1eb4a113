/*
 * Rebuilds Workspace for version 317 to add a removed column and give createdAt and modifiedAt a
 * default of 0, since SQLite cannot change column defaults in place. A new table is created, the
 * rows are copied into it, the old table is dropped and the new one is renamed.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_316_317_Impl : Migration(316, 317) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_Workspace` (`xid` TEXT NOT NULL, `name` TEXT NOT NULL, `descriptionText` TEXT NOT NULL, `iconXid` TEXT, `createdAt` INTEGER NOT NULL DEFAULT 0, `modifiedAt` INTEGER NOT NULL DEFAULT 0, `createdByXid` TEXT NOT NULL, `removed` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`xid`))")
    // removed is left out of both lists, so every copied row gets its default of 0.
    connection.execSQL("INSERT INTO `_new_Workspace` (`xid`,`name`,`descriptionText`,`iconXid`,`createdAt`,`modifiedAt`,`createdByXid`) SELECT `xid`,`name`,`descriptionText`,`iconXid`,`createdAt`,`modifiedAt`,`createdByXid` FROM `Workspace`")
    connection.execSQL("DROP TABLE `Workspace`")
    connection.execSQL("ALTER TABLE `_new_Workspace` RENAME TO `Workspace`")
  }
}
