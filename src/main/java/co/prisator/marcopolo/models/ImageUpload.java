/*
 * Stores one image upload as a database row keyed by a caller-supplied string id, with its type,
 * content type, a completion flag and optional links to a user, a conversation and a backoff
 * timing row. Inserts and deletes run as submitted priority-queue tasks, and queries run through
 * Task.submit; query failures are logged and yield an empty list. The nested Table class exposes
 * these operations through the shared interface layer and blocks on each task with get(). commit()
 * copies changed attributes into the fields and waits for the update. delete() removes the linked
 * backoff timing row before the upload row itself.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.BackoffTimingIntf;
import co.prisator.hbmx.mp.ConversationIntf;
import co.prisator.hbmx.mp.ImageUploadAttributes;
import co.prisator.hbmx.mp.ImageUploadFields;
import co.prisator.hbmx.mp.ImageUploadIntf;
import co.prisator.hbmx.mp.ImageUploadTableIntf;
import co.prisator.hbmx.mp.ImageUploadType;
import co.prisator.hbmx.mp.UserIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(daoClass = CommonDao.class)
public class ImageUpload extends CommonDaoModel<ImageUpload, String> implements ImageUploadIntf {

    /**
     * Column names shared by the field annotations and the queries below; a query that names a
     * column not listed here would not match the table.
     */
    static final String COLUMN_ID = "_id";
    static final String COLUMN_IMAGE_UPLOAD_TYPE = "_imageUploadType";
    static final String COLUMN_USER_ID = "_user_id";
    static final String COLUMN_CONVERSATION_ID = "_conversation_id";
    static final String COLUMN_BACKOFF_TIMING_ID = "_backoffTiming_id";
    /**
     * Relationship name given to BackoffTiming.JoinBuilder; appending "_id" gives
     * "_backoffTiming_id", the same value as COLUMN_BACKOFF_TIMING_ID, which is what
     * getBackoffTiming() passes to lazyForeignGet.
     */
    static final String RELATIONSHIP_BACKOFF_TIMING = "_backoffTiming";
    private static final Logger Log = LoggerFactory.getLogger(ImageUpload.class);

    /**
     * Primary key supplied by the caller rather than generated; equals() and hashCode() rely on
     * it, so it must be set before either is used.
     */
    @DatabaseField(id = true)
    private String _id;

    @DatabaseField
    private volatile ImageUploadType _imageUploadType;

    @DatabaseField
    private volatile String _contentType;

    /**
     * The only field commit() changes; it starts false because the public constructor never sets
     * it.
     */
    @DatabaseField
    private volatile boolean _contentComplete;

    /**
     * Stored as the user's id in COLUMN_USER_ID; read it through getUser(), which goes through
     * lazyForeignGet, rather than reading the field directly.
     */
    @Deprecated
    @DatabaseField(foreign = true, columnName = COLUMN_USER_ID, foreignColumnName = COLUMN_ID)
    private volatile User _user;

    @Deprecated
    @DatabaseField(foreign = true, columnName = COLUMN_CONVERSATION_ID, foreignColumnName = COLUMN_ID)
    private volatile Conversation _conversation;

    /**
     * Column name is built from the relationship constant, so renaming RELATIONSHIP_BACKOFF_TIMING
     * also renames this column.
     */
    @Deprecated
    @DatabaseField(foreign = true, columnName = RELATIONSHIP_BACKOFF_TIMING + "_id", foreignColumnName = COLUMN_ID)
    private volatile BackoffTiming _backoffTiming;

    /**
     * Persisted with the row; the public constructor sets it to true before the first insert.
     */
    @DatabaseField
    private volatile boolean _hydrated;


    //
    // Private Static Methods
    //

    private static TaskObservable<ImageUpload> create(final ImageUpload imageUpload) {
        // HIGH priority, so inserts queue ahead of default-priority work such as delete(); the
        // SQLException is rethrown unchecked so a failed insert never returns the unsaved object
        // as if it had been stored.
        return new PriorityQueueTask<ImageUpload>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public ImageUpload access() {
                try {
                    imageUpload.daoCreate();
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
                return imageUpload;
            }
        }.submit();
    }

    //
    // Object Lifecycle
    //

    private ImageUpload() {}

    /**
     * Leaves _contentComplete false and _backoffTiming null; user and conversation may both be
     * null.
     */
    public ImageUpload(String id, ImageUploadType imageUploadType, String contentType, @Nullable User user, @Nullable Conversation conversation) {
        _id = id;
        _imageUploadType = imageUploadType;
        _contentType = contentType;
        _user = user;
        _conversation = conversation;
        _hydrated = true;
    }

    //
    // Object Lifecycle
    //

    private static TaskObservable<ImageUpload> create(String id,
                                                      ImageUploadType imageUploadType,
                                                      String contentType,
                                                      @Nullable User user,
                                                      @Nullable Conversation conversation) {
        // Builds the instance in memory, then hands it to the task-based insert; nothing is stored
        // until that task runs.
        return create(new ImageUpload(id, imageUploadType, contentType, user, conversation));
    }

    private String getXID() {
        return _id;
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean hydrated) {
        _hydrated = hydrated;
    }

    private static TaskObservable<List<ImageUpload>> queryAllByMinRetryTime(final long retryTime) {
        // The query runs inside a submitted task, so callers get the list only from the returned
        // observable.
        return Task.submit(() -> {
            try {
                final Dao<ImageUpload, String> dao = CommonDaoManager.getInstance().getImageUploadDao();

                // The inner query joins to backoff timing through the relationship, applies the
                // retry-time filter and selects only the upload id column, so it can serve as the
                // operand of the IN clause below.
                final QueryBuilder<?, ?> backoffTimingQueryBuilder =
                        new BackoffTiming.JoinBuilder<>(dao, RELATIONSHIP_BACKOFF_TIMING).excludeRetryTimesAfter(retryTime).sortByRetryTime().builder()
                                .selectColumns(ImageUpload.COLUMN_ID);


                final QueryBuilder<ImageUpload, String> imageUploadQueryBuilder = dao.queryBuilder();
                // Keeps only uploads whose id appears in the inner query's results.
                imageUploadQueryBuilder.where().in(ImageUpload.COLUMN_ID, backoffTimingQueryBuilder);

                return imageUploadQueryBuilder.query();
            } catch (SQLException e) {
                // Returning an empty list means callers cannot tell a database error from "no
                // uploads due".
                Log.error("Failed to get image uploads", e);
                return Collections.emptyList();
            }
        });
    }

    private static TaskObservable<List<ImageUpload>> queryAllByTypeAndUser(final ImageUploadType imageUploadType,
                                                                           final User user) {
        return Task.submit(() -> {
            try {
                final Dao<ImageUpload, String> dao = CommonDaoManager.getInstance().getImageUploadDao();

                final QueryBuilder<ImageUpload, String> queryBuilder = dao.queryBuilder();
                // ORMLite's and(a, b) takes two clauses already added to this Where and joins
                // them, so both eq calls must be made on the same Where object.
                final Where<ImageUpload, String> where = queryBuilder.where();
                where.and(
                        where.eq(COLUMN_IMAGE_UPLOAD_TYPE, imageUploadType),
                        where.eq(COLUMN_USER_ID, user)
                );

                return queryBuilder.query();
            } catch (SQLException e) {
                Log.error("Failed to get image uploads", e);
                return Collections.emptyList();
            }
        });
    }

    private static TaskObservable<List<ImageUpload>> queryAllByTypeAndConversation(final ImageUploadType imageUploadType,
                                                                                   final Conversation conversation) {
        return Task.submit(() -> {
            try {
                final Dao<ImageUpload, String> dao = CommonDaoManager.getInstance().getImageUploadDao();

                final QueryBuilder<ImageUpload, String> queryBuilder = dao.queryBuilder();
                final Where<ImageUpload, String> where = queryBuilder.where();
                where.and(
                        where.eq(COLUMN_IMAGE_UPLOAD_TYPE, imageUploadType),
                        where.eq(COLUMN_CONVERSATION_ID, conversation)
                );

                return queryBuilder.query();
            } catch (SQLException e) {
                Log.error("Failed to get image uploads", e);
                return Collections.emptyList();
            }
        });
    }

    /**
     * DEFAULT priority, below the HIGH-priority inserts.
     */
    public TaskObservable<Void> delete() {
        return new PriorityQueueTask<Void>(PriorityQueueTask.Priority.DEFAULT) {
            @Override
            public Void access() {
                // Loads the linked backoff timing row, which may query the database, so that it is
                // deleted together with the upload rather than left behind.
                final CommonDaoModel backoffTiming = ImageUpload.this.getBackoffTiming();
                if (backoffTiming != null) {
                    backoffTiming.daoDelete();
                }
                // Upload row is removed last, after its backoff timing row.
                ImageUpload.this.daoDelete();
                return null;
            }
        }.submit();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ImageUpload) {
            // Identity is the string id alone; two instances with the same id are equal even if
            // their other fields differ.
            return ((ImageUpload) obj).getXID().equals(getXID());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getXID().hashCode();
    }

    @Override
    public CommonDao<ImageUpload, String> getDao() {
        return CommonDaoManager.getInstance().getImageUploadDao();
    }

    @NonNull
    @Override
    public ImageUploadAttributes getAttributes() {
        // Snapshot of the scalar fields only; linked rows are reached through the getters below.
        return new ImageUploadAttributes(getXID(), _imageUploadType, _contentType, _contentComplete);
    }

    @Nullable
    public User getUser() {
        // Passes the foreign column name together with the cached field to lazyForeignGet, the
        // same pattern used by the other foreign getters.
        return lazyForeignGet(COLUMN_USER_ID, _user);
    }

    @Nullable
    @Override
    public UserIntf getUserIntf() {
        return getUser();
    }

    @Nullable
    public Conversation getConversation() {
        return lazyForeignGet(COLUMN_CONVERSATION_ID, _conversation);
    }

    @Nullable
    @Override
    public ConversationIntf getConversationIntf() {
        return getConversation();
    }

    @Nullable
    public BackoffTiming getBackoffTiming() {
        return lazyForeignGet(COLUMN_BACKOFF_TIMING_ID, _backoffTiming);
    }

    @Nullable
    @Override
    public BackoffTimingIntf getBackoffTimingIntf() {
        return getBackoffTiming();
    }

    @Override
    public void setBackoffTimingIntf(final BackoffTimingIntf backoffTimingIntf) {
        // The argument must be a BackoffTiming or null, otherwise the cast throws
        // ClassCastException.
        _backoffTiming = (BackoffTiming) backoffTimingIntf;
    }

    @Override
    public void commit(@NonNull final ImageUploadAttributes attributes, @NonNull final HashSet<ImageUploadFields> changedFields) {
        // Each listed field is copied from the attributes; CONTENT_COMPLETE is the only case
        // handled, and any other value reaches the assertion failure.
        for (final ImageUploadFields field : changedFields) {
            switch (field) {
                case CONTENT_COMPLETE:
                    _contentComplete = attributes.getContentComplete();
                    break;
                default:
                    PlatformUtils.AssertionFailure("Unhandled field in ImageUpload.java::commit: " + field);
            }
        }

        // Runs even when changedFields is empty, and blocks the calling thread until the update
        // task finishes.
        update().await();
    }

    @Override
    public void deleteObject() {
        // Blocks until both deletes in delete() have run.
        delete().await();
    }

    /**
     * Adapter from the interface layer to this model: it casts interface arguments to the concrete
     * classes (null stays null) and blocks on each task with get().
     */
    public static class Table implements ImageUploadTableIntf {

        @Nullable
        @Override
        public ImageUploadIntf createByXid(@NonNull final String xid,
                                           @NonNull final ImageUploadType imageUploadType,
                                           @NonNull final String contentType,
                                           @Nullable final UserIntf userIntf,
                                           @Nullable final ConversationIntf conversationIntf) {
            // Blocks until the HIGH-priority insert completes and returns the stored instance.
            return ImageUpload.create(xid, imageUploadType, contentType, (User) userIntf, (Conversation) conversationIntf).get();
        }

        @NonNull
        @Override
        public ArrayList<ImageUploadIntf> queryAllByMinRetryTime(final long now) {
            // Copies into a new ArrayList typed as ImageUploadIntf; the same copy is made by both
            // type queries below.
            return new ArrayList<>(ImageUpload.queryAllByMinRetryTime(now).get());
        }

        @NonNull
        @Override
        public ArrayList<ImageUploadIntf> queryAllByTypeAndUser(@NonNull final ImageUploadType imageUploadType, @Nullable final UserIntf userIntf) {
            return new ArrayList<>(ImageUpload.queryAllByTypeAndUser(imageUploadType, (User) userIntf).get());
        }

        @NonNull
        @Override
        public ArrayList<ImageUploadIntf> queryAllByTypeAndConversation(@NonNull final ImageUploadType imageUploadType, @Nullable final ConversationIntf conversationIntf) {
            return new ArrayList<>(ImageUpload.queryAllByTypeAndConversation(imageUploadType, (Conversation) conversationIntf).get());
        }

    }

}
