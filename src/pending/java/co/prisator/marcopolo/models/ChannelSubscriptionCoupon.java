/*
 * Stores one coupon row per channel subscription through ORMLite and exposes it through the
 * platform coupon interfaces. Reads go through getAttributes, which copies the current fields into
 * a new attributes object. Writes go through commit, which copies only the named fields and then
 * blocks on update(). The static factories wrap DAO work in submitted tasks: query filters by
 * subscription id through the nested ChannelSubscriptionCouponWhere, create inserts on a
 * high-priority queue, and queryOrCreate gives both to a QueryOrCreateTask. The nested Table class
 * waits on queryOrCreate to give callers a plain return value.
 */
package co.prisator.marcopolo.models;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ChannelSubscriptionCouponAttributes;
import co.prisator.hbmx.mp.ChannelSubscriptionCouponDurationType;
import co.prisator.hbmx.mp.ChannelSubscriptionCouponFields;
import co.prisator.hbmx.mp.ChannelSubscriptionCouponIntf;
import co.prisator.hbmx.mp.ChannelSubscriptionCouponTableIntf;
import co.prisator.hbmx.mp.ChannelSubscriptionIntf;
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
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ORMLite takes the column names from the field names when none are given, so each COLUMN_
 * constant below must match its field exactly, or the where clauses that use them will name a
 * missing column.
 */
@DatabaseTable(daoClass = CommonDao.class)
public class ChannelSubscriptionCoupon extends CommonDaoModel<ChannelSubscriptionCoupon,Integer> implements ChannelSubscriptionCouponIntf {
    public final static Logger Log = LoggerFactory.getLogger(ChannelSubscriptionCoupon.class);
    public final static String COLUMN_ID = "_id";
    public final static String COLUMN_DURATION = "_duration";
    public final static String COLUMN_DURATION_IN_MONTHS = "_duration_in_months";
    public final static String COLUMN_PERCENT_OFF = "_percent_off";
    public final static String COLUMN_CODE = "_code";
    public final static String COLUMN_NAME = "_name";
    public final static String COLUMN_IS_VALID = "_is_valid";
    public final static String COLUMN_START = "_start";
    public final static String COLUMN_END = "_end";
    public final static String COLUMN_CURRENCY = "_currency";
    public final static String COLUMN_CHANNEL_SUBSCRIPTION_ID = "_channel_subscription_id";

    /**
     * The database assigns this on insert, so it stays 0 until create() has run daoCreate;
     * equality, hashing and getObjectID all read it.
     */
    @DatabaseField(generatedId = true)
    public volatile int _id;

    @DatabaseField
    public volatile ChannelSubscriptionCouponDurationType _duration;

    @DatabaseField
    public volatile int _duration_in_months;

    @DatabaseField
    public volatile int _percent_off;

    @DatabaseField
    public volatile String _code;

    @DatabaseField
    public volatile String _name;

    @DatabaseField
    public volatile boolean _is_valid;

    @DatabaseField
    public volatile long _start;

    @DatabaseField
    public volatile long _end;

    @DatabaseField
    public volatile String _currency;

    @DatabaseField
    public volatile int _channel_subscription_id;

    /**
     * Persisted like the other columns, so a row read back carries the flag it was saved with; the
     * no-arg constructor's false lasts only until ORMLite fills the fields.
     */
    @DatabaseField
    public volatile boolean _hydrated;


    /**
     * Only the subscription id is linked here; the coupon terms keep Java defaults (0, null,
     * false, a null duration) until commit sets them.
     */
    public ChannelSubscriptionCoupon(ChannelSubscription channelSubscription) {
        _channel_subscription_id = channelSubscription.getID();
        _hydrated = true; // this is populated on creation

    }

    public ChannelSubscriptionCoupon(){
        // Needed by ORMLite
    }

    public int getID() {
        return _id;
    }

    public ChannelSubscriptionCouponDurationType getDuration() {
        return _duration;
    }

    public int getDurationInMonths() {
        return _duration_in_months;
    }

    public int getPercentOff() {
        return _percent_off;
    }

