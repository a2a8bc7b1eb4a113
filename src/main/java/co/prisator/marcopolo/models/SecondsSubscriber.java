/*
 * Maps a subscriber row, linking a User to a subscriber type kept as an int ordinal, to an ORMLite
 * entity. Identity rests on the generated row id. The static queries run as submitted tasks that
 * log SQL failures and return a fallback value. SecondsSubscriberWhere shares one builder and
 * Where and ANDs each filter onto it.
 */
package co.prisator.marcopolo.models;

import co.prisator.hbmx.mp.SecondsSubscriberType;
import androidx.annotation.CheckResult;

import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(daoClass = CommonDao.class)
public class SecondsSubscriber extends CommonDaoModel<SecondsSubscriber, Integer> {
    private static final Logger Log = LoggerFactory.getLogger(SecondsSubscriber.class);

    static final String COLUMN_ID = "_id";

    private static final String COLUMN_SUBSCRIBER_ID = "_subscriber_id";

    @DatabaseField(generatedId = true)
    private volatile int _id;

    @DatabaseField
    private volatile long _addedUTC;

    @DatabaseField
    private volatile long _viewedAtUTC;

    @DatabaseField(columnName = COLUMN_SUBSCRIBER_ID, foreign = true, foreignColumnName = "_id")
    @Deprecated
    private volatile User _subscriber;

    @DatabaseField
    private volatile int _subscriberType;

    @DatabaseField
    private volatile boolean _hydrated;

    /**
     * ORMLite uses this no-argument constructor when it reads rows.
     */
    private SecondsSubscriber() {
    }

    /**
     * An object built from an in-memory user counts as hydrated at once, and its type starts at
     * ordinal 0, the first SecondsSubscriberType constant.
     */
    private SecondsSubscriber(User subscriber) {
        _subscriber = subscriber;
        _hydrated = true;
        _subscriberType = 0;
    }

    //region Properties
    public int getID() {
        return _id;
    }

    public long getViewedAtUTC() {
        return _viewedAtUTC;
    }

    /**
     * The stored ordinal as its enum value.
     */
    public SecondsSubscriberType getSubscriberType() {
        // The stored int must lie between 0 and values().length - 1, or the array lookup throws
        // ArrayIndexOutOfBoundsException.
        return SecondsSubscriberType.values()[_subscriberType];
    }

        public User getSubscriber() {
        return lazyForeignGet(COLUMN_SUBSCRIBER_ID, _subscriber);
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean hydrated) {
        _hydrated = hydrated;
    }
    //endregion

    //region Operators
    @Override
    public boolean equals(Object object) {
        // Compares only generated ids, so two instances not yet saved, both with id 0, compare
        // equal.
        return object instanceof SecondsSubscriber && ((SecondsSubscriber) object).getID() == getID();
    }

    @Override
    public int hashCode() {
        return getID();
    }
    //endregion

    @Override
    public CommonDao<SecondsSubscriber, Integer> getDao() {
        return CommonDaoManager.getInstance().getSecondsSubscriberDao();
    }

    //region Query
    @CheckResult
    public static TaskObservable<Long> getAllSubscribersCount() {
        return QueryTaskFactory.build(() -> {
                try {
                    return new SecondsSubscriberWhere().builder().countOf();
                } catch (SQLException e) {
                    Log.error("Failed to query count of getAllSubscribersCounts", e);
                    return 0L;
                }
            }
        ).submit();
    }

    @CheckResult
    public static TaskObservable<SecondsSubscriber> query(User user) {
        return QueryTaskFactory.build(() -> {
            try {
                return new SecondsSubscriberWhere()
                    .includeOnlyWithSubscriber(user)
                    .builder()
                    .queryForFirst();
            } catch (SQLException e) {
                Log.error("Query failed", e);
                return null;
            }
        }).submit();
    }

    public static TaskObservable<List<SecondsSubscriber>> runQuery(PreparedQuery<SecondsSubscriber> query) {
        return runQuery(query, CommonDaoManager.getInstance().getSecondsSubscriberDao());
    }
    //endregion

    //region SecondsSubscriberWhere
    public static class SecondsSubscriberWhere {
        private final QueryBuilder<SecondsSubscriber, Integer> _builder;
        private final Where<SecondsSubscriber, Integer> _where;

        public SecondsSubscriberWhere(QueryBuilder<SecondsSubscriber, Integer> queryBuilder) {
            _builder = queryBuilder;
            _where = _builder.where();
            try {
                // Puts a first clause on the stack so includeOnlyWithSubscriber's and() can pop
                // two clauses.
                _where.isNotNull(COLUMN_ID);
            } catch (SQLException e) {
                Log.error("Failed to create conversation user where", e);
            }
        }

        public SecondsSubscriberWhere() {
            this(CommonDaoManager.getInstance().getSecondsSubscriberDao().queryBuilder());
        }

        public QueryBuilder<SecondsSubscriber, Integer> builder() {
            return _builder;
        }

        public SecondsSubscriberWhere includeOnlyWithSubscriber(User subscriber) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_SUBSCRIBER_ID, subscriber.getID()));
            return this;
        }

        /**
         * selectColumns changes the shared builder in place and returns it, so builder()
         * afterwards also selects only the subscriber id. This shape suits use as an IN subquery.
         */
        public QueryBuilder<SecondsSubscriber, Integer> subscriberIDBuilder() {
            return _builder.selectColumns(COLUMN_SUBSCRIBER_ID);
        }
    }
    //endregion
}
