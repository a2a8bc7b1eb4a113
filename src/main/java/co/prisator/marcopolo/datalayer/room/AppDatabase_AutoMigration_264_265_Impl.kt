/*
 * Moves the schema from version 264 to 265, the two versions passed to Migration, by creating two
 * new tables and leaving the existing tables unchanged.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@Suppress("ClassName", "RedundantSuppression", "SpellCheckingInspection")
internal class AppDatabase_AutoMigration_264_265_Impl : Migration(264, 265) {
    override fun migrate(connection: SQLiteConnection) {
        // IF NOT EXISTS makes this a no-op when a table of that name is already present, even one
        // with a different shape; the nullable `previous` column has no default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ArchiveConversationRoom` (`xid` TEXT NOT NULL, `clientArchiveViewState` TEXT, `canFreeze` INTEGER NOT NULL, `userRequestedThaw` INTEGER NOT NULL, `wasArchived` INTEGER NOT NULL, `previous` INTEGER, `reachedEndOfArchive` INTEGER NOT NULL, PRIMARY KEY(`xid`))")
        // The composite key allows one row per (`xid`, `conversationXid`) pair, and
        // `contentOverrideType` becomes 'NONE' when an insert omits it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ArchiveMessageRoom` (`xid` TEXT NOT NULL, `conversationXid` TEXT NOT NULL, `creatorXid` TEXT, `noteText` TEXT, `noteBackground` INTEGER NOT NULL, `imageId` TEXT, `createdAtSec` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `contentOverrideType` TEXT NOT NULL DEFAULT 'NONE', `videoXid` TEXT, `videoUrl` TEXT, `readToken` TEXT, `thumbUrl` TEXT, PRIMARY KEY(`xid`, `conversationXid`))")
    }
}
