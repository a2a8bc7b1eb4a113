/*
 * Reads user rows from the Room `user` table as suspend-style queries that finish through a Kotlin
 * Continuation. Each method builds a one-argument SQL statement, binds the key, and hands a
 * Callable to CoroutinesRoom.execute, which runs it and resumes the continuation with its return
 * value. The Callable opens a cursor and maps only the first row: either the first name alone, or
 * seven columns into a UserTitleInfoRoom. It returns null when no row matches. Each statement is
 * taken from Room's pool and released in a finally block together with its cursor, so a statement
 * serves exactly one query; the only shared state is the database handle given to the constructor.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.userTitle.domain;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import co.prisator.model.user.UserTitleInfoRoom;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserTitleDao_Impl implements UserTitleDao {
  // Database every query in this class runs against; set once in the constructor and never
  // replaced.
  private final RoomDatabase __db;

  public UserTitleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getFirstName(final long userId, final Continuation<? super String> continuation) {
    // In SQLite `==` and `=` are the same comparison, so this matches exactly the row whose _id
    // equals the bound value.
    final String _sql = "SELECT _firstName FROM user where _id == ?";
    // The second argument is the number of `?` placeholders; a statement taken from the pool must
    // be released after use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indexes start at 1, matching the single `?` in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // also cancel the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query runs outside a transaction; the Callable's return value becomes the
    // suspend result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        // false asks for the cursor to be read in place rather than copied into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Only column 0 exists because the SELECT names one column; an empty cursor (no such
          // user) yields null.
          if (_cursor.moveToFirst()) {
            // A stored NULL name also yields null, so a caller cannot tell a missing user from a
            // user without a first name.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement matters: once released, the
          // statement may be handed to another query from the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUserTitleInfo(final long userId,
      final Continuation<? super UserTitleInfoRoom> continuation) {
    // SELECT * returns every column, but only the seven looked up by name below are read; LIMIT 1
    // keeps at most one row.
    final String _sql = "SELECT * FROM user WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserTitleInfoRoom>() {
      @Override
      @Nullable
      public UserTitleInfoRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * fixes no order; a missing column makes
          // this throw rather than read the wrong data.
          final int _cursorIndexOfInviterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviter_id");
          final int _cursorIndexOfDeviceContactID = CursorUtil.getColumnIndexOrThrow(_cursor, "_deviceContactID");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "_phone");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "_firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastName");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          final int _cursorIndexOfAddedByPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_addedByPhoneNumber");
          final UserTitleInfoRoom _result;
          if (_cursor.moveToFirst()) {
            // Boxed Long so a NULL inviter stays null instead of becoming 0.
            final Long _tmpInviterId;
            if (_cursor.isNull(_cursorIndexOfInviterId)) {
              _tmpInviterId = null;
            } else {
              _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId);
            }
            final String _tmpDeviceContactId;
            if (_cursor.isNull(_cursorIndexOfDeviceContactID)) {
              _tmpDeviceContactId = null;
            } else {
              _tmpDeviceContactId = _cursor.getString(_cursorIndexOfDeviceContactID);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final boolean _tmpDeleted;
            // SQLite has no boolean type; any non-zero integer reads as true, so 1 and 2 give true
            // and 0 gives false.
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            final boolean _tmpAddedByPhoneNumber;
            _tmpAddedByPhoneNumber = _cursor.getInt(_cursorIndexOfAddedByPhoneNumber) != 0;
            // The constructor order (first, last, phone, device contact, added-by-phone, deleted,
            // inviter) differs from the read order above; any change to the constructor must keep
            // these positions aligned.
            _result = new UserTitleInfoRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpDeviceContactId,_tmpAddedByPhoneNumber,_tmpDeleted,_tmpInviterId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same row mapping as the numeric-id overload, but keyed by the _serverUserID text column; the
  // two mapping blocks must be kept in step by hand.
  @Override
  public Object getUserTitleInfo(final String serverUserId,
      final Continuation<? super UserTitleInfoRoom> continuation) {
    final String _sql = "SELECT * FROM user WHERE _serverUserID == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as text, so the comparison against _serverUserID is a string match.
    _statement.bindString(_argIndex, serverUserId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserTitleInfoRoom>() {
      @Override
      @Nullable
      public UserTitleInfoRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is resolved again for this cursor; the values are not shared with
          // the other overload.
          final int _cursorIndexOfInviterId = CursorUtil.getColumnIndexOrThrow(_cursor, "_inviter_id");
          final int _cursorIndexOfDeviceContactID = CursorUtil.getColumnIndexOrThrow(_cursor, "_deviceContactID");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "_phone");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "_firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "_lastName");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "_deleted");
          final int _cursorIndexOfAddedByPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_addedByPhoneNumber");
          final UserTitleInfoRoom _result;
          if (_cursor.moveToFirst()) {
            final Long _tmpInviterId;
            if (_cursor.isNull(_cursorIndexOfInviterId)) {
              _tmpInviterId = null;
            } else {
              _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId);
            }
            final String _tmpDeviceContactId;
            if (_cursor.isNull(_cursorIndexOfDeviceContactID)) {
              _tmpDeviceContactId = null;
            } else {
              _tmpDeviceContactId = _cursor.getString(_cursorIndexOfDeviceContactID);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final boolean _tmpDeleted;
            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
            final boolean _tmpAddedByPhoneNumber;
            _tmpAddedByPhoneNumber = _cursor.getInt(_cursorIndexOfAddedByPhoneNumber) != 0;
            // Same argument order as the other overload; a swapped argument here would go
            // unnoticed for any two parameters of the same type.
            _result = new UserTitleInfoRoom(_tmpFirstName,_tmpLastName,_tmpPhone,_tmpDeviceContactId,_tmpAddedByPhoneNumber,_tmpDeleted,_tmpInviterId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports the type converters this DAO needs; none, because every column maps straight to a
  // String, Long or boolean.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
