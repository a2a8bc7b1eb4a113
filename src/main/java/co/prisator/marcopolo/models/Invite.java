/*
 * Stores an invite as a database row with a database-generated integer id, linked to a
 * conversation and holding the invite source and batch flags copied from a SourceBatchInfo.
 * create() builds the row in memory and submits a HIGH-priority insert task.
 * queryFirstByConversation() returns the lowest-id invite for a conversation, or null when there
 * is none or the query fails.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.mp.SourceBatchInfo;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(daoClass = CommonDao.class)
public class Invite extends CommonDaoModel<Invite, Integer> {

    static final String COLUMN_ID = "_id";
    static final String COLUMN_CONVERSATION_ID = "_conversation_id";
    private final static Logger Log = LoggerFactory.getLogger(Invite.class);

    /**
     * Assigned by the database when daoCreate runs; until then it is 0, so equals() and hashCode()
     * treat all unsaved invites alike.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * Stored as the conversation id; read through getConversation(), which calls lazyForeignGet.
     */
    @Deprecated
    @DatabaseField(foreign = true, columnName = COLUMN_CONVERSATION_ID, foreignColumnName = COLUMN_ID)
    private volatile Conversation _conversation;

    @DatabaseField
    private volatile InviteSource _source;

    @DatabaseField
    private volatile boolean _videoBatch;

    @DatabaseField
    private volatile boolean _groupBatch;

    @DatabaseField
    private volatile boolean _reinviteBatch;

    @DatabaseField
    private volatile boolean _empty;

    @DatabaseField
    private volatile boolean _attachment;

    @DatabaseField
    private volatile boolean _hydrated;

    //
    // Object Lifecycle
    //

    private Invite() {
    }

    /**
     * Both arguments must be non-null, since the constructor reads conversation and the batch
     * without checks.
     */
    private Invite(@NonNull Conversation conversation, @NonNull SourceBatchInfo sourceBatchInfo) {

        _conversation = conversation;
        _source = sourceBatchInfo.getSource();

        // Each flag is copied once from the batch; later changes to sourceBatchInfo do not affect
        // this invite.
        _videoBatch = sourceBatchInfo.getBatch().getVideo();
        _groupBatch = sourceBatchInfo.getBatch().getGroup();
        _reinviteBatch = sourceBatchInfo.getBatch().getReinvite();
        _empty = sourceBatchInfo.getBatch().getEmpty();
        _attachment = sourceBatchInfo.getBatch().getAttachment();

        _hydrated = true;
    }

    @NonNull
    private static TaskObservable<Invite> create(@NonNull final Invite invite) {
        // Same insert pattern as ImageUpload: HIGH priority, with SQL failures rethrown unchecked.
        return new PriorityQueueTask<Invite>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Invite access() {
                try {
                    invite.daoCreate();

                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
                return invite;
            }
        }.submit();
    }

    public int getID() {
        return _id;
    }

    public Conversation getConversation() {
        return lazyForeignGet(COLUMN_CONVERSATION_ID, _conversation);
    }

    public InviteSource getSource() {
        return _source;
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean hydrated) {
        _hydrated = hydrated;
    }

    public boolean getVideoBatch() {
        return _videoBatch;
    }

    public boolean getGroupBatch() {
        return _groupBatch;
    }

    public boolean getAttachmentBatch() {
        return _attachment;
    }

    public boolean getEmpty() {
        return _empty;
    }

    //
    // Object Lifecycle
    //

    @CheckResult
    @NonNull
    public static TaskObservable<Invite> create(@NonNull Conversation conversation, @NonNull SourceBatchInfo sourceBatchInfo) {
        // Nothing is stored until the returned task runs.
        return create(new Invite(conversation, sourceBatchInfo));
    }

    @CheckResult
    @NonNull
    public static TaskObservable<Invite> queryFirstByConversation(final Conversation conversation) {
        return QueryTaskFactory.build(() -> {
            try {
                final Dao<Invite, Integer> dao = CommonDaoManager.getInstance().getInviteDao();
                final QueryBuilder<Invite, Integer> queryBuilder = dao.queryBuilder();
                // conversation is read inside the task, so it must be non-null when the query
                // runs, not just when it is submitted.
                queryBuilder.where().eq(COLUMN_CONVERSATION_ID, conversation.getID());

                // Sorting ascending by generated id and taking the first row gives the invite with
                // the lowest id for that conversation.
                return queryBuilder.orderBy(COLUMN_ID, true).queryForFirst();
            } catch (SQLException ex) {
                Log.error("Failed to get invites", ex);
                // Null here looks the same to callers as "no invite found".
                return null;
            }
        }).submit();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Invite) {
            // Compares generated ids only, so equality is meaningful only after both invites have
            // been inserted.
            return ((Invite) obj).getID() == getID();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return getID();
    }

    @NonNull
    @Override
    public CommonDao<Invite, Integer> getDao() {
        return CommonDaoManager.getInstance().getInviteDao();
    }
}
