/*
 * Records which users belong to a paid product's group, one ORMLite row per user and product pair,
 * keyed by a generated integer id. Static queries run as tasks and return TaskObservables, and the
 * nested Table blocks on get() to serve PaidProductGroupMemberTableIntf. commit copies the chosen
 * attribute fields and then waits for update(). queryOrCreateBy inserts a fresh row when the
 * lookup by user and product finds none. The added time is kept as a long, where 0 means unset.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.mp.PaidProductGroupMemberAttributes;
import co.prisator.hbmx.mp.PaidProductGroupMemberFields;
import co.prisator.hbmx.mp.PaidProductGroupMemberIntf;
import co.prisator.hbmx.mp.PaidProductGroupMemberTableIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(daoClass = CommonDao.class)
public class PaidProductGroupMember extends CommonDaoModel<PaidProductGroupMember, Integer> implements PaidProductGroupMemberIntf {

    private static final Logger Log = LoggerFactory.getLogger(PaidProductGroupMember.class);

    /**
     * Public so other classes can build where clauses; each value must equal the field name,
     * because the ORM uses field names as column names here.
     */
    public static final String COLUMN_USER_XID = "_userXid";
    public static final String COLUMN_PAID_PRODUCT_ID = "_paidProductId";

    @SuppressWarnings("WeakerAccess")
    public static class Table implements PaidProductGroupMemberTableIntf {
        @Override
        public @NonNull ArrayList<PaidProductGroupMemberIntf> queryAll(@NonNull String paidProductId) {
            List<PaidProductGroupMember> paidProductGroupMembers = PaidProductGroupMember.queryAll(paidProductId).get();
            @SuppressWarnings("unchecked")
            ArrayList<PaidProductGroupMemberIntf> results = new ArrayList<>(paidProductGroupMembers);
            return results;
        }

        @Override
        public @Nullable PaidProductGroupMemberIntf queryBy(@NonNull String userXid, @NonNull String paidProductId) {
            return PaidProductGroupMember.queryBy(userXid, paidProductId).get();
        }

        @Override
        public @Nullable PaidProductGroupMemberIntf queryOrCreateBy(@NonNull String userXid, @NonNull String paidProductId) {
            return PaidProductGroupMember.queryOrCreateBy(userXid, paidProductId).get();
        }
    }

    // Used by ORMLite
    private PaidProductGroupMember() {}

    /**
     * Leaves _id at 0 so the ORM can fill in the generated id on insert, and leaves _addedUTC at
     * 0, which reads as unset until commit supplies a time.
     */
    public PaidProductGroupMember(@NonNull String userXid, @NonNull String paidProductId) {
        _userXid = userXid;
        _paidProductId = paidProductId;
        _hydrated = true;
    }

    /**
     * Inserts on a high-priority queue task and returns the same instance; a SQLException is
     * rethrown unchecked inside the task.
     */
    private static TaskObservable<PaidProductGroupMember> create(PaidProductGroupMember paidProductGroupMember) {
        return new PriorityQueueTask<PaidProductGroupMember>(PriorityQueueTask.Priority.HIGH) {
            @Override public PaidProductGroupMember access() {
                try {
                    paidProductGroupMember.daoCreate();
                }
                catch(SQLException ex) {
                    throw new RuntimeException(ex);
                }
                return paidProductGroupMember;
            }
        }.submit();
    }

    /**
     * The generated key does not stop two rows from sharing a user and product pair; queryBy
     * returns only the first match if several exist.
     */
    @DatabaseField(generatedId = true)
    private volatile int _id;

    @DatabaseField @NonNull
    private volatile String _userXid;

    @DatabaseField @NonNull
    private volatile String _paidProductId;

    @DatabaseField
    private volatile long _addedUTC;
    /**
     * Converts between the stored long and a nullable Long: 0 maps to null and null maps to 0, so
     * setAddedUTC(0L) reads back as null.
     */
    @Nullable private Long getAddedUTC() {
        return _addedUTC == 0 ? null : _addedUTC;
    }
    private void setAddedUTC(@Nullable Long value) {
        _addedUTC = value == null ? 0 : value;
    }

    /**
     * Soft removal flag stored on the row; only deleteObject actually drops the row.
     */
    @DatabaseField
    private volatile boolean _removed;

    @DatabaseField
    private volatile boolean _hydrated;
    @Override
    public boolean isHydrated() {
        return _hydrated;
    }
    @Override
    public void setHydrated(boolean value) { _hydrated = value; }

    @Override
    public CommonDao<PaidProductGroupMember, Integer> getDao() {
        return CommonDaoManager.getInstance().getPaidProductGroupMemberDao();
    }

    public boolean isRemoved() {
        return _removed;
    }

    public void setRemoved(boolean value) {
        _removed = value;
    }

    @Override
    public @NonNull PaidProductGroupMemberAttributes getAttributes() {
        // Passes the added time through getAddedUTC, so an unset time appears as null in the
        // snapshot.
        return new PaidProductGroupMemberAttributes(_userXid, _paidProductId, getAddedUTC(), _removed);
    }

    @Override
    public void commit(final @NonNull PaidProductGroupMemberAttributes attributes,
                        final @NonNull HashSet<PaidProductGroupMemberFields> paidProductGroupMemberFields) {
        // Only listed fields are overwritten. Values with no case fall to the default and are
        // silently ignored.
        for (PaidProductGroupMemberFields groupMemberField : paidProductGroupMemberFields) {
            switch (groupMemberField) {
                case ADDED_UTC:
                    setAddedUTC(attributes.getAddedUTC());
                    break;
                case REMOVED:
                    _removed = attributes.getRemoved();
                    break;
                // Changing the user or product id alters the pair that queryBy matches on, so this
                // row is found under the new pair once it is saved.
                case USER_XID:
                    _userXid = attributes.getUserXid();
                    break;
                case PAID_PRODUCT_ID:
                    _paidProductId = attributes.getPaidProductId();
                    break;
                default:
                    break;
            }
        }

        // Writes the whole row once after all the listed fields are copied, and blocks until the
        // update finishes.
        update().await();
    }

    @Override
    public void deleteObject() {
        // Runs on the same high-priority queue as inserts and blocks until the row is deleted.
        new PriorityQueueTask<Void>(PriorityQueueTask.Priority.HIGH) {
            @Override public Void access() {
                daoDelete();
                return null;
            }
        }.submit().await();
    }

    // Queries

    private static QueryBuilder<PaidProductGroupMember, Integer> getQueryBuilder() {
        // Returns a fresh builder on each call, so where clauses from one query do not carry over
        // into another.
        return CommonDaoManager.getInstance().getPaidProductGroupMemberDao().queryBuilder();
    }

    /**
     * Matches removed members too, since the query does not filter on _removed. Returns an empty
     * list on a SQL error.
     */
    public @NonNull static TaskObservable<List<PaidProductGroupMember>> queryAll (@NonNull String paidProductId) {
        return Task.submit(() -> {
            try {
                QueryBuilder<PaidProductGroupMember, Integer> queryBuilder = getQueryBuilder();
                Where<PaidProductGroupMember, Integer> where = queryBuilder.where();
                where.eq(COLUMN_PAID_PRODUCT_ID, paidProductId);
                return queryBuilder.query();
            } catch (SQLException ex) {
                Log.error("Failed to query all paid product group members: {}, {}", paidProductId, ex);
                return new ArrayList<PaidProductGroupMember>();
            }
        });
    }

    @CheckResult
    public static @NonNull TaskObservable<PaidProductGroupMember> queryBy(@NonNull String userXid, @NonNull String paidProductId) {
        return QueryTaskFactory.build(() -> {
            try {
                QueryBuilder<PaidProductGroupMember, Integer> queryBuilder = getQueryBuilder();
                Where<PaidProductGroupMember, Integer> where = queryBuilder.where();
                where.and(
                        where.eq(COLUMN_USER_XID, userXid),
                        where.eq(COLUMN_PAID_PRODUCT_ID, paidProductId));
                return queryBuilder.queryForFirst();
            } catch (SQLException ex) {
                Log.error("Failed to query all paid product group members: {}, {}", paidProductId, ex);
                return null;
            }
        }).submit();
    }

    /**
     * Supplies QueryOrCreateTask with a blocking lookup by the pair and an insert of a new member
     * holding only the two ids.
     */
    public @NonNull static TaskObservable<PaidProductGroupMember> queryOrCreateBy(@NonNull String userXid, @NonNull String paidProductId) {
        return new QueryOrCreateTask<PaidProductGroupMember>() {
            @Override public PaidProductGroupMember query() {
                return queryBy(userXid, paidProductId).get();
            }

            @Override public @NonNull PaidProductGroupMember create() {
                return PaidProductGroupMember.create(new PaidProductGroupMember(userXid, paidProductId)).get();
            }
        }.submit();
    }
}
