/*
 * Rebuilds WorkspaceMember for version 319 so that joinedAt, role and status gain defaults of 0,
 * 'MEMBER' and 'JOINED'. The rows are copied into a new table, the old one is dropped and the new
 * one takes its name.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("unchecked_cast", "RedundantVisibilityModifier")
public class AppDatabase_AutoMigration_318_319_Impl : Migration(318, 319) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_WorkspaceMember` (`workspaceXid` TEXT NOT NULL, `userXid` TEXT NOT NULL, `joinedAt` INTEGER NOT NULL DEFAULT 0, `removedAt` INTEGER, `role` TEXT NOT NULL DEFAULT 'MEMBER', `status` TEXT NOT NULL DEFAULT 'JOINED', PRIMARY KEY(`workspaceXid`, `userXid`))")
    // All six columns are copied, so stored values stay as they are. The new defaults apply only
    // to rows inserted later that leave those columns out.
    connection.execSQL("INSERT INTO `_new_WorkspaceMember` (`workspaceXid`,`userXid`,`joinedAt`,`removedAt`,`role`,`status`) SELECT `workspaceXid`,`userXid`,`joinedAt`,`removedAt`,`role`,`status` FROM `WorkspaceMember`")
    connection.execSQL("DROP TABLE `WorkspaceMember`")
    connection.execSQL("ALTER TABLE `_new_WorkspaceMember` RENAME TO `WorkspaceMember`")
  }
}
