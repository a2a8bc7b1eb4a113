/*
 * Maps a subscription to one publisher's seconds (type, hidden and deleted flags, unviewed count,
 * latest-second markers) to an ORMLite entity. getLatestSecond goes through Second's query path
 * and waits for its result. SecondsSubscriptionWhere ANDs filters onto one shared Where, and two
 * of those filters draw on other tables: a join with a User query and an IN subquery built by
 * Second.SecondWhere. getAllWithUnviewedPreparedQuery chains them to find visible subscriptions
 * that have unviewed content.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.mp.SecondsSubscriptionType;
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
public class SecondsSubscription extends CommonDaoModel<SecondsSubscription, Integer> {
    private static final Logger Log = LoggerFactory.getLogger(SecondsSubscription.class);

    static final String COLUMN_ID = "_id";

    private static final String COLUMN_DELETED = "_deleted";
    private static final String COLUMN_HIDDEN = "_hidden";
    private static final String COLUMN_PUBLISHER_ID = "_publisher_id";
    private static final String COLUMN_UNVIEWED_COUNT = "_unviewedCount";

    @DatabaseField(generatedId = true)
    private volatile int _id;

    @DatabaseField
    private volatile long _lastViewedUTC;

    // Stores the ID of the latest second
    @DatabaseField
    private volatile String _latestSecond_id;

    // Stores the date of latest second
    @DatabaseField
    private volatile long _latestSecondUTC;

    @DatabaseField
    private volatile long _pendingSubscribedAtUTC;

    /**
     * Only the publisher's row id is stored, so read it through getPublisher().
     */
    @DatabaseField(columnName = COLUMN_PUBLISHER_ID, foreign = true, foreignColumnName = "_id")
    @Deprecated
    private volatile User _publisher;

    @DatabaseField
    private volatile SecondsSubscriptionType _subscriptionType;

    @DatabaseField
    private volatile boolean _hidden;

    @DatabaseField
    private volatile boolean _deleted;

    @DatabaseField
    private volatile int _unviewedCount;

    @DatabaseField
    private volatile boolean _hydrated;

    /**
     * Store the latest state for mute new Ps.
     */
    @DatabaseField
    private volatile boolean _muteSecondsAdded;

    /**
     * Store the last mute state the user manually selected for a contact
     */
    @DatabaseField
    private volatile boolean _muteSecondsAddedManual;

    public SecondsSubscription() {
    }

    //region Properties
    public int getID() {
        return _id;
    }

    public User getPublisher() {
        return lazyForeignGet(COLUMN_PUBLISHER_ID, _publisher);
    }

    public int getUnviewedCount() {
        return _unviewedCount;
    }

    /**
     * The publisher's latest second, looked up by its stored id; null when there is none. Blocks
     * until the query task completes.
     */
    @Nullable
    public Second getLatestSecond() {
        // Returns null without querying when there is no stored id or the publisher cannot be
        // resolved. The stored id is matched against the second's SXID, not its row id.
        final User publisher = getPublisher();
        if (_latestSecond_id == null || publisher == null) {
            return null;
        }
        return Second.queryBySxidAndPublisher(_latestSecond_id, publisher).get();
    }

    public boolean getHidden() {
        return _hidden;
    }

    public void setHidden(boolean hidden) {
        _hidden = hidden;
    }

    public boolean getDeleted() {
        return _deleted;
    }

    public SecondsSubscriptionType getSubscriptionType() {
        return _subscriptionType;
    }

    public void setSubscriptionType(SecondsSubscriptionType type) {
        _subscriptionType = type;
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
        // Compares only generated ids, so unsaved instances that all carry id 0 compare equal.
        return object instanceof SecondsSubscription && ((SecondsSubscription) object).getID() == getID();
    }

    @Override
    public int hashCode() {
        return getID();
    }
    //endregion

    //region Dao
    @NonNull
    @Override
    public CommonDao<SecondsSubscription, Integer> getDao() {
        return CommonDaoManager.getInstance().getSecondsSubscriptionDao();
    }
    //endregion

    //region Query
    @CheckResult
    public static TaskObservable<SecondsSubscription> query(User user) {
        return QueryTaskFactory.build(() -> {
            try {
                return new SecondsSubscriptionWhere()
                        .includeOnlyWithPublisher(user)
                        .builder()
                        .orderBy(COLUMN_ID, true)
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Unable to getAllForPublisherPreparedQuery", e);
                return null;
            }
        }).submit();
    }

    /**
     * Returns null when building the query throws, so callers must check for null before passing
     * the result to runQuery.
     */
    public static PreparedQuery<SecondsSubscription> getAllWithUnviewedPreparedQuery() {
        try {
            return getAllWithUnviewedWhere().builder().prepare();
        } catch (SQLException e) {
            Log.error("Unable to getAllWithUnviewedPreparedQuery", e);
            return null;
        }
    }

    /**
     * Each call ANDs one more condition: has at least one non-deleted second, not hidden,
     * publisher not a service account, unviewed count not zero, and not deleted.
     */
    private static SecondsSubscriptionWhere getAllWithUnviewedWhere() throws SQLException {
        return new SecondsSubscriptionWhere()
                .excludeEmpty()
                .excludeHidden()
                .excludeServiceAccounts()
                .includeOnlyWithUnviewed()
                .excludeDeleted();
    }

    public static TaskObservable<List<SecondsSubscription>> runQuery(
            PreparedQuery<SecondsSubscription> query) {
        return runQuery(query, CommonDaoManager.getInstance().getSecondsSubscriptionDao());
    }
    //endregion

    //region SecondsSubscriptionWhere
    public static class SecondsSubscriptionWhere {
        private final QueryBuilder<SecondsSubscription, Integer> _builder;
        private final Where<SecondsSubscription, Integer> _where;

        public SecondsSubscriptionWhere(QueryBuilder<SecondsSubscription, Integer> queryBuilder) {
            _builder = queryBuilder;
            _where = _builder.where();

            try {
                // Seeds the clause stack so every later and() finds two clauses to combine.
                _where.isNotNull(COLUMN_ID);
            } catch (SQLException e) {
                Log.error("Failed to create conversation user where", e);
            }
        }

        public SecondsSubscriptionWhere() {
            this(CommonDaoManager.getInstance()
                    .getSecondsSubscriptionDao()
                    .queryBuilder());
        }

        public QueryBuilder<SecondsSubscription, Integer> builder() {
            return _builder;
        }

        public SecondsSubscriptionWhere excludeDeleted() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_DELETED, false));
            return this;
        }

        public SecondsSubscriptionWhere includeOnlyWithPublisher(User publisher)
            throws SQLException {
            _where.and(_where, _where.eq(COLUMN_PUBLISHER_ID, publisher.getID()));
            return this;
        }

        public SecondsSubscriptionWhere includeOnlyWithUnviewed() throws SQLException {
            // Uses not-equal-to-zero, so any non-zero count passes, negative values included.
            _where.and(_where, _where.ne(COLUMN_UNVIEWED_COUNT, 0));
            return this;
        }

        /**
         * Joins a User query carrying UserWhere's service-account filter, so its conditions narrow
         * this query too and only subscriptions whose joined user passes it remain. No clause is
         * added to _where.
         */
        public SecondsSubscriptionWhere excludeServiceAccounts() throws SQLException {
            User.UserWhere w = new User.UserWhere();
            w.excludeServiceAccounts();

            _builder.join(w.builder());
            return this;
        }

        /**
         * Keeps only subscriptions whose id appears among the distinct subscription ids of
         * non-deleted seconds that have a subscription, which drops any subscription with no live
         * second.
         */
        public SecondsSubscriptionWhere excludeEmpty() throws SQLException {
            Second.SecondWhere secondWhere = new Second.SecondWhere();
            secondWhere.excludeDeleted();

            secondWhere.includeOnlyInSubscription();

            _where.and(_where, _where.in(COLUMN_ID, secondWhere.subscriptionBuilder()));
            return this;
        }

        public SecondsSubscriptionWhere excludeHidden() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_HIDDEN, false));
            return this;
        }
    }
    //endregion
}
