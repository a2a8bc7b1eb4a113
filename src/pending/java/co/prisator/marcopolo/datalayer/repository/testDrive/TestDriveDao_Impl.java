/*
 * Stores and watches TestDriveRoom rows in a Room database. Writes go either through an INSERT OR
 * REPLACE adapter or through a shared DELETE statement, and each runs in its own transaction on
 * Room's coroutine executor. Reads return Flows that run their SQL once and run it again each time
 * the TestDriveRoom table is written. One Converters instance turns Instant fields into nullable
 * longs on write and back on read, and booleans are stored as 1 or 0. Several queries compare
 * stored times with SQLite's current Unix time, so what they would return changes as the clock
 * moves, yet it is only recomputed after a write to the table.
 */
package co.prisator.marcopolo.datalayer.repository.testDrive;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.prisator.hbmx.mp.TestDrivesInfo;
import co.prisator.marcopolo.datalayer.room.Converters;
import co.prisator.marcopolo.datalayer.room.entities.TestDriveRoom;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the abstract TestDriveDao against one RoomDatabase. Every helper is built in the
 * constructor and reused for the life of the instance, so one instance serves any number of calls
 * and Flows.
 */
@SuppressWarnings({"unchecked", "deprecation", "ALL"})
public final class TestDriveDao_Impl extends TestDriveDao {
  // Database that owns connections and transactions; every write, query and Flow below runs
  // through it, so all of them see the same data and the same change notifications.
  private final RoomDatabase __db;

  // Built once. On each insert call it binds a TestDriveRoom into the eleven placeholders in
  // column order and executes the statement.
  private final EntityInsertionAdapter<TestDriveRoom> __insertionAdapterOfTestDriveRoom;

  // Single converter shared by the insert binder and every row reader, so an Instant is encoded on
  // write and decoded on read by the same object.
  private final Converters __converters = new Converters();

  // Reusable DELETE used only by nuke. Every acquire must be matched by a release so that the
  // compiled statement can be handed out again on the next call.
  private final SharedSQLiteStatement __preparedStmtOfNuke;

