/*
 * Takes the database from 315 to 316 by creating two empty tables, Workspace and WorkspaceMember;
 * no existing table is touched and no rows are copied.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_315_316_Impl : Migration(315, 316) {
  public override fun migrate(connection: SQLiteConnection) {
    // xid alone is the key, so a second row with the same xid breaks the key.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `Workspace` (`xid` TEXT NOT NULL, `name` TEXT NOT NULL, `descriptionText` TEXT NOT NULL, `iconXid` TEXT, `createdAt` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL, `createdByXid` TEXT NOT NULL, PRIMARY KEY(`xid`))")
    // The key pairs workspaceXid with userXid, so each user has at most one row per workspace.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkspaceMember` (`workspaceXid` TEXT NOT NULL, `userXid` TEXT NOT NULL, `joinedAt` INTEGER NOT NULL, `removedAt` INTEGER, `role` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`workspaceXid`, `userXid`))")
  }
}