    public String getCode() {
        return _code;
    }

    public String getName() {
        return _name;
    }

    public String getCurrency() {
        return _currency;
    }

    public boolean isValid() {
        return _is_valid;
    }

    public long getStartSec() {
        return _start;
    }

    public long getEndSec() {
        return _end;
    }

    public int getChannelSubscriptionId() {
        return _channel_subscription_id;
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean isHydrated) {
        _hydrated = isHydrated;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the database id alone, matching hashCode: two instances of the same row are
        // equal whatever their other fields hold, and two unsaved coupons (both id 0) also compare
        // equal.
        return (o instanceof ChannelSubscriptionCoupon && ((ChannelSubscriptionCoupon) o).getID() == getID());
    }

    @Override
    public int hashCode() {
        return getID();
    }

    @Override
    public Dao<ChannelSubscriptionCoupon, Integer> getDao() {
        return CommonDaoManager.getInstance().getChannelSubscriptionCouponDao();
    }

    @Override
    public ChannelSubscriptionCouponAttributes getAttributes() {
        // Returns a new object on each call, with arguments in constructor order (start, end,
        // duration, months, percent off, code, name, validity, currency); the subscription id and
        // hydrated flag are left out.
        return new ChannelSubscriptionCouponAttributes(
                getStartSec(),
                getEndSec(),
                getDuration(),
                getDurationInMonths(),
                getPercentOff(),
                getCode(),
                getName(),
                isValid(),
                getCurrency()
        );
    }

    /**
     * Copies only the fields named in the set, so with {NAME, CODE} the other seven columns keep
     * their values. After the loop the whole row is written and the caller blocks on await; an
     * empty set still does that write.
     */
    @Override
    public void commit(ChannelSubscriptionCouponAttributes attributes,
            HashSet<ChannelSubscriptionCouponFields> fields) {
        for(ChannelSubscriptionCouponFields field : fields) {
            switch (field) {
                case DURATION:
                    _duration = attributes.getDuration();
                    break;

                case DURATION_IN_MONTHS:
                    _duration_in_months = attributes.getDurationInMonths();
                    break;

                case PERCENT_OFF:
                    _percent_off = attributes.getPercentOff();
                    break;

                case CODE:
                    _code = attributes.getCode();
                    break;

                case NAME:
                    _name = attributes.getName();
                    break;

                case IS_VALID:
                    _is_valid = attributes.getIsValid();
                    break;

                case START:
                    _start = attributes.getStart();
                    break;

                case END:
                    _end = attributes.getEnd();
                    break;

                case CURRENCY:
                    _currency = attributes.getCurrency();
                    break;

                // Any ChannelSubscriptionCouponFields constant without a case above lands here, so
                // a new enum constant also needs a case in this switch.
                default:
                    PlatformUtils.Assert(false,"Unhandled field in ChannelSubscriptionCoupon.java::commit: " + field);
                    break;
            }
        }
        update().await();
    }

    @Override
    public void deleteObject() {
        // The row is never removed here; the call only raises the platform assertion.
        PlatformUtils.Assert(false, "ChannelSubscriptionCoupon delete not supported");
    }

    @Override
    public String getObjectID() {
        // For example id 42 gives "42"; a coupon that has not been inserted gives "0".
        return Integer.toString(getID());
    }

