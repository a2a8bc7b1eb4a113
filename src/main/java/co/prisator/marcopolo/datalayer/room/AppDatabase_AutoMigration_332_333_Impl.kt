/*
 * Moves the database schema from version 332 to 333 by adding a message_mention table, keyed by
 * mentionId, whose rows are deleted along with the message row they point to.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class AppDatabase_AutoMigration_332_333_Impl : Migration(332, 333) {

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `message_mention` (`messageXid` TEXT NOT NULL, `mentionText` TEXT NOT NULL, `context` TEXT NOT NULL, `mentionId` INTEGER NOT NULL, PRIMARY KEY(`mentionId`), FOREIGN KEY(`messageXid`) REFERENCES `message`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // Without an index on messageXid, SQLite would scan the whole mention table to find child rows
    // whenever a message is deleted and the cascade runs.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_message_mention_messageXid` ON `message_mention` (`messageXid`)")
  }
}
