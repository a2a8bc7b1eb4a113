/*
 * Stores VideoRoom records in the SQLite `video` table through Room and reads them back. Each
 * entity field is bound to one statement parameter, and each entity is rebuilt from one row.
 * Writes use three adapters built once in init: an insert that skips conflicting rows, an update
 * keyed on `_id`, and an upsert that pairs a plain INSERT with its own update. Reads run either as
 * one-shot suspending queries or as Flows that rerun when the watched table changes. Enum fields
 * are stored as constant names by private converter pairs that must stay symmetric.
 */
package co.prisator.datalayer.video

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.video.data.ThumbUploadState
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.mp.UploadService
import co.prisator.hbmx.mp.VideoPrebufferStatus

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * These suppressions only silence warnings about unchecked casts, deprecated or soon-removed API
 * use and redundant projections; they change nothing at run time.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@StabilityInferred(parameters = 0)
public class VideoDao_Impl(
  __db: RoomDatabase,
) : VideoDao() {
  /**
   * Every query, write and Flow in this class runs against this database; it is assigned once in
   * init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Backs insert only; it pairs the INSERT OR IGNORE text with the 34-parameter binder below.
   */
  private val __insertAdapterOfVideoRoom: EntityInsertAdapter<VideoRoom>

  /**
   * Backs _update only; its binder fills the same 34 column values as the insert, plus a 35th
   * value for the WHERE clause.
   */
  private val __updateAdapterOfVideoRoom: EntityDeleteOrUpdateAdapter<VideoRoom>

  /**
   * Backs the single-argument upsert. It holds its own INSERT and UPDATE halves, separate from the
   * two adapters above, because its INSERT must fail on a conflict instead of ignoring it.
   */
  private val __upsertAdapterOfVideoRoom: EntityUpsertAdapter<VideoRoom>
  /**
   * The adapters hold only SQL text and binding code and receive a connection on each call, so
   * building them here opens nothing and touches no table.
   */
  init {
    // The parameter shares the field's name, so `this.` is what selects the field; the bare name
    // refers to the constructor parameter.
    this.__db = __db
    // OR IGNORE makes SQLite skip, without an error, a row that would break a uniqueness or NOT
    // NULL constraint. Inserting a video whose row already exists therefore leaves the stored row
    // unchanged instead of overwriting it.
    this.__insertAdapterOfVideoRoom = object : EntityInsertAdapter<VideoRoom>() {
      // The column order here fixes the parameter numbers used in bind: `_id` is ?1 and
      // `_hydrated` is ?34. Adding, removing or reordering a column means renumbering every later
      // bind call in all four binders and every read below.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `video` (`_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_uploadAckedAt`,`_serverUploadComplete`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_textTranscript`,`_transcriptIncomplete`,`_hydrated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the 34 placeholders by 1-based position. SQLite accepts most values in most columns,
      // so a misnumbered bind usually stores data in the wrong column instead of failing.
      protected override fun bind(statement: SQLiteStatement, entity: VideoRoom) {
        // xid is non-null and fills `_id`; the update binders bind it a second time for their
        // WHERE clause.
        statement.bindText(1, entity.xid)
        // Nullable text fields follow this pattern: SQL NULL when the field is null, the text
        // otherwise. The reads below can then map NULL straight back to null.
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpKey)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocalPath)
        }
        // Nullable enums are stored as their constant name, e.g. ThumbUploadState.UPLOAD becomes
        // the text "UPLOAD", while null stays NULL.
        val _tmpThumbUploadState: ThumbUploadState? = entity.thumbUploadState
        if (_tmpThumbUploadState == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __ThumbUploadState_enumToString(_tmpThumbUploadState))
        }
        // The Int is widened to Long because bindLong takes 64-bit values; the read side narrows
        // it back with toInt().
        statement.bindLong(5, entity.uploadAttempts.toLong())
        // Long fields bind as they are; no unit conversion or range check happens here.
        statement.bindLong(6, entity.recordCompleteTime)
        statement.bindLong(7, entity.uploadAckedAt)
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The reads treat any
        // non-zero value as true.
        val _tmp: Int = if (entity.serverUploadComplete) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpVideoUploadState: VideoUploadState? = entity.videoUploadState
        if (_tmpVideoUploadState == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __VideoUploadState_enumToString(_tmpVideoUploadState))
        }
        val _tmpVideoDownloadState: VideoDownloadState? = entity.videoDownloadState
        if (_tmpVideoDownloadState == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, __VideoDownloadState_enumToString(_tmpVideoDownloadState))
        }
        // duration, localCreatedAt and userPlayStartAt bind as raw Long values, zero and negatives
        // included.
        statement.bindLong(11, entity.duration)
        statement.bindLong(12, entity.localCreatedAt)
        statement.bindLong(13, entity.userPlayStartAt)
        val _tmp_1: Int = if (entity.frontCamera) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.posted) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        // uploadProgress is widened like uploadAttempts. Nothing limits its range here, so any
        // Int, negative or above 100, is stored as given.
        statement.bindLong(17, entity.uploadProgress.toLong())
        val _tmp_4: Int = if (entity.localThumbReady) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.localAnimatedThumbReady) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        // uploadService is non-null, so unlike the other enums it has no NULL branch and always
        // binds its constant name.
        statement.bindText(20, __UploadService_enumToString(entity.uploadService))
        val _tmpSpeedyServer: String? = entity.speedyServer
        if (_tmpSpeedyServer == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSpeedyServer)
        }
        val _tmpSpeedyRegion: String? = entity.speedyRegion
        if (_tmpSpeedyRegion == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSpeedyRegion)
        }
        val _tmpSpeedyUrl: String? = entity.speedyUrl
        if (_tmpSpeedyUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpSpeedyUrl)
        }
        val _tmpWriteToken: String? = entity.writeToken
        if (_tmpWriteToken == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpWriteToken)
        }
        val _tmp_6: Int = if (entity.uploadFailover) 1 else 0
        statement.bindLong(25, _tmp_6.toLong())
        val _tmpReadToken: String? = entity.readToken
        if (_tmpReadToken == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpReadToken)
        }
        // downloadedDuration and downloadedFileSize are Longs bound unchanged; the binders keep no
        // link between them and the other columns.
        statement.bindLong(27, entity.downloadedDuration)
        statement.bindLong(28, entity.downloadedFileSize)
        val _tmp_7: Int = if (entity.purgedFromCache) 1 else 0
        statement.bindLong(29, _tmp_7.toLong())
        // VideoPrebufferStatus comes from the hbmx package but is converted the same way as the
        // local enums, by constant name.
        val _tmpVideoPrebufferStatus: VideoPrebufferStatus? = entity.videoPrebufferStatus
        if (_tmpVideoPrebufferStatus == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, __VideoPrebufferStatus_enumToString(_tmpVideoPrebufferStatus))
        }
        val _tmpDownloadHost: String? = entity.downloadHost
        if (_tmpDownloadHost == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpDownloadHost)
        }
        val _tmpTextTranscript: String? = entity.textTranscript
        if (_tmpTextTranscript == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpTextTranscript)
        }
        // Unlike isHydrated, this flag is non-null, so the column always receives 0 or 1.
        val _tmp_8: Int = if (entity.transcriptIncomplete) 1 else 0
        statement.bindLong(33, _tmp_8.toLong())
        // isHydrated is a nullable Boolean and keeps three states: null binds NULL, true binds 1
        // and false binds 0.
        val _tmpHydrated: Boolean? = entity.isHydrated
        // The nested if keeps null distinct from false. For example, isHydrated = null gives
        // _tmp_9 = null and a NULL column, while false gives 0.
        val _tmp_9: Int? = if (_tmpHydrated == null) null else if (_tmpHydrated) 1 else 0
        if (_tmp_9 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_9.toLong())
        }
      }
    }
    // UPDATE OR ABORT stops this statement and raises an error on a constraint violation, undoing
    // only this statement's changes. A WHERE clause that matches no row changes nothing and raises
    // no error.
    this.__updateAdapterOfVideoRoom = object : EntityDeleteOrUpdateAdapter<VideoRoom>() {
      // `_id` is both set and matched, and both get entity.xid. The key is rewritten to its own
      // value, so this adapter cannot move a row to a new key.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `video` SET `_id` = ?,`_key` = ?,`_localPath` = ?,`_thumbUploadState` = ?,`_uploadAttempts` = ?,`_recordCompleteTime` = ?,`_uploadAckedAt` = ?,`_serverUploadComplete` = ?,`_videoUploadState` = ?,`_videoDownloadState` = ?,`_duration` = ?,`_localCreatedAt` = ?,`_userPlayStartAt` = ?,`_frontCamera` = ?,`_posted` = ?,`_deleted` = ?,`_uploadProgress` = ?,`_localThumbReady` = ?,`_localAnimatedThumbReady` = ?,`_uploadService` = ?,`_speedyServer` = ?,`_speedyRegion` = ?,`_speedyUrl` = ?,`_writeToken` = ?,`_uploadFailover` = ?,`_readToken` = ?,`_downloadedDuration` = ?,`_downloadedFileSize` = ?,`_purgedFromCache` = ?,`_videoPrebufferStatus` = ?,`_downloadHost` = ?,`_textTranscript` = ?,`_transcriptIncomplete` = ?,`_hydrated` = ? WHERE `_id` = ?"

      // Positions 1 to 34 must match the insert binder exactly; position 35 feeds the WHERE
      // clause.
      protected override fun bind(statement: SQLiteStatement, entity: VideoRoom) {
        statement.bindText(1, entity.xid)
        // Every column is overwritten, not only changed fields. An entity whose key is null
        // therefore clears a stored key to NULL.
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpKey)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocalPath)
        }
        val _tmpThumbUploadState: ThumbUploadState? = entity.thumbUploadState
        if (_tmpThumbUploadState == null) {
          statement.bindNull(4)
        } else {
          // A null state binds NULL here too, so an update can clear a stored state as well as
          // change it.
          statement.bindText(4, __ThumbUploadState_enumToString(_tmpThumbUploadState))
        }
        statement.bindLong(5, entity.uploadAttempts.toLong())
        statement.bindLong(6, entity.recordCompleteTime)
        statement.bindLong(7, entity.uploadAckedAt)
        val _tmp: Int = if (entity.serverUploadComplete) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpVideoUploadState: VideoUploadState? = entity.videoUploadState
        if (_tmpVideoUploadState == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __VideoUploadState_enumToString(_tmpVideoUploadState))
        }
        val _tmpVideoDownloadState: VideoDownloadState? = entity.videoDownloadState
        if (_tmpVideoDownloadState == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, __VideoDownloadState_enumToString(_tmpVideoDownloadState))
        }
        statement.bindLong(11, entity.duration)
        statement.bindLong(12, entity.localCreatedAt)
        statement.bindLong(13, entity.userPlayStartAt)
        val _tmp_1: Int = if (entity.frontCamera) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.posted) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        statement.bindLong(17, entity.uploadProgress.toLong())
        val _tmp_4: Int = if (entity.localThumbReady) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.localAnimatedThumbReady) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        // As in the insert, uploadService binds its name with no NULL branch, so an update never
        // clears this column.
        statement.bindText(20, __UploadService_enumToString(entity.uploadService))
        val _tmpSpeedyServer: String? = entity.speedyServer
        if (_tmpSpeedyServer == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSpeedyServer)
        }
        val _tmpSpeedyRegion: String? = entity.speedyRegion
        if (_tmpSpeedyRegion == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSpeedyRegion)
        }
        val _tmpSpeedyUrl: String? = entity.speedyUrl
        if (_tmpSpeedyUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpSpeedyUrl)
        }
        val _tmpWriteToken: String? = entity.writeToken
        if (_tmpWriteToken == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpWriteToken)
        }
        val _tmp_6: Int = if (entity.uploadFailover) 1 else 0
        statement.bindLong(25, _tmp_6.toLong())
        val _tmpReadToken: String? = entity.readToken
        if (_tmpReadToken == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpReadToken)
        }
        statement.bindLong(27, entity.downloadedDuration)
        statement.bindLong(28, entity.downloadedFileSize)
        val _tmp_7: Int = if (entity.purgedFromCache) 1 else 0
        statement.bindLong(29, _tmp_7.toLong())
        val _tmpVideoPrebufferStatus: VideoPrebufferStatus? = entity.videoPrebufferStatus
        if (_tmpVideoPrebufferStatus == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, __VideoPrebufferStatus_enumToString(_tmpVideoPrebufferStatus))
        }
        val _tmpDownloadHost: String? = entity.downloadHost
        if (_tmpDownloadHost == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpDownloadHost)
        }
        val _tmpTextTranscript: String? = entity.textTranscript
        if (_tmpTextTranscript == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpTextTranscript)
        }
        val _tmp_8: Int = if (entity.transcriptIncomplete) 1 else 0
        statement.bindLong(33, _tmp_8.toLong())
        val _tmpHydrated: Boolean? = entity.isHydrated
        // A null isHydrated writes NULL over any stored 0 or 1, which reads back as null, not
        // false.
        val _tmp_9: Int? = if (_tmpHydrated == null) null else if (_tmpHydrated) 1 else 0
        if (_tmp_9 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_9.toLong())
        }
        // The 35th parameter selects the row by `_id`. If no row is stored for this xid, nothing
        // is updated.
        statement.bindText(35, entity.xid)
      }
    }
    // Room's upsert adapter first runs the INSERT half. When that fails on a uniqueness
    // constraint, it runs the UPDATE half on the same entity, so the row holds the entity's values
    // either way.
    this.__upsertAdapterOfVideoRoom = EntityUpsertAdapter<VideoRoom>(object :
        EntityInsertAdapter<VideoRoom>() {
      // This INSERT has no OR IGNORE, so a duplicate key raises an error. That error is what sends
      // the upsert adapter to the UPDATE half; with OR IGNORE the update would never run.
      protected override fun createQuery(): String =
          "INSERT INTO `video` (`_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_uploadAckedAt`,`_serverUploadComplete`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_textTranscript`,`_transcriptIncomplete`,`_hydrated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Same 34 positions as the other binders. Both upsert halves must bind identical values so
      // the stored row doesn't depend on which half ran.
      protected override fun bind(statement: SQLiteStatement, entity: VideoRoom) {
        // If this INSERT succeeds, the new row gets these values. If it fails, the UPDATE half
        // binds the same ones, so the stored row is the same.
        statement.bindText(1, entity.xid)
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpKey)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocalPath)
        }
        val _tmpThumbUploadState: ThumbUploadState? = entity.thumbUploadState
        if (_tmpThumbUploadState == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __ThumbUploadState_enumToString(_tmpThumbUploadState))
        }
        statement.bindLong(5, entity.uploadAttempts.toLong())
        statement.bindLong(6, entity.recordCompleteTime)
        statement.bindLong(7, entity.uploadAckedAt)
        val _tmp: Int = if (entity.serverUploadComplete) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpVideoUploadState: VideoUploadState? = entity.videoUploadState
        if (_tmpVideoUploadState == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __VideoUploadState_enumToString(_tmpVideoUploadState))
        }
        val _tmpVideoDownloadState: VideoDownloadState? = entity.videoDownloadState
        if (_tmpVideoDownloadState == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, __VideoDownloadState_enumToString(_tmpVideoDownloadState))
        }
        statement.bindLong(11, entity.duration)
        statement.bindLong(12, entity.localCreatedAt)
        statement.bindLong(13, entity.userPlayStartAt)
        val _tmp_1: Int = if (entity.frontCamera) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.posted) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        statement.bindLong(17, entity.uploadProgress.toLong())
        val _tmp_4: Int = if (entity.localThumbReady) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.localAnimatedThumbReady) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        statement.bindText(20, __UploadService_enumToString(entity.uploadService))
        val _tmpSpeedyServer: String? = entity.speedyServer
        if (_tmpSpeedyServer == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSpeedyServer)
        }
        val _tmpSpeedyRegion: String? = entity.speedyRegion
        if (_tmpSpeedyRegion == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSpeedyRegion)
        }
        val _tmpSpeedyUrl: String? = entity.speedyUrl
        if (_tmpSpeedyUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpSpeedyUrl)
        }
        val _tmpWriteToken: String? = entity.writeToken
        if (_tmpWriteToken == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpWriteToken)
        }
        val _tmp_6: Int = if (entity.uploadFailover) 1 else 0
        statement.bindLong(25, _tmp_6.toLong())
        val _tmpReadToken: String? = entity.readToken
        if (_tmpReadToken == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpReadToken)
        }
        statement.bindLong(27, entity.downloadedDuration)
        statement.bindLong(28, entity.downloadedFileSize)
        val _tmp_7: Int = if (entity.purgedFromCache) 1 else 0
        statement.bindLong(29, _tmp_7.toLong())
        val _tmpVideoPrebufferStatus: VideoPrebufferStatus? = entity.videoPrebufferStatus
        if (_tmpVideoPrebufferStatus == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, __VideoPrebufferStatus_enumToString(_tmpVideoPrebufferStatus))
        }
        val _tmpDownloadHost: String? = entity.downloadHost
        if (_tmpDownloadHost == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpDownloadHost)
        }
        val _tmpTextTranscript: String? = entity.textTranscript
        if (_tmpTextTranscript == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpTextTranscript)
        }
        val _tmp_8: Int = if (entity.transcriptIncomplete) 1 else 0
        statement.bindLong(33, _tmp_8.toLong())
        val _tmpHydrated: Boolean? = entity.isHydrated
        val _tmp_9: Int? = if (_tmpHydrated == null) null else if (_tmpHydrated) 1 else 0
        if (_tmp_9 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_9.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<VideoRoom>() {
      // Plain UPDATE uses SQLite's default conflict handling, which aborts the statement on a
      // violation unless the table declares its own ON CONFLICT policy.
      protected override fun createQuery(): String =
          "UPDATE `video` SET `_id` = ?,`_key` = ?,`_localPath` = ?,`_thumbUploadState` = ?,`_uploadAttempts` = ?,`_recordCompleteTime` = ?,`_uploadAckedAt` = ?,`_serverUploadComplete` = ?,`_videoUploadState` = ?,`_videoDownloadState` = ?,`_duration` = ?,`_localCreatedAt` = ?,`_userPlayStartAt` = ?,`_frontCamera` = ?,`_posted` = ?,`_deleted` = ?,`_uploadProgress` = ?,`_localThumbReady` = ?,`_localAnimatedThumbReady` = ?,`_uploadService` = ?,`_speedyServer` = ?,`_speedyRegion` = ?,`_speedyUrl` = ?,`_writeToken` = ?,`_uploadFailover` = ?,`_readToken` = ?,`_downloadedDuration` = ?,`_downloadedFileSize` = ?,`_purgedFromCache` = ?,`_videoPrebufferStatus` = ?,`_downloadHost` = ?,`_textTranscript` = ?,`_transcriptIncomplete` = ?,`_hydrated` = ? WHERE `_id` = ?"

      // Mirrors the _update binder value for value; only the SQL text it feeds differs.
      protected override fun bind(statement: SQLiteStatement, entity: VideoRoom) {
        statement.bindText(1, entity.xid)
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpKey)
        }
        val _tmpLocalPath: String? = entity.localPath
        if (_tmpLocalPath == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocalPath)
        }
        val _tmpThumbUploadState: ThumbUploadState? = entity.thumbUploadState
        if (_tmpThumbUploadState == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, __ThumbUploadState_enumToString(_tmpThumbUploadState))
        }
        statement.bindLong(5, entity.uploadAttempts.toLong())
        statement.bindLong(6, entity.recordCompleteTime)
        statement.bindLong(7, entity.uploadAckedAt)
        val _tmp: Int = if (entity.serverUploadComplete) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpVideoUploadState: VideoUploadState? = entity.videoUploadState
        if (_tmpVideoUploadState == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, __VideoUploadState_enumToString(_tmpVideoUploadState))
        }
        val _tmpVideoDownloadState: VideoDownloadState? = entity.videoDownloadState
        if (_tmpVideoDownloadState == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, __VideoDownloadState_enumToString(_tmpVideoDownloadState))
        }
        statement.bindLong(11, entity.duration)
        statement.bindLong(12, entity.localCreatedAt)
        statement.bindLong(13, entity.userPlayStartAt)
        val _tmp_1: Int = if (entity.frontCamera) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.posted) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_3.toLong())
        statement.bindLong(17, entity.uploadProgress.toLong())
        val _tmp_4: Int = if (entity.localThumbReady) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.localAnimatedThumbReady) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        statement.bindText(20, __UploadService_enumToString(entity.uploadService))
        val _tmpSpeedyServer: String? = entity.speedyServer
        if (_tmpSpeedyServer == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpSpeedyServer)
        }
        val _tmpSpeedyRegion: String? = entity.speedyRegion
        if (_tmpSpeedyRegion == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpSpeedyRegion)
        }
        val _tmpSpeedyUrl: String? = entity.speedyUrl
        if (_tmpSpeedyUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpSpeedyUrl)
        }
        val _tmpWriteToken: String? = entity.writeToken
        if (_tmpWriteToken == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpWriteToken)
        }
        val _tmp_6: Int = if (entity.uploadFailover) 1 else 0
        statement.bindLong(25, _tmp_6.toLong())
        val _tmpReadToken: String? = entity.readToken
        if (_tmpReadToken == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpReadToken)
        }
        statement.bindLong(27, entity.downloadedDuration)
        statement.bindLong(28, entity.downloadedFileSize)
        val _tmp_7: Int = if (entity.purgedFromCache) 1 else 0
        statement.bindLong(29, _tmp_7.toLong())
        val _tmpVideoPrebufferStatus: VideoPrebufferStatus? = entity.videoPrebufferStatus
        if (_tmpVideoPrebufferStatus == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, __VideoPrebufferStatus_enumToString(_tmpVideoPrebufferStatus))
        }
        val _tmpDownloadHost: String? = entity.downloadHost
        if (_tmpDownloadHost == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmpDownloadHost)
        }
        val _tmpTextTranscript: String? = entity.textTranscript
        if (_tmpTextTranscript == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpTextTranscript)
        }
        val _tmp_8: Int = if (entity.transcriptIncomplete) 1 else 0
        statement.bindLong(33, _tmp_8.toLong())
        val _tmpHydrated: Boolean? = entity.isHydrated
        val _tmp_9: Int? = if (_tmpHydrated == null) null else if (_tmpHydrated) 1 else 0
        if (_tmp_9 == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmp_9.toLong())
        }
        // Selects the row to overwrite by the entity's xid, the same value bound to `_id` at
        // position 1.
        statement.bindText(35, entity.xid)
      }
    })
  }

  /**
   * Runs the INSERT OR IGNORE in a writable transaction (false = not read-only, true = in a
   * transaction) and blocks the calling thread until it finishes.
   */
  public override fun insert(video: VideoRoom): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfVideoRoom.insertAndReturnId(_connection, video)
  }

  /**
   * Runs the UPDATE OR ABORT in a blocking writable transaction. The adapter's count of changed
   * rows is dropped, so a caller can't tell whether any row matched.
   */
  public override fun _update(video: VideoRoom): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfVideoRoom.handle(_connection, video)
  }

  /**
   * Runs the superclass's upsert inside a blocking writable transaction. The connection passed to
   * the block is unused (`_`); the block only keeps the transaction open while the superclass body
   * runs.
   */
  public override fun upsert(video: VideoRoom, ormliteTransaction: RoomOrmliteTransaction): Unit =
      performBlocking(__db, false, true) { _ ->
    super@VideoDao_Impl.upsert(video, ormliteTransaction)
  }

  /**
   * Same wrapping as the upsert above: the superclass update runs while a blocking writable
   * transaction is open.
   */
  public override fun update(video: VideoRoom, ormliteTransaction: RoomOrmliteTransaction): Unit =
      performBlocking(__db, false, true) { _ ->
    super@VideoDao_Impl.update(video, ormliteTransaction)
  }

  /**
   * Suspends instead of blocking and runs the superclass's delete inside a Room transaction. Its
   * Boolean result is returned as is, and an exception from the body rolls the transaction back.
   */
  public override suspend fun delete(video: VideoRoom, ormliteTransaction: RoomOrmliteTransaction): Boolean =
      performInTransactionSuspending(__db) {
    super@VideoDao_Impl.delete(video, ormliteTransaction)
  }

  /**
   * Same suspending transaction as delete, around the superclass's purgeFromCache; nothing is
   * returned.
   */
  public override suspend fun purgeFromCache(video: VideoRoom, ormliteTransaction: RoomOrmliteTransaction): Unit =
      performInTransactionSuspending(__db) {
    super@VideoDao_Impl.purgeFromCache(video, ormliteTransaction)
  }

  /**
   * Runs the upsert adapter in a blocking writable transaction. For a new row, the insert's rowid
   * is returned. When the INSERT hits a uniqueness conflict and the UPDATE runs instead, Room
   * returns -1, and any other SQLite error propagates.
   */
  public override fun upsert(video: VideoRoom): Long = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfVideoRoom.upsertAndReturnId(_connection, video)
  }

  /**
   * Loads every row of `video` with no filter or ORDER BY, so the list order is whatever SQLite
   * returns; an empty table gives an empty list.
   */
  public override suspend fun all(): List<VideoRoom> {
    val _sql: String = "SELECT * FROM video"
    // The arguments run the query read-only (true) and outside a transaction (false), suspending
    // the caller instead of blocking it.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally closes the statement even when a column lookup or enum conversion throws part
      // way through.
      try {
        // Columns are found by name once per query, not per row, and a missing column throws
        // before any row is read. Because lookup is by name, the table's column order doesn't
        // matter to SELECT *.
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "_localPath")
        val _columnIndexOfThumbUploadState: Int = getColumnIndexOrThrow(_stmt, "_thumbUploadState")
        val _columnIndexOfUploadAttempts: Int = getColumnIndexOrThrow(_stmt, "_uploadAttempts")
        val _columnIndexOfRecordCompleteTime: Int = getColumnIndexOrThrow(_stmt,
            "_recordCompleteTime")
        val _columnIndexOfUploadAckedAt: Int = getColumnIndexOrThrow(_stmt, "_uploadAckedAt")
        val _columnIndexOfServerUploadComplete: Int = getColumnIndexOrThrow(_stmt,
            "_serverUploadComplete")
        val _columnIndexOfVideoUploadState: Int = getColumnIndexOrThrow(_stmt, "_videoUploadState")
        val _columnIndexOfVideoDownloadState: Int = getColumnIndexOrThrow(_stmt,
            "_videoDownloadState")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "_duration")
        val _columnIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_localCreatedAt")
        val _columnIndexOfUserPlayStartAt: Int = getColumnIndexOrThrow(_stmt, "_userPlayStartAt")
        val _columnIndexOfFrontCamera: Int = getColumnIndexOrThrow(_stmt, "_frontCamera")
        val _columnIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "_uploadProgress")
        val _columnIndexOfLocalThumbReady: Int = getColumnIndexOrThrow(_stmt, "_localThumbReady")
        val _columnIndexOfLocalAnimatedThumbReady: Int = getColumnIndexOrThrow(_stmt,
            "_localAnimatedThumbReady")
        val _columnIndexOfUploadService: Int = getColumnIndexOrThrow(_stmt, "_uploadService")
        val _columnIndexOfSpeedyServer: Int = getColumnIndexOrThrow(_stmt, "_speedyServer")
        val _columnIndexOfSpeedyRegion: Int = getColumnIndexOrThrow(_stmt, "_speedyRegion")
        val _columnIndexOfSpeedyUrl: Int = getColumnIndexOrThrow(_stmt, "_speedyUrl")
        val _columnIndexOfWriteToken: Int = getColumnIndexOrThrow(_stmt, "_writeToken")
        val _columnIndexOfUploadFailover: Int = getColumnIndexOrThrow(_stmt, "_uploadFailover")
        val _columnIndexOfReadToken: Int = getColumnIndexOrThrow(_stmt, "_readToken")
        val _columnIndexOfDownloadedDuration: Int = getColumnIndexOrThrow(_stmt,
            "_downloadedDuration")
        val _columnIndexOfDownloadedFileSize: Int = getColumnIndexOrThrow(_stmt,
            "_downloadedFileSize")
        val _columnIndexOfPurgedFromCache: Int = getColumnIndexOrThrow(_stmt, "_purgedFromCache")
        val _columnIndexOfVideoPrebufferStatus: Int = getColumnIndexOrThrow(_stmt,
            "_videoPrebufferStatus")
        val _columnIndexOfDownloadHost: Int = getColumnIndexOrThrow(_stmt, "_downloadHost")
        val _columnIndexOfTextTranscript: Int = getColumnIndexOrThrow(_stmt, "_textTranscript")
        val _columnIndexOfTranscriptIncomplete: Int = getColumnIndexOrThrow(_stmt,
            "_transcriptIncomplete")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // A new mutable list is made on each call, so callers never share results between calls.
        val _result: MutableList<VideoRoom> = mutableListOf()
        // step() returns false after the last row, ending the loop; each pass builds one
        // VideoRoom.
        while (_stmt.step()) {
          val _item: VideoRoom
          val _tmpXid: String
          // `_id` is read with no NULL check because the entity field is non-null.
          _tmpXid = _stmt.getText(_columnIndexOfXid)
          // Nullable columns are checked with isNull first, so a NULL becomes null instead of
          // being read as text.
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpThumbUploadState: ThumbUploadState?
          if (_stmt.isNull(_columnIndexOfThumbUploadState)) {
            _tmpThumbUploadState = null
          } else {
            // Stored names go back through the converter, which throws on text it doesn't know.
            // One unreadable row makes the whole query fail; it is not skipped.
            _tmpThumbUploadState =
                __ThumbUploadState_stringToEnum(_stmt.getText(_columnIndexOfThumbUploadState))
          }
          val _tmpUploadAttempts: Int
          // The 64-bit value is narrowed with toInt(), keeping the low 32 bits: a stored
          // 4294967297 would read back as 1. Values written by the binders above come from an Int,
          // so they fit.
          _tmpUploadAttempts = _stmt.getLong(_columnIndexOfUploadAttempts).toInt()
          val _tmpRecordCompleteTime: Long
          _tmpRecordCompleteTime = _stmt.getLong(_columnIndexOfRecordCompleteTime)
          val _tmpUploadAckedAt: Long
          _tmpUploadAckedAt = _stmt.getLong(_columnIndexOfUploadAckedAt)
          val _tmpServerUploadComplete: Boolean
          val _tmp: Int
          // Booleans read back as value != 0: 1 gives true, 0 gives false, and any other non-zero
          // number also gives true.
          _tmp = _stmt.getLong(_columnIndexOfServerUploadComplete).toInt()
          _tmpServerUploadComplete = _tmp != 0
          val _tmpVideoUploadState: VideoUploadState?
          if (_stmt.isNull(_columnIndexOfVideoUploadState)) {
            _tmpVideoUploadState = null
          } else {
            _tmpVideoUploadState =
                __VideoUploadState_stringToEnum(_stmt.getText(_columnIndexOfVideoUploadState))
          }
          val _tmpVideoDownloadState: VideoDownloadState?
          if (_stmt.isNull(_columnIndexOfVideoDownloadState)) {
            _tmpVideoDownloadState = null
          } else {
            _tmpVideoDownloadState =
                __VideoDownloadState_stringToEnum(_stmt.getText(_columnIndexOfVideoDownloadState))
          }
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpLocalCreatedAt: Long
          _tmpLocalCreatedAt = _stmt.getLong(_columnIndexOfLocalCreatedAt)
          val _tmpUserPlayStartAt: Long
          _tmpUserPlayStartAt = _stmt.getLong(_columnIndexOfUserPlayStartAt)
          val _tmpFrontCamera: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFrontCamera).toInt()
          _tmpFrontCamera = _tmp_1 != 0
          val _tmpPosted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPosted).toInt()
          _tmpPosted = _tmp_2 != 0
          val _tmpDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_3 != 0
          val _tmpUploadProgress: Int
          _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
          val _tmpLocalThumbReady: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfLocalThumbReady).toInt()
          _tmpLocalThumbReady = _tmp_4 != 0
          val _tmpLocalAnimatedThumbReady: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfLocalAnimatedThumbReady).toInt()
          _tmpLocalAnimatedThumbReady = _tmp_5 != 0
          val _tmpUploadService: UploadService
          // `_uploadService` is read with no NULL check, matching the non-null field and the
          // binders, which never write NULL to this column.
          _tmpUploadService =
              __UploadService_stringToEnum(_stmt.getText(_columnIndexOfUploadService))
          val _tmpSpeedyServer: String?
          if (_stmt.isNull(_columnIndexOfSpeedyServer)) {
            _tmpSpeedyServer = null
          } else {
            _tmpSpeedyServer = _stmt.getText(_columnIndexOfSpeedyServer)
          }
          val _tmpSpeedyRegion: String?
          if (_stmt.isNull(_columnIndexOfSpeedyRegion)) {
            _tmpSpeedyRegion = null
          } else {
            _tmpSpeedyRegion = _stmt.getText(_columnIndexOfSpeedyRegion)
          }
          val _tmpSpeedyUrl: String?
          if (_stmt.isNull(_columnIndexOfSpeedyUrl)) {
            _tmpSpeedyUrl = null
          } else {
            _tmpSpeedyUrl = _stmt.getText(_columnIndexOfSpeedyUrl)
          }
          val _tmpWriteToken: String?
          if (_stmt.isNull(_columnIndexOfWriteToken)) {
            _tmpWriteToken = null
          } else {
            _tmpWriteToken = _stmt.getText(_columnIndexOfWriteToken)
          }
          val _tmpUploadFailover: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfUploadFailover).toInt()
          _tmpUploadFailover = _tmp_6 != 0
          val _tmpReadToken: String?
          if (_stmt.isNull(_columnIndexOfReadToken)) {
            _tmpReadToken = null
          } else {
            _tmpReadToken = _stmt.getText(_columnIndexOfReadToken)
          }
          val _tmpDownloadedDuration: Long
          _tmpDownloadedDuration = _stmt.getLong(_columnIndexOfDownloadedDuration)
          val _tmpDownloadedFileSize: Long
          _tmpDownloadedFileSize = _stmt.getLong(_columnIndexOfDownloadedFileSize)
          val _tmpPurgedFromCache: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfPurgedFromCache).toInt()
          _tmpPurgedFromCache = _tmp_7 != 0
          val _tmpVideoPrebufferStatus: VideoPrebufferStatus?
          if (_stmt.isNull(_columnIndexOfVideoPrebufferStatus)) {
            _tmpVideoPrebufferStatus = null
          } else {
            _tmpVideoPrebufferStatus =
                __VideoPrebufferStatus_stringToEnum(_stmt.getText(_columnIndexOfVideoPrebufferStatus))
          }
          val _tmpDownloadHost: String?
          if (_stmt.isNull(_columnIndexOfDownloadHost)) {
            _tmpDownloadHost = null
          } else {
            _tmpDownloadHost = _stmt.getText(_columnIndexOfDownloadHost)
          }
          val _tmpTextTranscript: String?
          if (_stmt.isNull(_columnIndexOfTextTranscript)) {
            _tmpTextTranscript = null
          } else {
            _tmpTextTranscript = _stmt.getText(_columnIndexOfTextTranscript)
          }
          val _tmpTranscriptIncomplete: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfTranscriptIncomplete).toInt()
          _tmpTranscriptIncomplete = _tmp_8 != 0
          // The nullable Boolean is read in two steps. NULL gives null; otherwise the number is
          // compared with 0, so a stored 0 gives false, not null.
          val _tmpIsHydrated: Boolean?
          val _tmp_9: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_9?.let { it != 0 }
          // Arguments are positional, so their order must match VideoRoom's constructor
          // parameters. The 34 values line up with the 34 columns bound above.
          _item = VideoRoom(_tmpXid,_tmpKey,_tmpLocalPath,_tmpThumbUploadState,_tmpUploadAttempts,_tmpRecordCompleteTime,_tmpUploadAckedAt,_tmpServerUploadComplete,_tmpVideoUploadState,_tmpVideoDownloadState,_tmpDuration,_tmpLocalCreatedAt,_tmpUserPlayStartAt,_tmpFrontCamera,_tmpPosted,_tmpDeleted,_tmpUploadProgress,_tmpLocalThumbReady,_tmpLocalAnimatedThumbReady,_tmpUploadService,_tmpSpeedyServer,_tmpSpeedyRegion,_tmpSpeedyUrl,_tmpWriteToken,_tmpUploadFailover,_tmpReadToken,_tmpDownloadedDuration,_tmpDownloadedFileSize,_tmpPurgedFromCache,_tmpVideoPrebufferStatus,_tmpDownloadHost,_tmpTextTranscript,_tmpTranscriptIncomplete,_tmpIsHydrated)
          _result.add(_item)
        }
        // The finished list is the block's value and thus the method's result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow that runs the query when collected and again after Room sees a write to the
   * `video` table. Each emission is the row with this `_id`, or null when none exists.
   */
  public override fun getByXid(xid: String): Flow<VideoRoom?> {
    val _sql: String = "SELECT * FROM video WHERE _id = ?"
    // false runs the query outside a transaction. The array names the tables whose changes cause a
    // rerun, so a write to any row of `video`, not only this one, makes the Flow query again.
    return createFlow(__db, false, arrayOf("video")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has one placeholder, so the index stays at 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, xid)
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "_localPath")
        val _columnIndexOfThumbUploadState: Int = getColumnIndexOrThrow(_stmt, "_thumbUploadState")
        val _columnIndexOfUploadAttempts: Int = getColumnIndexOrThrow(_stmt, "_uploadAttempts")
        val _columnIndexOfRecordCompleteTime: Int = getColumnIndexOrThrow(_stmt,
            "_recordCompleteTime")
        val _columnIndexOfUploadAckedAt: Int = getColumnIndexOrThrow(_stmt, "_uploadAckedAt")
        val _columnIndexOfServerUploadComplete: Int = getColumnIndexOrThrow(_stmt,
            "_serverUploadComplete")
        val _columnIndexOfVideoUploadState: Int = getColumnIndexOrThrow(_stmt, "_videoUploadState")
        val _columnIndexOfVideoDownloadState: Int = getColumnIndexOrThrow(_stmt,
            "_videoDownloadState")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "_duration")
        val _columnIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_localCreatedAt")
        val _columnIndexOfUserPlayStartAt: Int = getColumnIndexOrThrow(_stmt, "_userPlayStartAt")
        val _columnIndexOfFrontCamera: Int = getColumnIndexOrThrow(_stmt, "_frontCamera")
        val _columnIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "_uploadProgress")
        val _columnIndexOfLocalThumbReady: Int = getColumnIndexOrThrow(_stmt, "_localThumbReady")
        val _columnIndexOfLocalAnimatedThumbReady: Int = getColumnIndexOrThrow(_stmt,
            "_localAnimatedThumbReady")
        val _columnIndexOfUploadService: Int = getColumnIndexOrThrow(_stmt, "_uploadService")
        val _columnIndexOfSpeedyServer: Int = getColumnIndexOrThrow(_stmt, "_speedyServer")
        val _columnIndexOfSpeedyRegion: Int = getColumnIndexOrThrow(_stmt, "_speedyRegion")
        val _columnIndexOfSpeedyUrl: Int = getColumnIndexOrThrow(_stmt, "_speedyUrl")
        val _columnIndexOfWriteToken: Int = getColumnIndexOrThrow(_stmt, "_writeToken")
        val _columnIndexOfUploadFailover: Int = getColumnIndexOrThrow(_stmt, "_uploadFailover")
        val _columnIndexOfReadToken: Int = getColumnIndexOrThrow(_stmt, "_readToken")
        val _columnIndexOfDownloadedDuration: Int = getColumnIndexOrThrow(_stmt,
            "_downloadedDuration")
        val _columnIndexOfDownloadedFileSize: Int = getColumnIndexOrThrow(_stmt,
            "_downloadedFileSize")
        val _columnIndexOfPurgedFromCache: Int = getColumnIndexOrThrow(_stmt, "_purgedFromCache")
        val _columnIndexOfVideoPrebufferStatus: Int = getColumnIndexOrThrow(_stmt,
            "_videoPrebufferStatus")
        val _columnIndexOfDownloadHost: Int = getColumnIndexOrThrow(_stmt, "_downloadHost")
        val _columnIndexOfTextTranscript: Int = getColumnIndexOrThrow(_stmt, "_textTranscript")
        val _columnIndexOfTranscriptIncomplete: Int = getColumnIndexOrThrow(_stmt,
            "_transcriptIncomplete")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // Only the first row is read; step() returning false means no stored video has this `_id`.
        val _result: VideoRoom?
        if (_stmt.step()) {
          val _tmpXid: String
          _tmpXid = _stmt.getText(_columnIndexOfXid)
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpThumbUploadState: ThumbUploadState?
          if (_stmt.isNull(_columnIndexOfThumbUploadState)) {
            _tmpThumbUploadState = null
          } else {
            _tmpThumbUploadState =
                __ThumbUploadState_stringToEnum(_stmt.getText(_columnIndexOfThumbUploadState))
          }
          val _tmpUploadAttempts: Int
          // Narrowed the same way as in all(): only the low 32 bits of the stored value survive.
          _tmpUploadAttempts = _stmt.getLong(_columnIndexOfUploadAttempts).toInt()
          val _tmpRecordCompleteTime: Long
          _tmpRecordCompleteTime = _stmt.getLong(_columnIndexOfRecordCompleteTime)
          val _tmpUploadAckedAt: Long
          _tmpUploadAckedAt = _stmt.getLong(_columnIndexOfUploadAckedAt)
          val _tmpServerUploadComplete: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfServerUploadComplete).toInt()
          _tmpServerUploadComplete = _tmp != 0
          val _tmpVideoUploadState: VideoUploadState?
          if (_stmt.isNull(_columnIndexOfVideoUploadState)) {
            _tmpVideoUploadState = null
          } else {
            _tmpVideoUploadState =
                __VideoUploadState_stringToEnum(_stmt.getText(_columnIndexOfVideoUploadState))
          }
          val _tmpVideoDownloadState: VideoDownloadState?
          if (_stmt.isNull(_columnIndexOfVideoDownloadState)) {
            _tmpVideoDownloadState = null
          } else {
            _tmpVideoDownloadState =
                __VideoDownloadState_stringToEnum(_stmt.getText(_columnIndexOfVideoDownloadState))
          }
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpLocalCreatedAt: Long
          _tmpLocalCreatedAt = _stmt.getLong(_columnIndexOfLocalCreatedAt)
          val _tmpUserPlayStartAt: Long
          _tmpUserPlayStartAt = _stmt.getLong(_columnIndexOfUserPlayStartAt)
          val _tmpFrontCamera: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFrontCamera).toInt()
          _tmpFrontCamera = _tmp_1 != 0
          val _tmpPosted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPosted).toInt()
          _tmpPosted = _tmp_2 != 0
          val _tmpDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_3 != 0
          val _tmpUploadProgress: Int
          _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
          val _tmpLocalThumbReady: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfLocalThumbReady).toInt()
          _tmpLocalThumbReady = _tmp_4 != 0
          val _tmpLocalAnimatedThumbReady: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfLocalAnimatedThumbReady).toInt()
          _tmpLocalAnimatedThumbReady = _tmp_5 != 0
          val _tmpUploadService: UploadService
          // Throws IllegalArgumentException for an unknown name. Inside a Flow, the exception
          // reaches the collector instead of emitting a value.
          _tmpUploadService =
              __UploadService_stringToEnum(_stmt.getText(_columnIndexOfUploadService))
          val _tmpSpeedyServer: String?
          if (_stmt.isNull(_columnIndexOfSpeedyServer)) {
            _tmpSpeedyServer = null
          } else {
            _tmpSpeedyServer = _stmt.getText(_columnIndexOfSpeedyServer)
          }
          val _tmpSpeedyRegion: String?
          if (_stmt.isNull(_columnIndexOfSpeedyRegion)) {
            _tmpSpeedyRegion = null
          } else {
            _tmpSpeedyRegion = _stmt.getText(_columnIndexOfSpeedyRegion)
          }
          val _tmpSpeedyUrl: String?
          if (_stmt.isNull(_columnIndexOfSpeedyUrl)) {
            _tmpSpeedyUrl = null
          } else {
            _tmpSpeedyUrl = _stmt.getText(_columnIndexOfSpeedyUrl)
          }
          val _tmpWriteToken: String?
          if (_stmt.isNull(_columnIndexOfWriteToken)) {
            _tmpWriteToken = null
          } else {
            _tmpWriteToken = _stmt.getText(_columnIndexOfWriteToken)
          }
          val _tmpUploadFailover: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfUploadFailover).toInt()
          _tmpUploadFailover = _tmp_6 != 0
          val _tmpReadToken: String?
          if (_stmt.isNull(_columnIndexOfReadToken)) {
            _tmpReadToken = null
          } else {
            _tmpReadToken = _stmt.getText(_columnIndexOfReadToken)
          }
          val _tmpDownloadedDuration: Long
          _tmpDownloadedDuration = _stmt.getLong(_columnIndexOfDownloadedDuration)
          val _tmpDownloadedFileSize: Long
          _tmpDownloadedFileSize = _stmt.getLong(_columnIndexOfDownloadedFileSize)
          val _tmpPurgedFromCache: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfPurgedFromCache).toInt()
          _tmpPurgedFromCache = _tmp_7 != 0
          val _tmpVideoPrebufferStatus: VideoPrebufferStatus?
          if (_stmt.isNull(_columnIndexOfVideoPrebufferStatus)) {
            _tmpVideoPrebufferStatus = null
          } else {
            _tmpVideoPrebufferStatus =
                __VideoPrebufferStatus_stringToEnum(_stmt.getText(_columnIndexOfVideoPrebufferStatus))
          }
          val _tmpDownloadHost: String?
          if (_stmt.isNull(_columnIndexOfDownloadHost)) {
            _tmpDownloadHost = null
          } else {
            _tmpDownloadHost = _stmt.getText(_columnIndexOfDownloadHost)
          }
          val _tmpTextTranscript: String?
          if (_stmt.isNull(_columnIndexOfTextTranscript)) {
            _tmpTextTranscript = null
          } else {
            _tmpTextTranscript = _stmt.getText(_columnIndexOfTextTranscript)
          }
          val _tmpTranscriptIncomplete: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfTranscriptIncomplete).toInt()
          _tmpTranscriptIncomplete = _tmp_8 != 0
          val _tmpIsHydrated: Boolean?
          val _tmp_9: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_9?.let { it != 0 }
          _result = VideoRoom(_tmpXid,_tmpKey,_tmpLocalPath,_tmpThumbUploadState,_tmpUploadAttempts,_tmpRecordCompleteTime,_tmpUploadAckedAt,_tmpServerUploadComplete,_tmpVideoUploadState,_tmpVideoDownloadState,_tmpDuration,_tmpLocalCreatedAt,_tmpUserPlayStartAt,_tmpFrontCamera,_tmpPosted,_tmpDeleted,_tmpUploadProgress,_tmpLocalThumbReady,_tmpLocalAnimatedThumbReady,_tmpUploadService,_tmpSpeedyServer,_tmpSpeedyRegion,_tmpSpeedyUrl,_tmpWriteToken,_tmpUploadFailover,_tmpReadToken,_tmpDownloadedDuration,_tmpDownloadedFileSize,_tmpPurgedFromCache,_tmpVideoPrebufferStatus,_tmpDownloadHost,_tmpTextTranscript,_tmpTranscriptIncomplete,_tmpIsHydrated)
        } else {
          // No row for the xid: the Flow emits null instead of failing, and emits again if the row
          // is inserted later.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows in the `message` table that belong to this video and aren't flagged deleted, as a
   * Flow that reruns after writes to `message`.
   */
  public override fun getMessageCountForCleanup(videoXid: String): Flow<Int> {
    // `_deleted = 0` leaves out rows with any non-zero flag. NULL is left out too, because NULL =
    // 0 is not true in SQL.
    val _sql: String = "SELECT count(*) FROM message WHERE _video_id = ? AND _deleted = 0"
    // Only `message` is watched, so changes to the `video` table don't make this count emit again.
    return createFlow(__db, false, arrayOf("message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, videoXid)
        val _result: Int
        // count(*) with no GROUP BY returns exactly one row, so this step() succeeds; the 0 branch
        // is only a guard.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is column 0 of the single result row and is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot suspending lookup by VideoXid, run read-only outside a transaction; it returns null
   * when no row has the key.
   */
  public override suspend fun getBy(vxid: VideoXid): VideoRoom? {
    val _sql: String = "SELECT * FROM video WHERE _id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // VideoXid's value is nullable, but `_id` can't match a null, so a null is rejected before
        // the query runs.
        val _tmpVxid: String? = vxid.value
        if (_tmpVxid == null) {
          // error() throws IllegalStateException with this message, and the finally still closes
          // the prepared statement.
          error("Cannot bind NULLABLE value 'raw' of inline class 'VideoXid' to a NOT NULL column.")
        } else {
          _stmt.bindText(_argIndex, _tmpVxid)
        }
        // As in the other reads, every column is resolved by name before the single row is read,
        // so a renamed column fails here even when no row matches.
        val _columnIndexOfXid: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "_key")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "_localPath")
        val _columnIndexOfThumbUploadState: Int = getColumnIndexOrThrow(_stmt, "_thumbUploadState")
        val _columnIndexOfUploadAttempts: Int = getColumnIndexOrThrow(_stmt, "_uploadAttempts")
        val _columnIndexOfRecordCompleteTime: Int = getColumnIndexOrThrow(_stmt,
            "_recordCompleteTime")
        val _columnIndexOfUploadAckedAt: Int = getColumnIndexOrThrow(_stmt, "_uploadAckedAt")
        val _columnIndexOfServerUploadComplete: Int = getColumnIndexOrThrow(_stmt,
            "_serverUploadComplete")
        val _columnIndexOfVideoUploadState: Int = getColumnIndexOrThrow(_stmt, "_videoUploadState")
        val _columnIndexOfVideoDownloadState: Int = getColumnIndexOrThrow(_stmt,
            "_videoDownloadState")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "_duration")
        val _columnIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(_stmt, "_localCreatedAt")
        val _columnIndexOfUserPlayStartAt: Int = getColumnIndexOrThrow(_stmt, "_userPlayStartAt")
        val _columnIndexOfFrontCamera: Int = getColumnIndexOrThrow(_stmt, "_frontCamera")
        val _columnIndexOfPosted: Int = getColumnIndexOrThrow(_stmt, "_posted")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "_deleted")
        val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "_uploadProgress")
        val _columnIndexOfLocalThumbReady: Int = getColumnIndexOrThrow(_stmt, "_localThumbReady")
        val _columnIndexOfLocalAnimatedThumbReady: Int = getColumnIndexOrThrow(_stmt,
            "_localAnimatedThumbReady")
        val _columnIndexOfUploadService: Int = getColumnIndexOrThrow(_stmt, "_uploadService")
        val _columnIndexOfSpeedyServer: Int = getColumnIndexOrThrow(_stmt, "_speedyServer")
        val _columnIndexOfSpeedyRegion: Int = getColumnIndexOrThrow(_stmt, "_speedyRegion")
        val _columnIndexOfSpeedyUrl: Int = getColumnIndexOrThrow(_stmt, "_speedyUrl")
        val _columnIndexOfWriteToken: Int = getColumnIndexOrThrow(_stmt, "_writeToken")
        val _columnIndexOfUploadFailover: Int = getColumnIndexOrThrow(_stmt, "_uploadFailover")
        val _columnIndexOfReadToken: Int = getColumnIndexOrThrow(_stmt, "_readToken")
        val _columnIndexOfDownloadedDuration: Int = getColumnIndexOrThrow(_stmt,
            "_downloadedDuration")
        val _columnIndexOfDownloadedFileSize: Int = getColumnIndexOrThrow(_stmt,
            "_downloadedFileSize")
        val _columnIndexOfPurgedFromCache: Int = getColumnIndexOrThrow(_stmt, "_purgedFromCache")
        val _columnIndexOfVideoPrebufferStatus: Int = getColumnIndexOrThrow(_stmt,
            "_videoPrebufferStatus")
        val _columnIndexOfDownloadHost: Int = getColumnIndexOrThrow(_stmt, "_downloadHost")
        val _columnIndexOfTextTranscript: Int = getColumnIndexOrThrow(_stmt, "_textTranscript")
        val _columnIndexOfTranscriptIncomplete: Int = getColumnIndexOrThrow(_stmt,
            "_transcriptIncomplete")
        val _columnIndexOfIsHydrated: Int = getColumnIndexOrThrow(_stmt, "_hydrated")
        // Only the first row is read; a lookup that finds nothing returns null.
        val _result: VideoRoom?
        if (_stmt.step()) {
          val _tmpXid: String
          _tmpXid = _stmt.getText(_columnIndexOfXid)
          val _tmpKey: String?
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey)
          }
          val _tmpLocalPath: String?
          if (_stmt.isNull(_columnIndexOfLocalPath)) {
            _tmpLocalPath = null
          } else {
            _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
          }
          val _tmpThumbUploadState: ThumbUploadState?
          if (_stmt.isNull(_columnIndexOfThumbUploadState)) {
            _tmpThumbUploadState = null
          } else {
            _tmpThumbUploadState =
                __ThumbUploadState_stringToEnum(_stmt.getText(_columnIndexOfThumbUploadState))
          }
          val _tmpUploadAttempts: Int
          _tmpUploadAttempts = _stmt.getLong(_columnIndexOfUploadAttempts).toInt()
          val _tmpRecordCompleteTime: Long
          _tmpRecordCompleteTime = _stmt.getLong(_columnIndexOfRecordCompleteTime)
          val _tmpUploadAckedAt: Long
          _tmpUploadAckedAt = _stmt.getLong(_columnIndexOfUploadAckedAt)
          val _tmpServerUploadComplete: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfServerUploadComplete).toInt()
          _tmpServerUploadComplete = _tmp != 0
          val _tmpVideoUploadState: VideoUploadState?
          if (_stmt.isNull(_columnIndexOfVideoUploadState)) {
            _tmpVideoUploadState = null
          } else {
            _tmpVideoUploadState =
                __VideoUploadState_stringToEnum(_stmt.getText(_columnIndexOfVideoUploadState))
          }
          val _tmpVideoDownloadState: VideoDownloadState?
          if (_stmt.isNull(_columnIndexOfVideoDownloadState)) {
            _tmpVideoDownloadState = null
          } else {
            _tmpVideoDownloadState =
                __VideoDownloadState_stringToEnum(_stmt.getText(_columnIndexOfVideoDownloadState))
          }
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpLocalCreatedAt: Long
          _tmpLocalCreatedAt = _stmt.getLong(_columnIndexOfLocalCreatedAt)
          val _tmpUserPlayStartAt: Long
          _tmpUserPlayStartAt = _stmt.getLong(_columnIndexOfUserPlayStartAt)
          val _tmpFrontCamera: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFrontCamera).toInt()
          _tmpFrontCamera = _tmp_1 != 0
          val _tmpPosted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPosted).toInt()
          _tmpPosted = _tmp_2 != 0
          val _tmpDeleted: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfDeleted).toInt()
          _tmpDeleted = _tmp_3 != 0
          val _tmpUploadProgress: Int
          _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
          val _tmpLocalThumbReady: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfLocalThumbReady).toInt()
          _tmpLocalThumbReady = _tmp_4 != 0
          val _tmpLocalAnimatedThumbReady: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfLocalAnimatedThumbReady).toInt()
          _tmpLocalAnimatedThumbReady = _tmp_5 != 0
          val _tmpUploadService: UploadService
          _tmpUploadService =
              __UploadService_stringToEnum(_stmt.getText(_columnIndexOfUploadService))
          val _tmpSpeedyServer: String?
          if (_stmt.isNull(_columnIndexOfSpeedyServer)) {
            _tmpSpeedyServer = null
          } else {
            _tmpSpeedyServer = _stmt.getText(_columnIndexOfSpeedyServer)
          }
          val _tmpSpeedyRegion: String?
          if (_stmt.isNull(_columnIndexOfSpeedyRegion)) {
            _tmpSpeedyRegion = null
          } else {
            _tmpSpeedyRegion = _stmt.getText(_columnIndexOfSpeedyRegion)
          }
          val _tmpSpeedyUrl: String?
          if (_stmt.isNull(_columnIndexOfSpeedyUrl)) {
            _tmpSpeedyUrl = null
          } else {
            _tmpSpeedyUrl = _stmt.getText(_columnIndexOfSpeedyUrl)
          }
          val _tmpWriteToken: String?
          if (_stmt.isNull(_columnIndexOfWriteToken)) {
            _tmpWriteToken = null
          } else {
            _tmpWriteToken = _stmt.getText(_columnIndexOfWriteToken)
          }
          val _tmpUploadFailover: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfUploadFailover).toInt()
          _tmpUploadFailover = _tmp_6 != 0
          val _tmpReadToken: String?
          if (_stmt.isNull(_columnIndexOfReadToken)) {
            _tmpReadToken = null
          } else {
            _tmpReadToken = _stmt.getText(_columnIndexOfReadToken)
          }
          val _tmpDownloadedDuration: Long
          _tmpDownloadedDuration = _stmt.getLong(_columnIndexOfDownloadedDuration)
          val _tmpDownloadedFileSize: Long
          _tmpDownloadedFileSize = _stmt.getLong(_columnIndexOfDownloadedFileSize)
          val _tmpPurgedFromCache: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfPurgedFromCache).toInt()
          _tmpPurgedFromCache = _tmp_7 != 0
          val _tmpVideoPrebufferStatus: VideoPrebufferStatus?
          if (_stmt.isNull(_columnIndexOfVideoPrebufferStatus)) {
            _tmpVideoPrebufferStatus = null
          } else {
            _tmpVideoPrebufferStatus =
                __VideoPrebufferStatus_stringToEnum(_stmt.getText(_columnIndexOfVideoPrebufferStatus))
          }
          val _tmpDownloadHost: String?
          if (_stmt.isNull(_columnIndexOfDownloadHost)) {
            _tmpDownloadHost = null
          } else {
            _tmpDownloadHost = _stmt.getText(_columnIndexOfDownloadHost)
          }
          val _tmpTextTranscript: String?
          if (_stmt.isNull(_columnIndexOfTextTranscript)) {
            _tmpTextTranscript = null
          } else {
            _tmpTextTranscript = _stmt.getText(_columnIndexOfTextTranscript)
          }
          val _tmpTranscriptIncomplete: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfTranscriptIncomplete).toInt()
          _tmpTranscriptIncomplete = _tmp_8 != 0
          val _tmpIsHydrated: Boolean?
          val _tmp_9: Int?
          if (_stmt.isNull(_columnIndexOfIsHydrated)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getLong(_columnIndexOfIsHydrated).toInt()
          }
          _tmpIsHydrated = _tmp_9?.let { it != 0 }
          // The entity is built with the same positional order as in all() and getByXid; all three
          // reads must change together with the constructor.
          _result = VideoRoom(_tmpXid,_tmpKey,_tmpLocalPath,_tmpThumbUploadState,_tmpUploadAttempts,_tmpRecordCompleteTime,_tmpUploadAckedAt,_tmpServerUploadComplete,_tmpVideoUploadState,_tmpVideoDownloadState,_tmpDuration,_tmpLocalCreatedAt,_tmpUserPlayStartAt,_tmpFrontCamera,_tmpPosted,_tmpDeleted,_tmpUploadProgress,_tmpLocalThumbReady,_tmpLocalAnimatedThumbReady,_tmpUploadService,_tmpSpeedyServer,_tmpSpeedyRegion,_tmpSpeedyUrl,_tmpWriteToken,_tmpUploadFailover,_tmpReadToken,_tmpDownloadedDuration,_tmpDownloadedFileSize,_tmpPurgedFromCache,_tmpVideoPrebufferStatus,_tmpDownloadHost,_tmpTextTranscript,_tmpTranscriptIncomplete,_tmpIsHydrated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps each constant to its exact name. The when must cover every constant, so a new
   * ThumbUploadState constant needs a branch here and a matching one in the reader below.
   */
  private fun __ThumbUploadState_enumToString(_value: ThumbUploadState): String {
    return when (_value) {
      ThumbUploadState.READY -> "READY"
      ThumbUploadState.UPLOAD -> "UPLOAD"
      ThumbUploadState.COMPLETE -> "COMPLETE"
      ThumbUploadState.UNRECOVERABLE -> "UNRECOVERABLE"
    }
  }

  /**
   * The names written here are the only texts __VideoUploadState_stringToEnum accepts; both lists
   * must match one for one.
   */
  private fun __VideoUploadState_enumToString(_value: VideoUploadState): String {
    return when (_value) {
      VideoUploadState.NOT_READY -> "NOT_READY"
      VideoUploadState.READY -> "READY"
      VideoUploadState.READY_TO_CONTINUE -> "READY_TO_CONTINUE"
      VideoUploadState.COMPLETE -> "COMPLETE"
      VideoUploadState.UNRECOVERABLE -> "UNRECOVERABLE"
      VideoUploadState.UPLOADING -> "UPLOADING"
    }
  }

  /**
   * Three constants, three names; READY and COMPLETE reuse texts that other enums also store,
   * which is harmless because each column has its own converter.
   */
  private fun __VideoDownloadState_enumToString(_value: VideoDownloadState): String {
    return when (_value) {
      VideoDownloadState.READY -> "READY"
      VideoDownloadState.COMPLETE -> "COMPLETE"
      VideoDownloadState.PREPPED -> "PREPPED"
    }
  }

  /**
   * uploadService is non-null, so this converter is called on every write, with no null path
   * around it.
   */
  private fun __UploadService_enumToString(_value: UploadService): String {
    return when (_value) {
      UploadService.NONE -> "NONE"
      UploadService.AZURE_DEPRECATED -> "AZURE_DEPRECATED"
      UploadService.SPEEDY -> "SPEEDY"
      UploadService.EDGE_SPEEDY -> "EDGE_SPEEDY"
    }
  }

  /**
   * Twelve constants, each written as its own name; any constant added to VideoPrebufferStatus
   * must be added here and in the reader.
   */
  private fun __VideoPrebufferStatus_enumToString(_value: VideoPrebufferStatus): String {
    return when (_value) {
      VideoPrebufferStatus.NONE -> "NONE"
      VideoPrebufferStatus.IN_PROGRESS -> "IN_PROGRESS"
      VideoPrebufferStatus.TIME_LIMIT_EXCEEDED -> "TIME_LIMIT_EXCEEDED"
      VideoPrebufferStatus.COUNT_LIMIT_EXCEEDED -> "COUNT_LIMIT_EXCEEDED"
      VideoPrebufferStatus.LOW_POWER_ENABLED -> "LOW_POWER_ENABLED"
      VideoPrebufferStatus.PURGED -> "PURGED"
      VideoPrebufferStatus.COMPLETE -> "COMPLETE"
      VideoPrebufferStatus.INTERRUPTED -> "INTERRUPTED"
      VideoPrebufferStatus.ERROR -> "ERROR"
      VideoPrebufferStatus.BATTERY_TOO_LOW -> "BATTERY_TOO_LOW"
      VideoPrebufferStatus.BATTERY_CRITICAL -> "BATTERY_CRITICAL"
      VideoPrebufferStatus.RSTOR -> "RSTOR"
    }
  }

  /**
   * Exact, case-sensitive match on the stored text: "UPLOAD" gives UPLOAD, but "upload" throws
   * IllegalArgumentException. Renaming a constant makes rows written under the old name
   * unreadable.
   */
  private fun __ThumbUploadState_stringToEnum(_value: String): ThumbUploadState = when (_value) {
    "READY" -> ThumbUploadState.READY
    "UPLOAD" -> ThumbUploadState.UPLOAD
    "COMPLETE" -> ThumbUploadState.COMPLETE
    "UNRECOVERABLE" -> ThumbUploadState.UNRECOVERABLE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse of __VideoUploadState_enumToString; any text outside the six names throws, failing the
   * whole read that hit it.
   */
  private fun __VideoUploadState_stringToEnum(_value: String): VideoUploadState = when (_value) {
    "NOT_READY" -> VideoUploadState.NOT_READY
    "READY" -> VideoUploadState.READY
    "READY_TO_CONTINUE" -> VideoUploadState.READY_TO_CONTINUE
    "COMPLETE" -> VideoUploadState.COMPLETE
    "UNRECOVERABLE" -> VideoUploadState.UNRECOVERABLE
    "UPLOADING" -> VideoUploadState.UPLOADING
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * "READY" here gives VideoDownloadState.READY, while the same text in another column maps to
   * another enum. Each column must be decoded with its own converter.
   */
  private fun __VideoDownloadState_stringToEnum(_value: String): VideoDownloadState = when (_value) {
    "READY" -> VideoDownloadState.READY
    "COMPLETE" -> VideoDownloadState.COMPLETE
    "PREPPED" -> VideoDownloadState.PREPPED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * `_uploadService` is read with no NULL check, so a NULL cell never reaches this function as
   * null; any text other than the four names throws.
   */
  private fun __UploadService_stringToEnum(_value: String): UploadService = when (_value) {
    "NONE" -> UploadService.NONE
    "AZURE_DEPRECATED" -> UploadService.AZURE_DEPRECATED
    "SPEEDY" -> UploadService.SPEEDY
    "EDGE_SPEEDY" -> UploadService.EDGE_SPEEDY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * The twelve names here mirror __VideoPrebufferStatus_enumToString; text written by that
   * converter always decodes back to the same constant.
   */
  private fun __VideoPrebufferStatus_stringToEnum(_value: String): VideoPrebufferStatus = when (_value) {
    "NONE" -> VideoPrebufferStatus.NONE
    "IN_PROGRESS" -> VideoPrebufferStatus.IN_PROGRESS
    "TIME_LIMIT_EXCEEDED" -> VideoPrebufferStatus.TIME_LIMIT_EXCEEDED
    "COUNT_LIMIT_EXCEEDED" -> VideoPrebufferStatus.COUNT_LIMIT_EXCEEDED
    "LOW_POWER_ENABLED" -> VideoPrebufferStatus.LOW_POWER_ENABLED
    "PURGED" -> VideoPrebufferStatus.PURGED
    "COMPLETE" -> VideoPrebufferStatus.COMPLETE
    "INTERRUPTED" -> VideoPrebufferStatus.INTERRUPTED
    "ERROR" -> VideoPrebufferStatus.ERROR
    "BATTERY_TOO_LOW" -> VideoPrebufferStatus.BATTERY_TOO_LOW
    "BATTERY_CRITICAL" -> VideoPrebufferStatus.BATTERY_CRITICAL
    "RSTOR" -> VideoPrebufferStatus.RSTOR
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Room asks this to learn which type-converter classes the DAO needs. The list is empty because
   * every non-primitive column here is an enum handled by the private converters above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