  // Both helpers are tied to the database passed in here, the same one every query uses, so their
  // writes trigger the change notifications that the Flows below listen for.
  public TestDriveDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTestDriveRoom = new EntityInsertionAdapter<TestDriveRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that collides with an existing key or unique constraint deletes
        // the old row and writes the new one instead of failing, so insert also serves as an
        // update. The column order listed here fixes bind indexes 1 through 11, which bind and the
        // row readers must follow.
        return "INSERT OR REPLACE INTO `TestDriveRoom` (`xid`,`name`,`isGifted`,`canOfferAt`,`offeredAt`,`startedAt`,`endsAt`,`acceptBy`,`daysLength`,`activatedOnDevice`,`isCancelled`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TestDriveRoom entity) {
        // xid and name are bound with bindString, which has no null branch, so every entity
        // written must carry both values.
        statement.bindString(1, entity.getXid());
        statement.bindString(2, entity.getName());
        // Booleans are stored as 1 for true and 0 for false. Readers treat any non-zero integer as
        // true, so a stored 2 would also read back as true.
        final int _tmp = entity.isGifted() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // Each Instant goes through fromInstant, and a null result is bound as SQL NULL. The read
        // queries depend on that NULL, for example in offeredAt IS NULL. An entity with no
        // offeredAt leaves column 5 NULL, which makes the row a candidate for the
        // waiting-to-be-offered queries.
        final Long _tmp_1 = __converters.fromInstant(entity.getCanOfferAt());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = __converters.fromInstant(entity.getOfferedAt());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        final Long _tmp_3 = __converters.fromInstant(entity.getStartedAt());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_3);
        }
        final Long _tmp_4 = __converters.fromInstant(entity.getEndsAt());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_4);
        }
        final Long _tmp_5 = __converters.fromInstant(entity.getAcceptBy());
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_5);
        }
        // daysLength is bound as a plain long, with no converter and no null case.
        statement.bindLong(9, entity.getDaysLength());
        final int _tmp_6 = entity.getActivatedOnDevice() ? 1 : 0;
        statement.bindLong(10, _tmp_6);
        final int _tmp_7 = entity.isCancelled() ? 1 : 0;
        statement.bindLong(11, _tmp_7);
      }
    };
    // Has no WHERE clause and no parameters, so one compiled statement can be shared by every nuke
    // call without binding anything.
    this.__preparedStmtOfNuke = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM TestDriveRoom";
        return _query;
      }
    };
  }

  // Suspends until one entity is written. Passing true to CoroutinesRoom.execute runs the callable
  // on the database's transaction executor, and the continuation is resumed with Unit when the
  // callable returns.
  @Override
  public Object insert(final TestDriveRoom testDrive, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction makes the write atomic. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back, then the
        // exception reaches the suspended caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTestDriveRoom.insert(testDrive);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Writes every entity in one transaction, so either all rows land or none do if any bind or
  // insert throws. An empty array commits a transaction that changes nothing.
  @Override
  public Object insert(final TestDriveRoom[] testDrives, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTestDriveRoom.insert(testDrives);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Suspends until the base class's sync has finished and its transaction has committed. If that
  // logic throws, every write it made inside the block is rolled back and the exception is passed
  // to the caller.
  @Override
  public Object sync(final TestDrivesInfo testDrivesInfo, final Continuation<? super Unit> p1) {
    // Runs the base class sync inside a single database transaction
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TestDriveDao_Impl.super.sync(testDrivesInfo, __cont), p1);
  }

  // Removes every TestDriveRoom row. All Flows in this class watch that table, so after the delete
  // they run again and emit false, null or an empty list.
  @Override
  public Object nuke(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the outer
        // finally. That way it goes back to the pool even when beginTransaction or the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNuke.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is ignored, so deleting from an empty table is not treated
            // as an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfNuke.release(_stmt);
        }
      }
    }, p0);
  }

  // Emits whether any uncancelled row's window contains the current time. strftime('%s',
  // CURRENT_TIMESTAMP) gives SQLite's current Unix time in seconds, and BETWEEN includes both
  // ends. With startedAt 100 and endsAt 200, a time of 100 or 200 matches but 201 does not. A row
  // whose startedAt or endsAt is NULL never matches, because the comparison yields NULL.
  @Override
  public Flow<Boolean> isOnAnyTestDrive() {
    final String _sql = "SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE strftime('%s', CURRENT_TIMESTAMP) BETWEEN startedAt AND endsAt AND isCancelled = 0)";
    // Acquired once per call to this method. The same statement is run again for every emission of
    // the returned Flow and is given back only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table name array is what makes
    // Room run call again after writes to TestDriveRoom. The clock is not watched, so a window
    // that opens or closes while the table is unchanged is only noticed at the next write.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal; the cursor must therefore be closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // SELECT EXISTS always returns exactly one row holding 0 or 1. The empty-cursor branch
          // and the NULL branch therefore only guard against that, and both fall back to false.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp != null && _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the shared query back to Room's pool when this callable is collected by the garbage
      // collector, not when a collector of the Flow stops. The statement therefore lives as long
      // as the Flow object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the first uncancelled row whose startedAt to endsAt window contains the current time, or
  // null when none does. If several rows match, LIMIT 1 without ORDER BY leaves unspecified which
  // one is emitted.
  @Override
  public Flow<TestDriveRoom> activeTestDrive() {
    final String _sql = "SELECT * FROM TestDriveRoom WHERE strftime('%s', CURRENT_TIMESTAMP) BETWEEN startedAt AND endsAt AND isCancelled = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<TestDriveRoom>() {
      @Override
      @Nullable
      public TestDriveRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the column order of SELECT * does
          // not matter. A missing column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsGifted = CursorUtil.getColumnIndexOrThrow(_cursor, "isGifted");
          final int _cursorIndexOfCanOfferAt = CursorUtil.getColumnIndexOrThrow(_cursor, "canOfferAt");
          final int _cursorIndexOfOfferedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offeredAt");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endsAt");
          final int _cursorIndexOfAcceptBy = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptBy");
          final int _cursorIndexOfDaysLength = CursorUtil.getColumnIndexOrThrow(_cursor, "daysLength");
          final int _cursorIndexOfActivatedOnDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedOnDevice");
          final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancelled");
          final TestDriveRoom _result;
          // When nothing matches, moveToFirst returns false and the Flow emits null rather than
          // failing.
          if (_cursor.moveToFirst()) {
            final String _tmpXid;
            _tmpXid = _cursor.getString(_cursorIndexOfXid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsGifted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGifted);
            _tmpIsGifted = _tmp != 0;
            final Instant _tmpCanOfferAt;
            final Long _tmpCanOfferAtRaw;
            // The raw value stays null for a NULL column, so toInstant sees null instead of
            // whatever getLong would return for NULL.
            if (_cursor.isNull(_cursorIndexOfCanOfferAt)) {
              _tmpCanOfferAtRaw = null;
            } else {
              _tmpCanOfferAtRaw = _cursor.getLong(_cursorIndexOfCanOfferAt);
            }
            final java.time.Instant _tmp_1;
            _tmp_1 = __converters.toInstant(_tmpCanOfferAtRaw);
            // canOfferAt must be non-null on the entity, and this query does not filter on it. If
            // the converter yields null for the matched row, the read throws IllegalStateException
            // and the Flow ends with that error.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            } else {
              _tmpCanOfferAt = _tmp_1;
            }
            final Instant _tmpOfferedAt;
            final Long _tmpOfferedAtRaw;
            if (_cursor.isNull(_cursorIndexOfOfferedAt)) {
              _tmpOfferedAtRaw = null;
            } else {
              _tmpOfferedAtRaw = _cursor.getLong(_cursorIndexOfOfferedAt);
            }
            // offeredAt, startedAt, endsAt and acceptBy may be null on the entity, so their
            // converted values are passed through without a check.
            final java.time.Instant _tmp_2;
            _tmp_2 = __converters.toInstant(_tmpOfferedAtRaw);
            _tmpOfferedAt = _tmp_2;
            final Instant _tmpStartedAt;
            final Long _tmpStartedAtRaw;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAtRaw = null;
            } else {
              _tmpStartedAtRaw = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final java.time.Instant _tmp_3;
            _tmp_3 = __converters.toInstant(_tmpStartedAtRaw);
            _tmpStartedAt = _tmp_3;
            final Instant _tmpEndsAt;
            final Long _tmpEndsAtRaw;
            if (_cursor.isNull(_cursorIndexOfEndsAt)) {
              _tmpEndsAtRaw = null;
            } else {
              _tmpEndsAtRaw = _cursor.getLong(_cursorIndexOfEndsAt);
            }
            final java.time.Instant _tmp_4;
            _tmp_4 = __converters.toInstant(_tmpEndsAtRaw);
            _tmpEndsAt = _tmp_4;
            final Instant _tmpAcceptBy;
            final Long _tmpAcceptByRaw;
            if (_cursor.isNull(_cursorIndexOfAcceptBy)) {
              _tmpAcceptByRaw = null;
            } else {
              _tmpAcceptByRaw = _cursor.getLong(_cursorIndexOfAcceptBy);
            }
            final java.time.Instant _tmp_5;
            _tmp_5 = __converters.toInstant(_tmpAcceptByRaw);
            _tmpAcceptBy = _tmp_5;
            final long _tmpDaysLength;
            _tmpDaysLength = _cursor.getLong(_cursorIndexOfDaysLength);
            final boolean _tmpActivatedOnDevice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfActivatedOnDevice);
            _tmpActivatedOnDevice = _tmp_6 != 0;
            final boolean _tmpIsCancelled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCancelled);
            _tmpIsCancelled = _tmp_7 != 0;
            // Constructor arguments follow the same column order as the INSERT and bind, so adding
            // or reordering a column means changing all three places together.
            _result = new TestDriveRoom(_tmpXid,_tmpName,_tmpIsGifted,_tmpCanOfferAt,_tmpOfferedAt,_tmpStartedAt,_tmpEndsAt,_tmpAcceptBy,_tmpDaysLength,_tmpActivatedOnDevice,_tmpIsCancelled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits whether any row has exactly this name, using SQLite's default equality, which is
  // case-sensitive. The name is bound once, when this method is called, so each Flow stays tied to
  // the name it was created with.
  @Override
  public Flow<Boolean> testDriveExists(final String name) {
    final String _sql = "SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp != null && _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the first row for this name that is uncancelled, not yet offered, and whose canOfferAt
  // has been reached. With canOfferAt 500, a time of 499 emits null and 500 or later emits the
  // row, but only once some write to the table triggers another run. A NULL canOfferAt never
  // satisfies >=.
  @Override
  public Flow<TestDriveRoom> offerableTestDrive(final String name) {
    final String _sql = "SELECT * FROM TestDriveRoom WHERE name = ? AND strftime('%s', CURRENT_TIMESTAMP) >= canOfferAt AND offeredAt IS NULL AND isCancelled = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<TestDriveRoom>() {
      @Override
      @Nullable
      public TestDriveRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsGifted = CursorUtil.getColumnIndexOrThrow(_cursor, "isGifted");
          final int _cursorIndexOfCanOfferAt = CursorUtil.getColumnIndexOrThrow(_cursor, "canOfferAt");
          final int _cursorIndexOfOfferedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offeredAt");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endsAt");
          final int _cursorIndexOfAcceptBy = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptBy");
          final int _cursorIndexOfDaysLength = CursorUtil.getColumnIndexOrThrow(_cursor, "daysLength");
          final int _cursorIndexOfActivatedOnDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedOnDevice");
          final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancelled");
          final TestDriveRoom _result;
          if (_cursor.moveToFirst()) {
            final String _tmpXid;
            _tmpXid = _cursor.getString(_cursorIndexOfXid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsGifted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGifted);
            _tmpIsGifted = _tmp != 0;
            final Instant _tmpCanOfferAt;
            final Long _tmpCanOfferAtRaw;
            if (_cursor.isNull(_cursorIndexOfCanOfferAt)) {
              _tmpCanOfferAtRaw = null;
            } else {
              _tmpCanOfferAtRaw = _cursor.getLong(_cursorIndexOfCanOfferAt);
            }
            final java.time.Instant _tmp_1;
            _tmp_1 = __converters.toInstant(_tmpCanOfferAtRaw);
            // The WHERE clause already excludes rows whose canOfferAt is NULL. This check can
            // therefore only trip if the converter returns null for a stored non-NULL value.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            } else {
              _tmpCanOfferAt = _tmp_1;
            }
            final Instant _tmpOfferedAt;
            final Long _tmpOfferedAtRaw;
            if (_cursor.isNull(_cursorIndexOfOfferedAt)) {
              _tmpOfferedAtRaw = null;
            } else {
              _tmpOfferedAtRaw = _cursor.getLong(_cursorIndexOfOfferedAt);
            }
            final java.time.Instant _tmp_2;
            _tmp_2 = __converters.toInstant(_tmpOfferedAtRaw);
            _tmpOfferedAt = _tmp_2;
            final Instant _tmpStartedAt;
            final Long _tmpStartedAtRaw;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAtRaw = null;
            } else {
              _tmpStartedAtRaw = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final java.time.Instant _tmp_3;
            _tmp_3 = __converters.toInstant(_tmpStartedAtRaw);
            _tmpStartedAt = _tmp_3;
            final Instant _tmpEndsAt;
            final Long _tmpEndsAtRaw;
            if (_cursor.isNull(_cursorIndexOfEndsAt)) {
              _tmpEndsAtRaw = null;
            } else {
              _tmpEndsAtRaw = _cursor.getLong(_cursorIndexOfEndsAt);
            }
            final java.time.Instant _tmp_4;
            _tmp_4 = __converters.toInstant(_tmpEndsAtRaw);
            _tmpEndsAt = _tmp_4;
            final Instant _tmpAcceptBy;
            final Long _tmpAcceptByRaw;
            if (_cursor.isNull(_cursorIndexOfAcceptBy)) {
              _tmpAcceptByRaw = null;
            } else {
              _tmpAcceptByRaw = _cursor.getLong(_cursorIndexOfAcceptBy);
            }
            final java.time.Instant _tmp_5;
            _tmp_5 = __converters.toInstant(_tmpAcceptByRaw);
            _tmpAcceptBy = _tmp_5;
            final long _tmpDaysLength;
            _tmpDaysLength = _cursor.getLong(_cursorIndexOfDaysLength);
            final boolean _tmpActivatedOnDevice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfActivatedOnDevice);
            _tmpActivatedOnDevice = _tmp_6 != 0;
            final boolean _tmpIsCancelled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCancelled);
            _tmpIsCancelled = _tmp_7 != 0;
            _result = new TestDriveRoom(_tmpXid,_tmpName,_tmpIsGifted,_tmpCanOfferAt,_tmpOfferedAt,_tmpStartedAt,_tmpEndsAt,_tmpAcceptBy,_tmpDaysLength,_tmpActivatedOnDevice,_tmpIsCancelled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Unlike offerableTestDrive, this query does not compare canOfferAt with the clock, so a row
  // whose offer time lies in the future still counts. With canOfferAt 900, a current time of 500,
  // offeredAt NULL and isCancelled 0, this emits true while offerableTestDrive emits null for the
  // same name.
  @Override
  public Flow<Boolean> testDriveIsWaitingToBeOffered(final String name) {
    final String _sql = "SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = ? AND canOfferAt IS NOT NULL AND offeredAt IS NULL AND isCancelled = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Any non-zero EXISTS value becomes true, and both the NULL case and the empty-cursor
            // case become false.
            _result = _tmp != null && _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits true once any row with this name has a startedAt. It ignores isCancelled and endsAt, so
  // rows that were cancelled or have ended still count as redeemed.
  @Override
  public Flow<Boolean> testDriveHasAlreadyBeenRedeemed(final String name) {
    final String _sql = "SELECT EXISTS(SELECT * FROM TestDriveRoom WHERE name = ? AND startedAt IS NOT NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp != null && _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the first uncancelled row for this name that has activatedOnDevice set and whose endsAt
  // has passed. At the boundary, with endsAt 200 and a current time of 200, this query and the
  // inclusive BETWEEN of isOnAnyTestDrive both match, so both can report the row during that
  // second. bind stores the activatedOnDevice flag as 1 or 0.
  @Override
  public Flow<TestDriveRoom> testDriveWaitingForEndUXToBeShown(final String name) {
    final String _sql = "SELECT * FROM TestDriveRoom WHERE name = ? AND endsAt IS NOT NULL AND activatedOnDevice = '1' AND strftime('%s', CURRENT_TIMESTAMP) >= endsAt AND isCancelled = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<TestDriveRoom>() {
      @Override
      @Nullable
      public TestDriveRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsGifted = CursorUtil.getColumnIndexOrThrow(_cursor, "isGifted");
          final int _cursorIndexOfCanOfferAt = CursorUtil.getColumnIndexOrThrow(_cursor, "canOfferAt");
          final int _cursorIndexOfOfferedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offeredAt");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endsAt");
          final int _cursorIndexOfAcceptBy = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptBy");
          final int _cursorIndexOfDaysLength = CursorUtil.getColumnIndexOrThrow(_cursor, "daysLength");
          final int _cursorIndexOfActivatedOnDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedOnDevice");
          final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancelled");
          final TestDriveRoom _result;
          if (_cursor.moveToFirst()) {
            final String _tmpXid;
            _tmpXid = _cursor.getString(_cursorIndexOfXid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsGifted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGifted);
            _tmpIsGifted = _tmp != 0;
            final Instant _tmpCanOfferAt;
            final Long _tmpCanOfferAtRaw;
            if (_cursor.isNull(_cursorIndexOfCanOfferAt)) {
              _tmpCanOfferAtRaw = null;
            } else {
              _tmpCanOfferAtRaw = _cursor.getLong(_cursorIndexOfCanOfferAt);
            }
            final java.time.Instant _tmp_1;
            _tmp_1 = __converters.toInstant(_tmpCanOfferAtRaw);
            // This query does not filter canOfferAt either. A matching row whose converted
            // canOfferAt is null ends the Flow with this exception instead of emitting the row.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            } else {
              _tmpCanOfferAt = _tmp_1;
            }
            final Instant _tmpOfferedAt;
            final Long _tmpOfferedAtRaw;
            if (_cursor.isNull(_cursorIndexOfOfferedAt)) {
              _tmpOfferedAtRaw = null;
            } else {
              _tmpOfferedAtRaw = _cursor.getLong(_cursorIndexOfOfferedAt);
            }
            final java.time.Instant _tmp_2;
            _tmp_2 = __converters.toInstant(_tmpOfferedAtRaw);
            _tmpOfferedAt = _tmp_2;
            final Instant _tmpStartedAt;
            final Long _tmpStartedAtRaw;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAtRaw = null;
            } else {
              _tmpStartedAtRaw = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final java.time.Instant _tmp_3;
            _tmp_3 = __converters.toInstant(_tmpStartedAtRaw);
            _tmpStartedAt = _tmp_3;
            final Instant _tmpEndsAt;
            final Long _tmpEndsAtRaw;
            if (_cursor.isNull(_cursorIndexOfEndsAt)) {
              _tmpEndsAtRaw = null;
            } else {
              _tmpEndsAtRaw = _cursor.getLong(_cursorIndexOfEndsAt);
            }
            final java.time.Instant _tmp_4;
            _tmp_4 = __converters.toInstant(_tmpEndsAtRaw);
            _tmpEndsAt = _tmp_4;
            final Instant _tmpAcceptBy;
            final Long _tmpAcceptByRaw;
            if (_cursor.isNull(_cursorIndexOfAcceptBy)) {
              _tmpAcceptByRaw = null;
            } else {
              _tmpAcceptByRaw = _cursor.getLong(_cursorIndexOfAcceptBy);
            }
            final java.time.Instant _tmp_5;
            _tmp_5 = __converters.toInstant(_tmpAcceptByRaw);
            _tmpAcceptBy = _tmp_5;
            final long _tmpDaysLength;
            _tmpDaysLength = _cursor.getLong(_cursorIndexOfDaysLength);
            final boolean _tmpActivatedOnDevice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfActivatedOnDevice);
            _tmpActivatedOnDevice = _tmp_6 != 0;
            final boolean _tmpIsCancelled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCancelled);
            _tmpIsCancelled = _tmp_7 != 0;
            // As in the other single-row readers, fields are passed to the constructor in column
            // order; only the first matching row is ever built.
            _result = new TestDriveRoom(_tmpXid,_tmpName,_tmpIsGifted,_tmpCanOfferAt,_tmpOfferedAt,_tmpStartedAt,_tmpEndsAt,_tmpAcceptBy,_tmpDaysLength,_tmpActivatedOnDevice,_tmpIsCancelled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // List form of the waiting-to-be-offered test, across all names. Rows whose canOfferAt lies in
  // the future are included, and when nothing matches the Flow emits an empty list, never null.
  @Override
  public Flow<List<TestDriveRoom>> testDrivesWaitingToBeOffered() {
    final String _sql = "SELECT * FROM TestDriveRoom WHERE canOfferAt IS NOT NULL AND offeredAt IS NULL AND isCancelled = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<List<TestDriveRoom>>() {
      @Override
      @NonNull
      public List<TestDriveRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsGifted = CursorUtil.getColumnIndexOrThrow(_cursor, "isGifted");
          final int _cursorIndexOfCanOfferAt = CursorUtil.getColumnIndexOrThrow(_cursor, "canOfferAt");
          final int _cursorIndexOfOfferedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offeredAt");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endsAt");
          final int _cursorIndexOfAcceptBy = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptBy");
          final int _cursorIndexOfDaysLength = CursorUtil.getColumnIndexOrThrow(_cursor, "daysLength");
          final int _cursorIndexOfActivatedOnDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedOnDevice");
          final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancelled");
          // getCount sets the list's initial capacity. moveToNext starts from before the first
          // row, so the loop visits each row exactly once.
          final List<TestDriveRoom> _result = new ArrayList<TestDriveRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TestDriveRoom _item;
            final String _tmpXid;
            _tmpXid = _cursor.getString(_cursorIndexOfXid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsGifted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGifted);
            _tmpIsGifted = _tmp != 0;
            final Instant _tmpCanOfferAt;
            final Long _tmpCanOfferAtRaw;
            if (_cursor.isNull(_cursorIndexOfCanOfferAt)) {
              _tmpCanOfferAtRaw = null;
            } else {
              _tmpCanOfferAtRaw = _cursor.getLong(_cursorIndexOfCanOfferAt);
            }
            final java.time.Instant _tmp_1;
            _tmp_1 = __converters.toInstant(_tmpCanOfferAtRaw);
            // One row whose converted canOfferAt is null fails the whole list, so the Flow emits
            // nothing for that run and ends with the exception.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            } else {
              _tmpCanOfferAt = _tmp_1;
            }
            final Instant _tmpOfferedAt;
            final Long _tmpOfferedAtRaw;
            if (_cursor.isNull(_cursorIndexOfOfferedAt)) {
              _tmpOfferedAtRaw = null;
            } else {
              _tmpOfferedAtRaw = _cursor.getLong(_cursorIndexOfOfferedAt);
            }
            final java.time.Instant _tmp_2;
            _tmp_2 = __converters.toInstant(_tmpOfferedAtRaw);
            _tmpOfferedAt = _tmp_2;
            final Instant _tmpStartedAt;
            final Long _tmpStartedAtRaw;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAtRaw = null;
            } else {
              _tmpStartedAtRaw = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final java.time.Instant _tmp_3;
            _tmp_3 = __converters.toInstant(_tmpStartedAtRaw);
            _tmpStartedAt = _tmp_3;
            final Instant _tmpEndsAt;
            final Long _tmpEndsAtRaw;
            if (_cursor.isNull(_cursorIndexOfEndsAt)) {
              _tmpEndsAtRaw = null;
            } else {
              _tmpEndsAtRaw = _cursor.getLong(_cursorIndexOfEndsAt);
            }
            final java.time.Instant _tmp_4;
            _tmp_4 = __converters.toInstant(_tmpEndsAtRaw);
            _tmpEndsAt = _tmp_4;
            final Instant _tmpAcceptBy;
            final Long _tmpAcceptByRaw;
            if (_cursor.isNull(_cursorIndexOfAcceptBy)) {
              _tmpAcceptByRaw = null;
            } else {
              _tmpAcceptByRaw = _cursor.getLong(_cursorIndexOfAcceptBy);
            }
            final java.time.Instant _tmp_5;
            _tmp_5 = __converters.toInstant(_tmpAcceptByRaw);
            _tmpAcceptBy = _tmp_5;
            final long _tmpDaysLength;
            _tmpDaysLength = _cursor.getLong(_cursorIndexOfDaysLength);
            final boolean _tmpActivatedOnDevice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfActivatedOnDevice);
            _tmpActivatedOnDevice = _tmp_6 != 0;
            final boolean _tmpIsCancelled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCancelled);
            _tmpIsCancelled = _tmp_7 != 0;
            // Each row is built into a fresh entity and appended in cursor order, which without
            // ORDER BY is whatever order SQLite returns.
            _item = new TestDriveRoom(_tmpXid,_tmpName,_tmpIsGifted,_tmpCanOfferAt,_tmpOfferedAt,_tmpStartedAt,_tmpEndsAt,_tmpAcceptBy,_tmpDaysLength,_tmpActivatedOnDevice,_tmpIsCancelled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up a row by xid and emits null when it is absent. Because Room watches the whole table,
  // the Flow runs again after any write to TestDriveRoom, even one that touches other xids, and
  // can emit the same value again.
  @Override
  public Flow<TestDriveRoom> get(final String xid) {
    final String _sql = "SELECT * FROM TestDriveRoom where xid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, xid);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TestDriveRoom"}, new Callable<TestDriveRoom>() {
      @Override
      @Nullable
      public TestDriveRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsGifted = CursorUtil.getColumnIndexOrThrow(_cursor, "isGifted");
          final int _cursorIndexOfCanOfferAt = CursorUtil.getColumnIndexOrThrow(_cursor, "canOfferAt");
          final int _cursorIndexOfOfferedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "offeredAt");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endsAt");
          final int _cursorIndexOfAcceptBy = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptBy");
          final int _cursorIndexOfDaysLength = CursorUtil.getColumnIndexOrThrow(_cursor, "daysLength");
          final int _cursorIndexOfActivatedOnDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedOnDevice");
          final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCancelled");
          final TestDriveRoom _result;
          if (_cursor.moveToFirst()) {
            final String _tmpXid;
            _tmpXid = _cursor.getString(_cursorIndexOfXid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsGifted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGifted);
            _tmpIsGifted = _tmp != 0;
            final Instant _tmpCanOfferAt;
            final Long _tmpCanOfferAtRaw;
            if (_cursor.isNull(_cursorIndexOfCanOfferAt)) {
              _tmpCanOfferAtRaw = null;
            } else {
              _tmpCanOfferAtRaw = _cursor.getLong(_cursorIndexOfCanOfferAt);
            }
            final java.time.Instant _tmp_1;
            _tmp_1 = __converters.toInstant(_tmpCanOfferAtRaw);
            // This lookup does not filter canOfferAt, so requesting an xid whose converted
            // canOfferAt is null ends the Flow with this exception.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            } else {
              _tmpCanOfferAt = _tmp_1;
            }
            final Instant _tmpOfferedAt;
            final Long _tmpOfferedAtRaw;
            if (_cursor.isNull(_cursorIndexOfOfferedAt)) {
              _tmpOfferedAtRaw = null;
            } else {
              _tmpOfferedAtRaw = _cursor.getLong(_cursorIndexOfOfferedAt);
            }
            final java.time.Instant _tmp_2;
            _tmp_2 = __converters.toInstant(_tmpOfferedAtRaw);
            _tmpOfferedAt = _tmp_2;
            final Instant _tmpStartedAt;
            final Long _tmpStartedAtRaw;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmpStartedAtRaw = null;
            } else {
              _tmpStartedAtRaw = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            final java.time.Instant _tmp_3;
            _tmp_3 = __converters.toInstant(_tmpStartedAtRaw);
            _tmpStartedAt = _tmp_3;
            final Instant _tmpEndsAt;
            final Long _tmpEndsAtRaw;
            if (_cursor.isNull(_cursorIndexOfEndsAt)) {
              _tmpEndsAtRaw = null;
            } else {
              _tmpEndsAtRaw = _cursor.getLong(_cursorIndexOfEndsAt);
            }
            final java.time.Instant _tmp_4;
            _tmp_4 = __converters.toInstant(_tmpEndsAtRaw);
            _tmpEndsAt = _tmp_4;
            final Instant _tmpAcceptBy;
            final Long _tmpAcceptByRaw;
            if (_cursor.isNull(_cursorIndexOfAcceptBy)) {
              _tmpAcceptByRaw = null;
            } else {
              _tmpAcceptByRaw = _cursor.getLong(_cursorIndexOfAcceptBy);
            }
            final java.time.Instant _tmp_5;
            _tmp_5 = __converters.toInstant(_tmpAcceptByRaw);
            _tmpAcceptBy = _tmp_5;
            final long _tmpDaysLength;
            _tmpDaysLength = _cursor.getLong(_cursorIndexOfDaysLength);
            final boolean _tmpActivatedOnDevice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfActivatedOnDevice);
            _tmpActivatedOnDevice = _tmp_6 != 0;
            final boolean _tmpIsCancelled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCancelled);
            _tmpIsCancelled = _tmp_7 != 0;
            _result = new TestDriveRoom(_tmpXid,_tmpName,_tmpIsGifted,_tmpCanOfferAt,_tmpOfferedAt,_tmpStartedAt,_tmpEndsAt,_tmpAcceptBy,_tmpDaysLength,_tmpActivatedOnDevice,_tmpIsCancelled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because Converters, the only converter this class uses, is constructed
  // directly in the field initializer, so the database does not need to be given one.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
