/*
 * Moves the schema from 341 to 342 by rebuilding the video table rather than altering it in place.
 * The steps are: create `_new_video` with the target columns, copy every row by column name, drop
 * `video`, rename the copy, then hand the connection to the spec's post-migrate hook. If any step
 * fails, the later ones do not run.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class AppDatabase_AutoMigration_341_342_Impl : Migration(341, 342) {
  /**
   * The spec is created once per migration object and is used only for its onPostMigrate call at
   * the end of migrate.
   */
  private val callback: AutoMigrationSpec = AppDatabase.Migrate_341_342()

  public override fun migrate(connection: SQLiteConnection) {
    // `_id` stays the primary key. Each NOT NULL column with a DEFAULT gets that default only when
    // an insert omits it; for example, `_uploadService` becomes 'NONE'. `_hydrated` is nullable
    // and has no default.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_video` (`_id` TEXT NOT NULL, `_key` TEXT, `_localPath` TEXT, `_thumbUploadState` TEXT, `_uploadAttempts` INTEGER NOT NULL DEFAULT 0, `_recordCompleteTime` INTEGER NOT NULL DEFAULT 0, `_videoUploadState` TEXT, `_videoDownloadState` TEXT, `_duration` INTEGER NOT NULL DEFAULT 0, `_localCreatedAt` INTEGER NOT NULL DEFAULT 0, `_userPlayStartAt` INTEGER NOT NULL DEFAULT 0, `_frontCamera` INTEGER NOT NULL DEFAULT 0, `_posted` INTEGER NOT NULL DEFAULT 0, `_deleted` INTEGER NOT NULL DEFAULT 0, `_uploadProgress` INTEGER NOT NULL DEFAULT 0, `_localThumbReady` INTEGER NOT NULL DEFAULT 0, `_localAnimatedThumbReady` INTEGER NOT NULL DEFAULT 0, `_uploadService` TEXT NOT NULL DEFAULT 'NONE', `_speedyServer` TEXT, `_speedyRegion` TEXT, `_speedyUrl` TEXT, `_writeToken` TEXT, `_uploadFailover` INTEGER NOT NULL DEFAULT 0, `_readToken` TEXT, `_downloadedDuration` INTEGER NOT NULL DEFAULT 0, `_downloadedFileSize` INTEGER NOT NULL DEFAULT 0, `_purgedFromCache` INTEGER NOT NULL DEFAULT 0, `_videoPrebufferStatus` TEXT, `_downloadHost` TEXT, `_textTranscript` TEXT, `_transcriptIncomplete` INTEGER NOT NULL DEFAULT 0, `_hydrated` INTEGER, PRIMARY KEY(`_id`))")
    // Columns are named on both sides, so the copy does not depend on their order in the old
    // table. Every listed column must already exist in `video`, and a NULL copied into a NOT NULL
    // column makes the insert fail, because the default does not replace an explicit NULL.
    connection.execSQL("INSERT INTO `_new_video` (`_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_textTranscript`,`_transcriptIncomplete`,`_hydrated`) SELECT `_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_textTranscript`,`_transcriptIncomplete`,`_hydrated` FROM `video`")
    // Dropping first frees the name `video` for the rename that follows.
    connection.execSQL("DROP TABLE `video`")
    connection.execSQL("ALTER TABLE `_new_video` RENAME TO `video`")
    // The hook sees the rebuilt table under its final name.
    callback.onPostMigrate(connection)
  }
}
