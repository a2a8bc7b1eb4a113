/*
 * Maps a stored "second" row (media or card content with a publisher, an optional subscription,
 * download flags and a digest) to an ORMLite entity, and builds the queries that read it. Foreign
 * rows such as the publisher and subscription are reached through lazyForeignGet. SecondWhere
 * holds one shared QueryBuilder and its Where, and each filter method ANDs one more clause onto it
 * before builder() hands the builder to a caller. Lookups run inside a task built by
 * QueryTaskFactory, and SQL failures become a logged null result instead of an exception.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.Environment;
import co.prisator.marcopolo.MPApplication;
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
public class Second extends CommonDaoModel<Second, Integer> {
    private static final Logger Log = LoggerFactory.getLogger(Second.class);

    static final String COLUMN_ID = "_id";

    private static final String COLUMN_DELETED = "_deleted";
    private static final String COLUMN_SXID = "_sxid";
    private static final String COLUMN_PUBLISHER_ID = "_publisher_id";
    private static final String COLUMN_SUBSCRIPTION_ID = "_subscription_id";
    private static final String COLUMN_UPLOAD_BACKOFF_TIMING_ID = "_uploadBackoffTiming_id";
    private static final String COLUMN_IS_CARD = "_isCard";

    @DatabaseField(generatedId = true)
    private volatile int _id;

    @DatabaseField
    private volatile String _sxid;

    @DatabaseField
    private volatile long _addedUTC;

    @DatabaseField
    private volatile long _downloadUTC;

    /**
     * Only the publisher's id is stored in this column, so read the row through getPublisher()
     * rather than this field.
     */
    @DatabaseField(columnName = COLUMN_PUBLISHER_ID, foreign = true, foreignColumnName = "_id")
    @Deprecated
    private volatile User _publisher;

    @DatabaseField(columnName = COLUMN_SUBSCRIPTION_ID, foreign = true, foreignColumnName = "_id")
    @Deprecated
    private volatile SecondsSubscription _subscription;

    @DatabaseField(columnName = COLUMN_UPLOAD_BACKOFF_TIMING_ID, foreign = true, foreignColumnName = "_id")
    @Deprecated
    private volatile BackoffTiming _uploadBackoffTiming;

    @DatabaseField
    private volatile String _digest;

    @DatabaseField
    @Nullable
    private volatile String _cardText;

    @DatabaseField
    @Nullable
    private volatile String _demoVideoUrl;

    @DatabaseField
    @Nullable
    private volatile String _demoThumbUrl;

    @DatabaseField
    private volatile String _imageXID;

    @DatabaseField
    private volatile int _cardBackgroundOrdinal;

    @DatabaseField
    private volatile boolean _hydrated;

    @DatabaseField
    private volatile boolean _uploadNeeded;

    public boolean getUploadNeeded() {
        return _uploadNeeded;
    }

    @DatabaseField
    private volatile boolean _demoContent;

    @DatabaseField
    private volatile boolean _locallyAvailable;

    @DatabaseField
    private volatile boolean _deleted;

    @DatabaseField
    private volatile boolean _isCard;

    @DatabaseField
    @Nullable
    private volatile String _downloadStatus;

    @DatabaseField
    private volatile boolean _localThumbReady;

    @DatabaseField
    private volatile boolean _localGifReady;

    /**
     * ORMLite builds rows through this no-argument constructor, so it has to stay even though
     * nothing in the class calls it.
     */
    private Second() {
        // default constructor
    }

    //region Properties
    public User getPublisher() {
        return lazyForeignGet(COLUMN_PUBLISHER_ID, _publisher);
    }

    public boolean getDeleted() {
        return _deleted;
    }

    public long getAddedUTC() {
        return _addedUTC;
    }

    public boolean isCard() {
        return _isCard;
    }

    public boolean getDemoContent() {
        return _demoContent;
    }

    private String getDigest() {
        return _digest;
    }

    public String getSXID() {
        return _sxid;
    }

    /**
     * The URL is the base URL, the SXID and the publisher's XID, plus the digest only when one is
     * stored. For example, SXID "abc", XID "p1" and digest "d9" give
     * "<base>seconds/content/playable/abc?publisher=p1&digest=d9", and a null digest drops
     * "&digest=d9". The publisher must resolve to a non-null User or the XID lookup throws.
     */
    @NonNull
    public String getLegacyVideoUrl() {
        String digest = getDigest();
        User publisher = getPublisher();

        if (digest == null) {
            return String.format("%sseconds/content/playable/%s?publisher=%s", getBaseUrl(), getSXID(), publisher.getXID());
        } else {
            return String.format("%sseconds/content/playable/%s?publisher=%s&digest=%s", getBaseUrl(), getSXID(), publisher.getXID(), getDigest());
        }
    }

    /**
     * The base depends on the running environment's build flavor: PROD selects the production host
     * and every other flavor selects the dev host. The environment is asserted non-null first.
     */
    @NonNull
    private String getBaseUrl() {
        Environment env = MPApplication.getInstance().getEnvironment();
        PlatformUtils.AssertNonnull(env);
        return env.getBuildFlavor() == BuildFlavor.PROD ? "https://app.example/api/v4/" :
               "https://dev.app.example/api/v4/";
    }

    @Nullable
    public SecondsSubscription getSubscription() {
        return lazyForeignGet(COLUMN_SUBSCRIPTION_ID, _subscription);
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
        if (object instanceof Second) {
            Second other = (Second) object;
            return other.getSXID().equals(getSXID()) &&
                    other.getPublisher().getXID().equals(getPublisher().getXID());
        } else {
            return false;
        }
    }

    /**
     * Hashing only the SXID keeps the equals contract, since equal objects always share an SXID;
     * seconds that differ only by publisher land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return getSXID().hashCode();
    }
    //endregion

    //region Dao
    @NonNull
    public Integer getId() {
        return _id;
    }

    @Override
    public CommonDao<Second, Integer> getDao() {
        return CommonDaoManager.getInstance().getSecondDao();
    }
    //endregion

    //region Query
    @CheckResult
    public static TaskObservable<Second> queryBySxidAndPublisher(@NonNull String sxid,
                                                                 @NonNull User publisher) {
        return QueryTaskFactory.build(() -> {
            try {
                return new SecondWhere().includeOnlyWithSxid(sxid)
                        .includeOnlyWithPublisher(publisher)
                        .builder()
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get Second by SXID and publisher", e);
                return null;
            }
        }).submit();
    }

    /**
     * Delegates to the inherited two-argument runQuery using the Second DAO, so the prepared query
     * must have been built for this table.
     */
    public static TaskObservable<List<Second>> runQuery(PreparedQuery<Second> query) {
        return runQuery(query, CommonDaoManager.getInstance().getSecondDao());
    }
    //endregion

    //region Debugging
    @Override
    public String toString() {
        return _sxid;
    }
    //endregion

    //region SecondWhere
    public static class SecondWhere {
        private QueryBuilder<Second, Integer> _builder;
        private Where<Second, Integer> _where;

        public SecondWhere(QueryBuilder<Second, Integer> queryBuilder) {
            super();
            _builder = queryBuilder;
            _where = _builder.where();
            try {
                // This seed puts a first clause on the stack, so the first filter's and() has two
                // clauses to pop. It also drops rows with no SXID from every query.
                _where.isNotNull(COLUMN_SXID);
            } catch (SQLException e) {
                Log.error("Failed to create second where", e);
            }
        }

        public SecondWhere() {
            this(CommonDaoManager.getInstance().getSecondDao().queryBuilder());
        }

        public QueryBuilder<Second, Integer> builder() {
            return _builder;
        }

        /**
         * Builds a subquery over subscriptions joined on SecondsSubscription._id =
         * Second._subscription_id with this builder, so this builder's filters apply. It selects
         * only distinct subscription ids, which is the shape an IN (...) clause needs.
         */
        public QueryBuilder<SecondsSubscription, Integer> subscriptionBuilder()
                throws SQLException {
            QueryBuilder<SecondsSubscription, Integer> sub =
                    new SecondsSubscription.SecondsSubscriptionWhere().builder();
            sub.join(SecondsSubscription.COLUMN_ID, COLUMN_SUBSCRIPTION_ID, _builder);
            sub.selectColumns(SecondsSubscription.COLUMN_ID);
            sub.distinct();
            return sub;
        }

        public SecondWhere includeOnlyWithSxid(@NonNull String sxid) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_SXID, sxid));
            return this;
        }

        /**
         * Passing true adds no clause, so cards and non-cards both stay; only false filters cards
         * out.
         */
        public SecondWhere includeCards(boolean include) throws SQLException {
            if (!include) {
                _where.and(_where, _where.eq(COLUMN_IS_CARD, false));
            }
            return this;
        }

        public SecondWhere excludeDeleted() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_DELETED, false));
            return this;
        }

        public SecondWhere includeOnlyInSubscription() throws SQLException {
            _where.and(_where, _where.isNotNull(COLUMN_SUBSCRIPTION_ID));
            return this;
        }

        public SecondWhere includeOnlyWithPublisher(User publisher) throws SQLException {
            // Matches on the publisher's row id, not its XID.
            _where.and(_where, _where.eq(COLUMN_PUBLISHER_ID, publisher.getID()));
            return this;
        }
    }
    //endregion
}
