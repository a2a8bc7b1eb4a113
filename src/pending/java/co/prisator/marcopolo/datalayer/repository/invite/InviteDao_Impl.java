/*
 * Room data-access implementation that writes invite conversation and recipient rows back to the
 * `conversation` and `user` tables. Each entity type has an update adapter that binds the entity's
 * fields to an UPDATE keyed by `_id`. Each single-entity `_update` runs that adapter inside its
 * own transaction on Room's coroutine executor. The two-entity `update` delegates to the
 * interface's default body inside `withTransaction`, so the calls it makes share one outer
 * transaction and commit or roll back together.
 */
package co.prisator.marcopolo.datalayer.repository.invite;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.prisator.invites.data.InviteConversationRoom;
import co.prisator.invites.data.InviteRecipientRoom;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InviteDao_Impl implements InviteDao {
  // Shared by both adapters and every update method; all transactions below are begun and ended on
  // this database.
  private final RoomDatabase db;

  private final EntityDeletionOrUpdateAdapter<InviteConversationRoom> conversationRoomUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter<InviteRecipientRoom> recipientRoomUpdateAdapter;

  public InviteDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // Parameters 1–5 fill the SET columns in the order of the query string, and parameter 6 fills
    // the WHERE clause, so bind order must track any change to the column list.
    this.conversationRoomUpdateAdapter = new EntityDeletionOrUpdateAdapter<InviteConversationRoom>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final InviteConversationRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getXid());
        // SQLite has no boolean column type, so `posted` is stored as 1 or 0.
        final int _tmp = value.isPosted() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getCreatedAt());
        stmt.bindLong(5, value.getModifiedAt());
        // The id is bound a second time because the statement both rewrites `_id` and matches on
        // it; e.g. an entity with id 7 updates the row whose `_id` is 7 and sets `_id` back to 7.
        stmt.bindLong(6, value.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement and raise an error rather than
        // skip or replace the row.
        return "UPDATE OR ABORT `conversation` SET `_id` = ?,`_serverConversationID` = ?,`_posted` = ?,`_createdAt` = ?,`_modifiedAt` = ? WHERE `_id` = ?";
      }
    };
    this.recipientRoomUpdateAdapter = new EntityDeletionOrUpdateAdapter<InviteRecipientRoom>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final InviteRecipientRoom value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getXid());
        // A recipient row carries both the server user id and the external id, bound as strings at
        // positions 2 and 3.
        stmt.bindString(3, value.getExternalId());
        final int _tmp = value.isRegistered() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Both flags are stored as 1 or 0, at positions 4 and 5, with the WHERE id at 6.
        final int _tmp_1 = value.getWasEverRegistered() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getId());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `user` SET `_id` = ?,`_serverUserID` = ?,`_externalId` = ?,`_registered` = ?,`_wasEverRegistered` = ? WHERE `_id` = ?";
      }
    };
  }

  @Override
  public Object _update(final InviteConversationRoom inviteConversationEntity,
      final Continuation<? super Unit> $completion) {
    // The `true` argument asks Room to run the callable on its transaction executor, and
    // `$completion` resumes the calling coroutine with `Unit` once the write is done.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the adapter throws, `setTransactionSuccessful` is skipped and `endTransaction` in the
        // finally block rolls the update back.
        db.beginTransaction();
        try {
          conversationRoomUpdateAdapter.handle(inviteConversationEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object _update(final InviteRecipientRoom inviteRecipientEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          recipientRoomUpdateAdapter.handle(inviteRecipientEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final InviteConversationRoom conversationRoom,
      final InviteRecipientRoom recipientRoom, final Continuation<? super Unit> $completion) {
    // The default `update` in `InviteDao` is invoked with this instance, so the two `_update`
    // calls it makes join this outer transaction rather than committing one at a time.
    return RoomDatabaseKt.withTransaction(db, (__cont) -> InviteDao.DefaultImpls.update(InviteDao_Impl.this, conversationRoom, recipientRoom, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every bound value is a long or a string.
    return Collections.emptyList();
  }
}