    /**
     * The given instance is returned after daoCreate, now carrying its generated id. A SQL failure
     * is rethrown inside the task, wrapped in RuntimeException.
     */
    public static TaskObservable<ChannelSubscriptionCoupon> create(final ChannelSubscriptionCoupon channelSubscriptionCoupon) {
        return new PriorityQueueTask<ChannelSubscriptionCoupon>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public ChannelSubscriptionCoupon access(){
                try {
                    channelSubscriptionCoupon.daoCreate();
                    return channelSubscriptionCoupon;
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }.submit();
    }

    /**
     * Assumes at most one coupon per subscription: the first match is returned. Null when there is
     * none; a failed query surfaces as an unchecked exception.
     */
    public static TaskObservable<ChannelSubscriptionCoupon> query(final ChannelSubscription channelSubscription) {
        return new Task<ChannelSubscriptionCoupon>(){
            @Override
            public ChannelSubscriptionCoupon access(){
                ChannelSubscriptionCoupon channelSubscriptionCoupon = null;
                try {
                    // The builder yields WHERE _id IS NOT NULL AND _channel_subscription_id = id.
                    // queryForFirst returns the first matching row, or null when none match.
                    channelSubscriptionCoupon = new ChannelSubscriptionCouponWhere()
                        .includeOnlyWithChannelSubscription(channelSubscription)
                        .builder()
                        .queryForFirst()
                    ;

                } catch (SQLException e) {
                    Log.error("Failed to get channel subscription coupon", e);
                    throw new RuntimeException(e);
                }

                return channelSubscriptionCoupon;
            }
        }.submit();
    }

    /**
     * The query step looks up the coupon for this subscription, and the create step inserts a new
     * blank coupon bound to it. Each step blocks on get() of its own inner task.
     */
    public static TaskObservable<ChannelSubscriptionCoupon> queryOrCreate(final ChannelSubscription channelSubscription) {
        return new QueryOrCreateTask<ChannelSubscriptionCoupon>(){
            @Override
            public ChannelSubscriptionCoupon query() {
                return ChannelSubscriptionCoupon.query(channelSubscription).get();
            }

            @Override
            public ChannelSubscriptionCoupon create() {
                return ChannelSubscriptionCoupon.create(new ChannelSubscriptionCoupon(channelSubscription)).get();
            }
        }.submit();
    }

    /**
     * The cast means any ChannelSubscriptionIntf that is not a ChannelSubscription fails with
     * ClassCastException before any query runs.
     */
    public static class Table implements ChannelSubscriptionCouponTableIntf {
        @Override
        public ChannelSubscriptionCouponIntf queryOrCreateByChannelSubscription(ChannelSubscriptionIntf channelSubscription) {
            return ChannelSubscriptionCoupon.queryOrCreate((ChannelSubscription)channelSubscription).get();
        }
    }

    /**
     * Builds its conditions on a single ORMLite Where that belongs to the QueryBuilder; each
     * include method ANDs a clause onto the conditions so far, and builder() hands back the
     * QueryBuilder to run them.
     */
    public static class ChannelSubscriptionCouponWhere {
        public QueryBuilder<ChannelSubscriptionCoupon, Integer> _builder;
        public Where<ChannelSubscriptionCoupon, Integer> _where;

        public ChannelSubscriptionCouponWhere(QueryBuilder<ChannelSubscriptionCoupon, Integer> builder) {
            _builder = builder;
            _where = _builder.where();
            try {
                // Seeds the Where with a clause that every row with a generated id meets, so later
                // include calls always have an earlier clause to AND with. A failure here is only
                // logged, and construction goes on.
                _where.isNotNull(COLUMN_ID);
            } catch (SQLException e) {
                Log.error("Failed to create channel subscription where", e);
            }
        }

        public ChannelSubscriptionCouponWhere() {
            this(
                    CommonDaoManager.getInstance()
                    .getChannelSubscriptionCouponDao()
                    .queryBuilder()
            );
        }

        public QueryBuilder<ChannelSubscriptionCoupon, Integer> builder() {
            return _builder;
        }

        public ChannelSubscriptionCouponWhere includeOnlyWithChannelSubscription(ChannelSubscription subscription) throws SQLException {
            return includeOnlyWithChannelSubscription(subscription.getID());
        }

        public ChannelSubscriptionCouponWhere includeOnlyWithChannelSubscription(int subscriptionID) throws SQLException {
            Where<ChannelSubscriptionCoupon,Integer> where = _where;
            // ORMLite's and() joins the two latest clauses on this Where: the conditions so far
            // and the new equality that eq() just added. Both arguments are this same Where
            // object.
            _where = _where.and(where, _where.eq(ChannelSubscriptionCoupon.COLUMN_CHANNEL_SUBSCRIPTION_ID, subscriptionID));
            return this;
        }
    }
}
