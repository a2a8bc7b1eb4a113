/*
 * Upgrades schema 289 to 290 by rebuilding `video` under a new definition, with no separate ALTER
 * step. Rows are copied into `_new_video`, the old table is dropped and the copy is renamed. The
 * spec from AppDatabase then gets onPostMigrate on the finished table.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
public class AppDatabase_AutoMigration_289_290_Impl : Migration(289, 290) {
    /**
     * Spec object whose onPostMigrate call closes migrate.
     */
    private val callback: AutoMigrationSpec = AppDatabase.Migrate_289_290()

    override fun migrate(connection: SQLiteConnection) {
        // In this definition `_uploadService` defaults to 'NONE' and most counters and flags
        // default to 0. Any old column that is not listed here does not survive the rebuild.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_video` (`_id` TEXT NOT NULL, `_key` TEXT, `_localPath` TEXT, `_thumbUploadState` TEXT, `_uploadAttempts` INTEGER NOT NULL DEFAULT 0, `_recordCompleteTime` INTEGER NOT NULL DEFAULT 0, `_videoUploadState` TEXT, `_videoDownloadState` TEXT, `_duration` INTEGER NOT NULL DEFAULT 0, `_localCreatedAt` INTEGER NOT NULL DEFAULT 0, `_userPlayStartAt` INTEGER NOT NULL DEFAULT 0, `_frontCamera` INTEGER NOT NULL DEFAULT 0, `_posted` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_uploadProgress` INTEGER NOT NULL DEFAULT 0, `_localThumbReady` INTEGER NOT NULL DEFAULT 0, `_localAnimatedThumbReady` INTEGER NOT NULL DEFAULT 0, `_uploadService` TEXT NOT NULL DEFAULT 'NONE', `_speedyServer` TEXT, `_speedyRegion` TEXT, `_speedyUrl` TEXT, `_writeToken` TEXT, `_uploadFailover` INTEGER NOT NULL DEFAULT 0, `_readToken` TEXT, `_downloadedDuration` INTEGER NOT NULL DEFAULT 0, `_downloadedFileSize` INTEGER NOT NULL DEFAULT 0, `_purgedFromCache` INTEGER NOT NULL DEFAULT 0, `_videoPrebufferStatus` TEXT, `_downloadHost` TEXT, `_hydrated` INTEGER, PRIMARY KEY(`_id`))")
        // Every column is named in the copy, so the defaults above never fill copied rows. An old
        // row with NULL in `_uploadService` or `_duration` stops the insert with a NOT NULL error
        // instead of reading 'NONE' or 0.
        connection.execSQL("INSERT INTO `_new_video` (`_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_hydrated`) SELECT `_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_hydrated` FROM `video`")
        connection.execSQL("DROP TABLE `video`")
        connection.execSQL("ALTER TABLE `_new_video` RENAME TO `video`")
        // Called only after the rename, so `video` already has the rebuilt schema.
        callback.onPostMigrate(connection)
    }
}
