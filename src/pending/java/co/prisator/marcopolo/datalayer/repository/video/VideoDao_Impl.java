/*
 * Stores and reads rows of the `video` table as VideoRoom entities through a RoomDatabase. Writes
 * go through two statement adapters that bind all 32 columns in one fixed order. Booleans become 0
 * or 1, and enums become their constant names. The update adapter also binds the id a second time
 * as its WHERE key. The public write methods each run inside a database transaction, with delete
 * and purgeFromCache using suspending coroutine transactions. Reads are exposed as Flows that
 * re-run their query whenever the observed table changes, and either rebuild a VideoRoom column by
 * column or count matching message rows.
 */
package co.prisator.marcopolo.datalayer.repository.video;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.prisator.hbmx.mp.UploadService;
import co.prisator.hbmx.mp.VideoPrebufferStatus;
import co.prisator.marcopolo.datalayer.repository.RoomOrmliteTransaction;
import co.prisator.marcopolo.datalayer.room.entities.VideoRoom;
import co.prisator.marcopolo.models.Video;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl extends VideoDao {
  // The database every statement runs against; its transaction calls bracket each write method
  // below.
  private final RoomDatabase __db;

  // Prepares and binds the INSERT statement for insert(); it is built once in the constructor and
  // reused for every call.
  private final EntityInsertionAdapter<VideoRoom> __insertionAdapterOfVideoRoom;

  // Prepares and binds the UPDATE statement for _update(); its column binding order must match the
  // insertion adapter's, plus one extra WHERE parameter.
  private final EntityDeletionOrUpdateAdapter<VideoRoom> __updateAdapterOfVideoRoom;

  // Both adapters capture this database, so the DAO and its statements are tied to a single
  // RoomDatabase instance.
  public VideoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must follow the column list in createQuery exactly, because parameters
    // are matched by position: index 1 is `_id`, and index 32 is `_hydrated`.
    this.__insertionAdapterOfVideoRoom = new EntityInsertionAdapter<VideoRoom>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE means a constraint conflict leaves the existing row untouched, writes nothing
        // and raises no error.
        return "INSERT OR IGNORE INTO `video` (`_id`,`_key`,`_localPath`,`_thumbUploadState`,`_uploadAttempts`,`_recordCompleteTime`,`_videoUploadState`,`_videoDownloadState`,`_duration`,`_localCreatedAt`,`_userPlayStartAt`,`_frontCamera`,`_posted`,`_deleted`,`_uploadProgress`,`_localThumbReady`,`_localAnimatedThumbReady`,`_uploadService`,`_speedyServer`,`_speedyRegion`,`_speedyUrl`,`_writeToken`,`_uploadFailover`,`_readToken`,`_downloadedDuration`,`_downloadedFileSize`,`_purgedFromCache`,`_videoPrebufferStatus`,`_downloadHost`,`_textTranscript`,`_transcriptIncomplete`,`_hydrated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final VideoRoom entity) {
        // The id is bound without a null check, so every entity passed in must carry a non-null
        // xid.
        statement.bindString(1, entity.getXid());
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocalPath());
        }
        if (entity.getThumbUploadState() == null) {
          statement.bindNull(4);
        } else {
          // Nullable enums are stored as text, using the constant's name through the private
          // converter, or as SQL NULL when absent.
          statement.bindString(4, __ThumbUploadState_enumToString(entity.getThumbUploadState()));
        }
        // Plain numeric fields are bound with bindLong, so int values such as the upload attempt
        // count are widened to long.
        statement.bindLong(5, entity.getUploadAttempts());
        statement.bindLong(6, entity.getRecordCompleteTime());
        if (entity.getVideoUploadState() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, __VideoUploadState_enumToString(entity.getVideoUploadState()));
        }
        if (entity.getVideoDownloadState() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, __VideoDownloadState_enumToString(entity.getVideoDownloadState()));
        }
        statement.bindLong(9, entity.getDuration());
        statement.bindLong(10, entity.getLocalCreatedAt());
        statement.bindLong(11, entity.getUserPlayStartAt());
        // Booleans are stored as integers, true as 1 and false as 0; the read path turns any
        // nonzero value back into true.
        final int _tmp = entity.getFrontCamera() ? 1 : 0;
        statement.bindLong(12, _tmp);
        final int _tmp_1 = entity.getPosted() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        statement.bindLong(15, entity.getUploadProgress());
        final int _tmp_3 = entity.getLocalThumbReady() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        final int _tmp_4 = entity.getLocalAnimatedThumbReady() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
        // Unlike the other enum columns, the upload service is bound without a null check, so the
        // entity must always supply one.
        statement.bindString(18, __UploadService_enumToString(entity.getUploadService()));
        if (entity.getSpeedyServer() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSpeedyServer());
        }
        if (entity.getSpeedyRegion() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSpeedyRegion());
        }
        if (entity.getSpeedyUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getSpeedyUrl());
        }
        if (entity.getWriteToken() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getWriteToken());
        }
        final int _tmp_5 = entity.getUploadFailover() ? 1 : 0;
        statement.bindLong(23, _tmp_5);
        if (entity.getReadToken() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getReadToken());
        }
        statement.bindLong(25, entity.getDownloadedDuration());
        statement.bindLong(26, entity.getDownloadedFileSize());
        final int _tmp_6 = entity.getPurgedFromCache() ? 1 : 0;
        statement.bindLong(27, _tmp_6);
        if (entity.getVideoPrebufferStatus() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, __VideoPrebufferStatus_enumToString(entity.getVideoPrebufferStatus()));
        }
        if (entity.getDownloadHost() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getDownloadHost());
        }
        if (entity.getTextTranscript() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getTextTranscript());
        }
        final int _tmp_7 = entity.getTranscriptIncomplete() ? 1 : 0;
        statement.bindLong(31, _tmp_7);
        // The hydrated flag is a nullable Boolean kept as three states: null is stored as SQL
        // NULL, TRUE as 1 and FALSE as 0.
        final Integer _tmp_8;
        if (entity.isHydrated() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.isHydrated() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, _tmp_8);
        }
      }
    };
    // Binds the same 32 columns in the same order as the insertion adapter, then binds the id
    // again for the WHERE clause.
    this.__updateAdapterOfVideoRoom = new EntityDeletionOrUpdateAdapter<VideoRoom>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception; if no row
        // matches the `_id`, nothing changes and no error is raised.
        return "UPDATE OR ABORT `video` SET `_id` = ?,`_key` = ?,`_localPath` = ?,`_thumbUploadState` = ?,`_uploadAttempts` = ?,`_recordCompleteTime` = ?,`_videoUploadState` = ?,`_videoDownloadState` = ?,`_duration` = ?,`_localCreatedAt` = ?,`_userPlayStartAt` = ?,`_frontCamera` = ?,`_posted` = ?,`_deleted` = ?,`_uploadProgress` = ?,`_localThumbReady` = ?,`_localAnimatedThumbReady` = ?,`_uploadService` = ?,`_speedyServer` = ?,`_speedyRegion` = ?,`_speedyUrl` = ?,`_writeToken` = ?,`_uploadFailover` = ?,`_readToken` = ?,`_downloadedDuration` = ?,`_downloadedFileSize` = ?,`_purgedFromCache` = ?,`_videoPrebufferStatus` = ?,`_downloadHost` = ?,`_textTranscript` = ?,`_transcriptIncomplete` = ?,`_hydrated` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final VideoRoom entity) {
        // Parameter 1 sets `_id`, and parameter 33 selects the row, and both take getXid(). An
        // update therefore rewrites a row's id to the same value and can never move a row to a new
        // id.
        statement.bindString(1, entity.getXid());
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocalPath());
        }
        if (entity.getThumbUploadState() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, __ThumbUploadState_enumToString(entity.getThumbUploadState()));
        }
        statement.bindLong(5, entity.getUploadAttempts());
        statement.bindLong(6, entity.getRecordCompleteTime());
        if (entity.getVideoUploadState() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, __VideoUploadState_enumToString(entity.getVideoUploadState()));
        }
        if (entity.getVideoDownloadState() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, __VideoDownloadState_enumToString(entity.getVideoDownloadState()));
        }
        statement.bindLong(9, entity.getDuration());
        statement.bindLong(10, entity.getLocalCreatedAt());
        statement.bindLong(11, entity.getUserPlayStartAt());
        final int _tmp = entity.getFrontCamera() ? 1 : 0;
        statement.bindLong(12, _tmp);
        final int _tmp_1 = entity.getPosted() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        statement.bindLong(15, entity.getUploadProgress());
        final int _tmp_3 = entity.getLocalThumbReady() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        final int _tmp_4 = entity.getLocalAnimatedThumbReady() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
        statement.bindString(18, __UploadService_enumToString(entity.getUploadService()));
        if (entity.getSpeedyServer() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSpeedyServer());
        }
        if (entity.getSpeedyRegion() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSpeedyRegion());
        }
        if (entity.getSpeedyUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getSpeedyUrl());
        }
        if (entity.getWriteToken() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getWriteToken());
        }
        final int _tmp_5 = entity.getUploadFailover() ? 1 : 0;
        statement.bindLong(23, _tmp_5);
        if (entity.getReadToken() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getReadToken());
        }
        statement.bindLong(25, entity.getDownloadedDuration());
        statement.bindLong(26, entity.getDownloadedFileSize());
        final int _tmp_6 = entity.getPurgedFromCache() ? 1 : 0;
        statement.bindLong(27, _tmp_6);
        if (entity.getVideoPrebufferStatus() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, __VideoPrebufferStatus_enumToString(entity.getVideoPrebufferStatus()));
        }
        if (entity.getDownloadHost() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getDownloadHost());
        }
        if (entity.getTextTranscript() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getTextTranscript());
        }
        final int _tmp_7 = entity.getTranscriptIncomplete() ? 1 : 0;
        statement.bindLong(31, _tmp_7);
        final Integer _tmp_8;
        if (entity.isHydrated() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.isHydrated() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, _tmp_8);
        }
        // This is the WHERE key; it takes the same getXid() value that was bound at parameter 1.
        statement.bindString(33, entity.getXid());
      }
    };
  }

  // Inserts one row and returns its rowid. When the OR IGNORE clause skips the row, the Android
  // SQLite insert call reports -1 instead of a new id.
  @Override
  public long insert(final VideoRoom video) {
    // Throws if the calling thread is already inside a suspending withTransaction block, because
    // this blocking transaction may not be opened there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is committed only if setTransactionSuccessful is reached. An exception skips it,
      // and endTransaction in the finally block then rolls the insert back.
      final long _result = __insertionAdapterOfVideoRoom.insertAndReturnId(video);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every column of one existing row, matched by its xid, inside its own transaction.
  @Override
  public void _update(final VideoRoom video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is discarded here, so callers cannot
      // tell whether any row matched.
      __updateAdapterOfVideoRoom.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass update logic, with its txn argument, inside a database transaction so that
  // all of its writes commit or roll back together.
  @Override
  public void update(final VideoRoom video, final RoomOrmliteTransaction txn) {
    // There is no suspending-transaction assertion here, unlike insert and _update. If this call
    // is nested in an outer transaction, a failure inside marks the whole outer transaction as
    // unsuccessful.
    __db.beginTransaction();
    try {
      super.update(video, txn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the superclass upsert in one transaction, so any reads and writes it performs are
  // applied as a single unit.
  @Override
  public void upsert(final VideoRoom video, final RoomOrmliteTransaction txn) {
    __db.beginTransaction();
    try {
      super.upsert(video, txn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A suspending function in Kotlin form: the Continuation parameter receives the Boolean result,
  // and the returned Object is either that result or the coroutine suspension marker.
  @Override
  public Object delete(final VideoRoom video, final RoomOrmliteTransaction txn,
      final Continuation<? super Boolean> continuation) {
    // withTransaction suspends, runs the superclass delete inside a transaction and commits only
    // if the block finishes without throwing.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.delete(video, txn, __cont), continuation);
  }

  // Suspending counterpart to update/upsert; the superclass purge runs inside one coroutine
  // transaction and yields Unit.
  @Override
  public Object purgeFromCache(final VideoRoom videoRoom, final RoomOrmliteTransaction txn,
      final Continuation<? super Unit> continuation) {
    // The lambda receives the transaction's own continuation (__cont) and must pass it to the
    // superclass call so the result resumes inside the transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.purgeFromCache(videoRoom, txn, __cont), continuation);
  }

  // Returns a Flow that emits the row whose `_id` equals xid, or null if there is none. It emits
  // again after every change to the video table.
  @Override
  public Flow<VideoRoom> getByXid(final String xid) {
    final String _sql = "SELECT * FROM video WHERE _id = ?";
    // The statement is taken from a shared pool with one argument slot, bound once, and then
    // reused for every re-query the Flow performs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, xid);
    // false means the query is not wrapped in a transaction. Observing only "video" means writes
    // to other tables do not trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"video"}, new Callable<VideoRoom>() {
      @Override
      @Nullable
      public VideoRoom call() throws Exception {
        // Each emission opens a fresh cursor on the same bound statement; the finally block closes
        // it even if mapping a column throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the column order of SELECT * does not
          // matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "_localPath");
          final int _cursorIndexOfThumbUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "_thumbUploadState");
          final int _cursorIndexOfUploadAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "_uploadAttempts");
          final int _cursorIndexOfRecordCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_recordCompleteTime");
          final int _cursorIndexOfVideoUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "_videoUploadState");
          final int _cursorIndexOfVideoDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "_videoDownloadState");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "_duration");
          final int _cursorIndexOfLocalCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_localCreatedAt");
          final int _cursorIndexOfUserPlayStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_userPlayStartAt");
          final int _cursorIndexOfFrontCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "_frontCamera");
          final int _cursorIndexOfPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "_posted");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "_uploadProgress");
          final int _cursorIndexOfLocalThumbReady = CursorUtil.getColumnIndexOrThrow(_cursor, "_localThumbReady");
          final int _cursorIndexOfLocalAnimatedThumbReady = CursorUtil.getColumnIndexOrThrow(_cursor, "_localAnimatedThumbReady");
          final int _cursorIndexOfUploadService = CursorUtil.getColumnIndexOrThrow(_cursor, "_uploadService");
          final int _cursorIndexOfSpeedyServer = CursorUtil.getColumnIndexOrThrow(_cursor, "_speedyServer");
          final int _cursorIndexOfSpeedyRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "_speedyRegion");
          final int _cursorIndexOfSpeedyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "_speedyUrl");
          final int _cursorIndexOfWriteToken = CursorUtil.getColumnIndexOrThrow(_cursor, "_writeToken");
          final int _cursorIndexOfUploadFailover = CursorUtil.getColumnIndexOrThrow(_cursor, "_uploadFailover");
          final int _cursorIndexOfReadToken = CursorUtil.getColumnIndexOrThrow(_cursor, "_readToken");
          final int _cursorIndexOfDownloadedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "_downloadedDuration");
          final int _cursorIndexOfDownloadedFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_downloadedFileSize");
          final int _cursorIndexOfPurgedFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "_purgedFromCache");
          final int _cursorIndexOfVideoPrebufferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_videoPrebufferStatus");
          final int _cursorIndexOfDownloadHost = CursorUtil.getColumnIndexOrThrow(_cursor, "_downloadHost");
          final int _cursorIndexOfTextTranscript = CursorUtil.getColumnIndexOrThrow(_cursor, "_textTranscript");
          final int _cursorIndexOfTranscriptIncomplete = CursorUtil.getColumnIndexOrThrow(_cursor, "_transcriptIncomplete");
          final int _cursorIndexOfHydrated = CursorUtil.getColumnIndexOrThrow(_cursor, "_hydrated");
          final VideoRoom _result;
          // Only the first row is read, and any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpXid;
            _tmpXid = _cursor.getString(_cursorIndexOfXid);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpLocalPath;
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null;
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            }
            final Video.ThumbUploadState _tmpThumbUploadState;
            if (_cursor.isNull(_cursorIndexOfThumbUploadState)) {
              _tmpThumbUploadState = null;
            } else {
              // Stored text is turned back into an enum by exact name. Text that matches no
              // constant throws IllegalArgumentException and fails this emission.
              _tmpThumbUploadState = __ThumbUploadState_stringToEnum(_cursor.getString(_cursorIndexOfThumbUploadState));
            }
            final int _tmpUploadAttempts;
            _tmpUploadAttempts = _cursor.getInt(_cursorIndexOfUploadAttempts);
            final long _tmpRecordCompleteTime;
            _tmpRecordCompleteTime = _cursor.getLong(_cursorIndexOfRecordCompleteTime);
            final Video.VideoUploadState _tmpVideoUploadState;
            if (_cursor.isNull(_cursorIndexOfVideoUploadState)) {
              _tmpVideoUploadState = null;
            } else {
              _tmpVideoUploadState = __VideoUploadState_stringToEnum(_cursor.getString(_cursorIndexOfVideoUploadState));
            }
            final Video.VideoDownloadState _tmpVideoDownloadState;
            if (_cursor.isNull(_cursorIndexOfVideoDownloadState)) {
              _tmpVideoDownloadState = null;
            } else {
              _tmpVideoDownloadState = __VideoDownloadState_stringToEnum(_cursor.getString(_cursorIndexOfVideoDownloadState));
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpLocalCreatedAt;
            _tmpLocalCreatedAt = _cursor.getLong(_cursorIndexOfLocalCreatedAt);
            final long _tmpUserPlayStartAt;
            _tmpUserPlayStartAt = _cursor.getLong(_cursorIndexOfUserPlayStartAt);
            final boolean _tmpFrontCamera;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFrontCamera);
            // Any nonzero integer reads as true; for example, a stored 2 gives true, and only 0
            // gives false.
            _tmpFrontCamera = _tmp != 0;
            final boolean _tmpPosted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPosted);
            _tmpPosted = _tmp_1 != 0;
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            final int _tmpUploadProgress;
            _tmpUploadProgress = _cursor.getInt(_cursorIndexOfUploadProgress);
            final boolean _tmpLocalThumbReady;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLocalThumbReady);
            _tmpLocalThumbReady = _tmp_3 != 0;
            final boolean _tmpLocalAnimatedThumbReady;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLocalAnimatedThumbReady);
            _tmpLocalAnimatedThumbReady = _tmp_4 != 0;
            final UploadService _tmpUploadService;
            // There is no isNull check, matching the write side. A NULL here would reach the
            // string switch as null and throw NullPointerException.
            _tmpUploadService = __UploadService_stringToEnum(_cursor.getString(_cursorIndexOfUploadService));
            final String _tmpSpeedyServer;
            if (_cursor.isNull(_cursorIndexOfSpeedyServer)) {
              _tmpSpeedyServer = null;
            } else {
              _tmpSpeedyServer = _cursor.getString(_cursorIndexOfSpeedyServer);
            }
            final String _tmpSpeedyRegion;
            if (_cursor.isNull(_cursorIndexOfSpeedyRegion)) {
              _tmpSpeedyRegion = null;
            } else {
              _tmpSpeedyRegion = _cursor.getString(_cursorIndexOfSpeedyRegion);
            }
            final String _tmpSpeedyUrl;
            if (_cursor.isNull(_cursorIndexOfSpeedyUrl)) {
              _tmpSpeedyUrl = null;
            } else {
              _tmpSpeedyUrl = _cursor.getString(_cursorIndexOfSpeedyUrl);
            }
            final String _tmpWriteToken;
            if (_cursor.isNull(_cursorIndexOfWriteToken)) {
              _tmpWriteToken = null;
            } else {
              _tmpWriteToken = _cursor.getString(_cursorIndexOfWriteToken);
            }
            final boolean _tmpUploadFailover;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfUploadFailover);
            _tmpUploadFailover = _tmp_5 != 0;
            final String _tmpReadToken;
            if (_cursor.isNull(_cursorIndexOfReadToken)) {
              _tmpReadToken = null;
            } else {
              _tmpReadToken = _cursor.getString(_cursorIndexOfReadToken);
            }
            final long _tmpDownloadedDuration;
            _tmpDownloadedDuration = _cursor.getLong(_cursorIndexOfDownloadedDuration);
            final long _tmpDownloadedFileSize;
            _tmpDownloadedFileSize = _cursor.getLong(_cursorIndexOfDownloadedFileSize);
            final boolean _tmpPurgedFromCache;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPurgedFromCache);
            _tmpPurgedFromCache = _tmp_6 != 0;
            final VideoPrebufferStatus _tmpVideoPrebufferStatus;
            if (_cursor.isNull(_cursorIndexOfVideoPrebufferStatus)) {
              _tmpVideoPrebufferStatus = null;
            } else {
              _tmpVideoPrebufferStatus = __VideoPrebufferStatus_stringToEnum(_cursor.getString(_cursorIndexOfVideoPrebufferStatus));
            }
            final String _tmpDownloadHost;
            if (_cursor.isNull(_cursorIndexOfDownloadHost)) {
              _tmpDownloadHost = null;
            } else {
              _tmpDownloadHost = _cursor.getString(_cursorIndexOfDownloadHost);
            }
            final String _tmpTextTranscript;
            if (_cursor.isNull(_cursorIndexOfTextTranscript)) {
              _tmpTextTranscript = null;
            } else {
              _tmpTextTranscript = _cursor.getString(_cursorIndexOfTextTranscript);
            }
            final boolean _tmpTranscriptIncomplete;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfTranscriptIncomplete);
            _tmpTranscriptIncomplete = _tmp_7 != 0;
            final Boolean _tmpHydrated;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfHydrated)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfHydrated);
            }
            // This restores the three hydrated states: NULL gives null, 0 gives FALSE, and any
            // other integer gives TRUE.
            _tmpHydrated = _tmp_8 == null ? null : _tmp_8 != 0;
            // The constructor arguments follow the same order as the insert columns, from xid
            // first to hydrated last.
            _result = new VideoRoom(_tmpXid,_tmpKey,_tmpLocalPath,_tmpThumbUploadState,_tmpUploadAttempts,_tmpRecordCompleteTime,_tmpVideoUploadState,_tmpVideoDownloadState,_tmpDuration,_tmpLocalCreatedAt,_tmpUserPlayStartAt,_tmpFrontCamera,_tmpPosted,_tmpDeleted,_tmpUploadProgress,_tmpLocalThumbReady,_tmpLocalAnimatedThumbReady,_tmpUploadService,_tmpSpeedyServer,_tmpSpeedyRegion,_tmpSpeedyUrl,_tmpWriteToken,_tmpUploadFailover,_tmpReadToken,_tmpDownloadedDuration,_tmpDownloadedFileSize,_tmpPurgedFromCache,_tmpVideoPrebufferStatus,_tmpDownloadHost,_tmpTextTranscript,_tmpTranscriptIncomplete,_tmpHydrated);
          } else {
            // When no row matches, the Flow emits null rather than throwing, so collectors must
            // handle a missing video.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when this Callable is finalized by the
      // garbage collector, not when collection of the Flow stops.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits how many non-deleted message rows refer to videoId, and emits again after every write to
  // the message table.
  @Override
  public Flow<Integer> getMessageCountForCleanup(final String videoId) {
    // Rows whose `_deleted` flag is nonzero are excluded, so a soft-deleted message lowers the
    // count even though it stays in the table.
    final String _sql = "SELECT count(*) FROM message WHERE _video_id = ? AND _deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, videoId);
    // Only "message" is observed, so changes to the video table alone never cause a new count to
    // be emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"message"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) without GROUP BY always yields exactly one row, so the zero fallback below
          // only covers a cursor that has no rows.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // Ensures the Flow never emits null even in that case: an empty cursor counts as 0.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // The list is empty because every enum column is converted by the private switch methods below,
  // not by separate converter classes.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Each enumToString converter writes a constant's exact name, and the matching stringToEnum must
  // accept that same text. Renaming a constant would make existing rows unreadable.
  private String __ThumbUploadState_enumToString(@NonNull final Video.ThumbUploadState _value) {
    switch (_value) {
      case READY:
        return "READY";
      case UPLOAD:
        return "UPLOAD";
      case COMPLETE:
        return "COMPLETE";
      case UNRECOVERABLE:
        return "UNRECOVERABLE";
      default:
        // This branch is reached only by a constant missing from the cases above; writing such a
        // value throws before any row is stored.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Six upload states are persisted by name; for example, READY_TO_CONTINUE is stored as
  // "READY_TO_CONTINUE".
  private String __VideoUploadState_enumToString(@NonNull final Video.VideoUploadState _value) {
    switch (_value) {
      case NOT_READY:
        return "NOT_READY";
      case READY:
        return "READY";
      case READY_TO_CONTINUE:
        return "READY_TO_CONTINUE";
      case COMPLETE:
        return "COMPLETE";
      case UNRECOVERABLE:
        return "UNRECOVERABLE";
      case UPLOADING:
        return "UPLOADING";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Covers the three download states. The text "READY" or "COMPLETE" can also appear in other enum
  // columns, but each column is decoded only by its own converter.
  private String __VideoDownloadState_enumToString(
      @NonNull final Video.VideoDownloadState _value) {
    switch (_value) {
      case READY:
        return "READY";
      case COMPLETE:
        return "COMPLETE";
      case PREPPED:
        return "PREPPED";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Converts the upload service for the one enum column that is always non-null.
  private String __UploadService_enumToString(@NonNull final UploadService _value) {
    switch (_value) {
      case NONE:
        return "NONE";
      case AZURE_DEPRECATED:
        return "AZURE_DEPRECATED";
      case SPEEDY:
        return "SPEEDY";
      case EDGE_SPEEDY:
        return "EDGE_SPEEDY";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Covers all twelve prebuffer statuses; a constant not listed here throws when a row holding it
  // is bound.
  private String __VideoPrebufferStatus_enumToString(
      @NonNull final VideoPrebufferStatus _value) {
    switch (_value) {
      case NONE:
        return "NONE";
      case IN_PROGRESS:
        return "IN_PROGRESS";
      case TIME_LIMIT_EXCEEDED:
        return "TIME_LIMIT_EXCEEDED";
      case COUNT_LIMIT_EXCEEDED:
        return "COUNT_LIMIT_EXCEEDED";
      case LOW_POWER_ENABLED:
        return "LOW_POWER_ENABLED";
      case PURGED:
        return "PURGED";
      case COMPLETE:
        return "COMPLETE";
      case INTERRUPTED:
        return "INTERRUPTED";
      case ERROR:
        return "ERROR";
      case BATTERY_TOO_LOW:
        return "BATTERY_TOO_LOW";
      case BATTERY_CRITICAL:
        return "BATTERY_CRITICAL";
      case RSTOR:
        return "RSTOR";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Matching is exact and case-sensitive, so stored text "ready" would throw rather than map to
  // READY.
  private Video.ThumbUploadState __ThumbUploadState_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "READY":
        return Video.ThumbUploadState.READY;
      case "UPLOAD":
        return Video.ThumbUploadState.UPLOAD;
      case "COMPLETE":
        return Video.ThumbUploadState.COMPLETE;
      case "UNRECOVERABLE":
        return Video.ThumbUploadState.UNRECOVERABLE;
      default:
        // An unrecognized stored value fails the whole read of the row, not just this field.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // The inverse of __VideoUploadState_enumToString; its six cases must stay identical to the
  // writer's.
  private Video.VideoUploadState __VideoUploadState_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "NOT_READY":
        return Video.VideoUploadState.NOT_READY;
      case "READY":
        return Video.VideoUploadState.READY;
      case "READY_TO_CONTINUE":
        return Video.VideoUploadState.READY_TO_CONTINUE;
      case "COMPLETE":
        return Video.VideoUploadState.COMPLETE;
      case "UNRECOVERABLE":
        return Video.VideoUploadState.UNRECOVERABLE;
      case "UPLOADING":
        return Video.VideoUploadState.UPLOADING;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes only the three download-state names; any other stored text throws.
  private Video.VideoDownloadState __VideoDownloadState_stringToEnum(
      @NonNull final String _value) {
    switch (_value) {
      case "READY":
        return Video.VideoDownloadState.READY;
      case "COMPLETE":
        return Video.VideoDownloadState.COMPLETE;
      case "PREPPED":
        return Video.VideoDownloadState.PREPPED;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Also fed a null from a NULL column, which the string switch rejects with NullPointerException
  // before any case is tested.
  private UploadService __UploadService_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "NONE":
        return UploadService.NONE;
      case "AZURE_DEPRECATED":
        return UploadService.AZURE_DEPRECATED;
      case "SPEEDY":
        return UploadService.SPEEDY;
      case "EDGE_SPEEDY":
        return UploadService.EDGE_SPEEDY;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // The inverse of __VideoPrebufferStatus_enumToString. A status written by a build with extra
  // constants would throw here on read.
  private VideoPrebufferStatus __VideoPrebufferStatus_stringToEnum(
      @NonNull final String _value) {
    switch (_value) {
      case "NONE":
        return VideoPrebufferStatus.NONE;
      case "IN_PROGRESS":
        return VideoPrebufferStatus.IN_PROGRESS;
      case "TIME_LIMIT_EXCEEDED":
        return VideoPrebufferStatus.TIME_LIMIT_EXCEEDED;
      case "COUNT_LIMIT_EXCEEDED":
        return VideoPrebufferStatus.COUNT_LIMIT_EXCEEDED;
      case "LOW_POWER_ENABLED":
        return VideoPrebufferStatus.LOW_POWER_ENABLED;
      case "PURGED":
        return VideoPrebufferStatus.PURGED;
      case "COMPLETE":
        return VideoPrebufferStatus.COMPLETE;
      case "INTERRUPTED":
        return VideoPrebufferStatus.INTERRUPTED;
      case "ERROR":
        return VideoPrebufferStatus.ERROR;
      case "BATTERY_TOO_LOW":
        return VideoPrebufferStatus.BATTERY_TOO_LOW;
      case "BATTERY_CRITICAL":
        return VideoPrebufferStatus.BATTERY_CRITICAL;
      case "RSTOR":
        return VideoPrebufferStatus.RSTOR;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
