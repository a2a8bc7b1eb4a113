/*
 * An ORMLite-persisted backoff record holding a retry time, backoff seconds and a failure count,
 * exposed to the shared layer through attribute snapshots. Creation and deletion run as
 * HIGH-priority queue tasks, which meets CommonDao's rule that writes happen on that queue. commit
 * copies only the dirty fields, then blocks until the row is updated. JoinBuilder joins this table
 * into queries on other models, so they can filter or sort by retry time.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.BackoffTimingAttributes;
import co.prisator.hbmx.mp.BackoffTimingFields;
import co.prisator.hbmx.mp.BackoffTimingIntf;
import co.prisator.hbmx.mp.BackoffTimingTableIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(daoClass = CommonDao.class)
public class BackoffTiming extends CommonDaoModel<BackoffTiming, Integer>
        implements BackoffTimingIntf {
    /**
     * Column names used when JoinBuilder writes raw where and order clauses.
     */
    static final String COLUMN_ID = "_id";
    static final String COLUMN_RETRY_TIME = "_retryTime";
    private static final Logger Log = LoggerFactory.getLogger(BackoffTiming.class);
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * The volatile fields are written by commit and read by getAttributes, possibly on different
     * threads.
     */
    @DatabaseField
    private volatile long _retryTime;
    @DatabaseField
    private volatile int _backoffSeconds;
    @DatabaseField
    private volatile int _failureCount;
    @DatabaseField
    private volatile boolean _hydrated;

    // Empty constructor required.
    private BackoffTiming() {}

    /**
     * Unlike the no-arg constructor used by create(), this marks the object hydrated.
     */
    public BackoffTiming(long retryTime) {
        super();
        _retryTime = retryTime;
        _hydrated = true;
    }

    /**
     * Inserts on the priority queue and hands back the same instance; an SQLException comes back
     * wrapped in a RuntimeException.
     */
    private static TaskObservable<BackoffTiming> create(final BackoffTiming request) {
        return new PriorityQueueTask<BackoffTiming>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public BackoffTiming access() {
                try {
                    request.daoCreate();
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
                return request;
            }
        }.submit();
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean hydrated) {
        _hydrated = hydrated;
    }

    /**
     * The new row starts with zero retry time, backoff and failure count, and is not hydrated.
     */
    public static TaskObservable<BackoffTiming> create() {
        return create(new BackoffTiming());
    }

    @Override
    public CommonDao<BackoffTiming, Integer> getDao() {
        return CommonDaoManager.getInstance().getBackoffTimingDao();
    }

    @Override
    public int getObjectId() {
        return _id;
    }

    @NonNull
    @Override
    public BackoffTimingAttributes getAttributes() {
        // A snapshot copy; later changes to this object do not alter it.
        return new BackoffTimingAttributes(
          _retryTime,
          _backoffSeconds,
          _failureCount
        );
    }

    @Override
    public void commit(@NonNull BackoffTimingAttributes attr, @NonNull HashSet<BackoffTimingFields> dirty) {
        // Fields absent from dirty keep their values. An empty set still triggers the database
        // update and the wait.
        for (BackoffTimingFields field : dirty) {
            switch (field) {
                case RETRY_TIME:
                    _retryTime = attr.getRetryTime();
                    break;
                case BACKOFF_SECONDS:
                    _backoffSeconds = attr.getBackoffSeconds();
                    break;
                case FAILURE_COUNT:
                    _failureCount = attr.getFailureCount();
                    break;
                default:
                    PlatformUtils.AssertionFailure("Unhandled field in BackoffTiming.java::commit: " + field);
            }
        }

        // Wait until the update has been written.
        update().await();
    }

    @Override
    public void deleteObject() {
        // Blocks the caller until the delete has run on the priority queue.
        new PriorityQueueTask<Void>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Void access() {
                daoDelete();
                return null;
            }
        }.submit().await();
    }

    public static class Table implements BackoffTimingTableIntf {
        @Override
        @Nullable
        public BackoffTimingIntf create() {
            // Blocks until the insert task finishes and returns its result.
            return BackoffTiming.create().get();
        }
    }

    /**
     * Wraps a query builder for model T whose foreign reference to BackoffTiming is the column
     * named by relationship plus "_id".
     */
    public static class JoinBuilder<T extends CommonDaoModel, K> {
        private QueryBuilder<T, K> _builder;
        private String _relationship;

        public JoinBuilder(Dao<T, K> dao, String relationship) {
            _builder = dao.queryBuilder();
            _relationship = relationship;
        }

        public JoinBuilder<T, K> includeAllRetryTimes() {
            try {
                QueryBuilder<BackoffTiming, Integer> rt =
                        CommonDaoManager.getInstance().getBackoffTimingDao().queryBuilder();
                // On failure the error is logged and the builder is returned without the join.
                _builder.leftJoin(rt);
            } catch (SQLException e) {
                Log.error("Failed to build retry list", e);
            }

            return this;
        }

        /**
         * Keeps rows with no backoff reference, or whose backoff _retryTime is strictly below
         * retryTime. For example, 1000 keeps 999 and drops 1000.
         */
        public JoinBuilder<T, K> excludeRetryTimesAfter(long retryTime) {
            try {
                QueryBuilder<BackoffTiming, Integer> backoffQueryBuilder =
                        CommonDaoManager.getInstance().getBackoffTimingDao().queryBuilder();
                // Find me all the retries that are before this retryTime.
                backoffQueryBuilder.where().lt(COLUMN_RETRY_TIME, retryTime);

                // Rows that reference no backofftiming at all.
                _builder.where().isNull(_relationship + "_id");

                // Left-join against the backoff subquery, OR-ing its condition with the one above.
                _builder.leftJoinOr(backoffQueryBuilder);
            } catch (SQLException e) {
                Log.error("Failed to build retry list", e);
            }

            return this;
        }

        public JoinBuilder<T, K> sortByRetryTime() {
            // Refers to the joined backofftiming table, so one of the join methods must be called
            // first.
            _builder.orderByRaw("backofftiming._retryTime ASC");

            return this;
        }

        /**
         * Returns the live builder, so any later changes apply to this same query.
         */
        public QueryBuilder<T, K> builder() {
            return _builder;
        }
    }
}
