/*
 * Stores channels in an ORMLite table keyed by a string id and exposes them through ChannelIntf
 * and ChannelTableIntf. Writes go through tasks: create inserts a row on a high-priority queue
 * task, and commit copies dirty attributes into the fields and then waits on update(). Reads build
 * queries with ChannelWhere, which starts every condition with a non-null id and lets callers add
 * leader or id filters. They run as tasks that return a TaskObservable. The nested Table blocks on
 * those tasks with get() to give synchronous answers, and queryOrCreateByChannelId pairs the id
 * lookup with inserting a new channel for that id.
 */
package co.prisator.marcopolo.models;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ChannelAttributes;
import co.prisator.hbmx.mp.ChannelFields;
import co.prisator.hbmx.mp.ChannelIntf;
import co.prisator.hbmx.mp.ChannelMembershipType;
import co.prisator.hbmx.mp.ChannelStatusType;
import co.prisator.hbmx.mp.ChannelTableIntf;
import co.prisator.hbmx.mp.UserIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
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
public class Channel extends CommonDaoModel<Channel, String> implements ChannelIntf {

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_NAME = "_name";

    public static final String COLUMN_STATUS = "_status";

    public static final String COLUMN_MEMBERSHIP_TYPE = "_membershipType";

    public static final String COLUMN_URL = "_url";

    public static final String COLUMN_LEADER_ID = "_leader_id";

    public static final Logger Log = LoggerFactory.getLogger(Channel.class);

    /**
     * The primary key; equals and hashCode depend on it alone.
     */
    @DatabaseField(id = true)
    public String _id;

    /**
     * These fields are volatile, so a value written by commit on one thread is visible to readers
     * on another.
     */
    @DatabaseField
    public volatile String _name;

    @DatabaseField
    public volatile ChannelStatusType _status;

    @DatabaseField
    public volatile ChannelMembershipType _membershipType;

    @DatabaseField
    public volatile String _url;

    @DatabaseField
    public volatile String _leader_id;

    @DatabaseField
    public volatile String _slug;

    /**
     * Persisted with the row. The id constructor sets it to true, while the no-argument
     * constructor leaves it false until ORMLite loads the stored value.
     */
    @DatabaseField
    public volatile boolean _hydrated;

    public Channel() {
        // Empty constructor for ORMLite.
    }

    /**
     * Used when a channel is created from an id alone; every other column stays null.
     */
    public Channel(String channelId) {
        _id = channelId;
        _hydrated = true;
    }

    public String getID() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public ChannelStatusType getStatus() {
        return _status;
    }

    public ChannelMembershipType getMembershipType() {
        return _membershipType;
    }

    public String getUrl() {
        return _url;
    }

    public String getLeaderXID() {
        return _leader_id;
    }

    public String getSlug() {
        return _slug;
    }

    /**
     * The leader id is changed only here or by setLeaderIntf, because commit has no case for it.
     */
    public void setLeaderXID(String leaderXID) {
        _leader_id = leaderXID;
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
     * Two channels are equal when their ids are equal, whatever their other fields hold; any
     * object that is not a Channel is unequal.
     */
    @Override
    public boolean equals(Object o) {
        // Compare by ID, if possible.
        if (o instanceof Channel) {
            return ((Channel) o).getID().equals(getID());
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and any other id uses its own hash.
        return getID() == null ? 0 : getID().hashCode();
    }

    @Override
    public Dao<Channel, String> getDao() {
        return CommonDaoManager.getInstance().getChannelDao();
    }

    /**
     * Returns a new snapshot of the fields; the leader id is not included.
     */
    @Override
    public ChannelAttributes getAttributes() {
        return new ChannelAttributes(getID(),
                                     getName(),
                                     getStatus(),
                                     getUrl(),
                                     getMembershipType(),
                                     getSlug());
    }

    @Override
    public void commit(ChannelAttributes sourceAttributes, HashSet<ChannelFields> dirtyFields) {
        // Copies only the fields listed in dirtyFields from sourceAttributes; a set holding NAME
        // and URL, for example, changes just _name and _url. A field with no case here reaches the
        // failing assertion.
        for (ChannelFields dirty : dirtyFields) {
            switch (dirty) {
                case ID:
                    _id = sourceAttributes.getId();
                    break;
                case NAME:
                    _name = sourceAttributes.getName();
                    break;
                case STATUS:
                    _status = sourceAttributes.getStatus();
                    break;
                case MEMBERSHIP_TYPE:
                    _membershipType = sourceAttributes.getMembershipType();
                    break;
                case URL:
                    _url = sourceAttributes.getUrl();
                    break;
                case SLUG:
                    _slug = sourceAttributes.getSlug();
                    break;
                default:
                    PlatformUtils.Assert(false, "Unhandled field in Channel.java::commit: " + dirty);
                    break;
            }
        }

        // Calls update() and waits on its task, so commit returns only after that task finishes.
        update().await();
    }

    @Override
    public void setLeaderIntf(UserIntf leader) {
        // leader must be a User; any other UserIntf implementation fails the cast.
        _leader_id = ((User) leader).getXID();
    }

    @Override
    public void deleteObject() {
        // Deletion is refused through a failing assertion, and no row is removed.
        PlatformUtils.Assert(false, "Channel delete not supported");
    }

    public static TaskObservable<Channel> create(final Channel channel) {
        // Inserts on a high-priority queue task. An SQLException is rethrown as a RuntimeException
        // instead of being logged, unlike the query methods below.
        return new PriorityQueueTask<Channel>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Channel access() {
                try {
                    channel.daoCreate();
                    return channel;
                }
                catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }.submit();
    }

    public static class ChannelWhere {

        public Where<Channel, String> _where;
        public QueryBuilder<Channel, String> _builder;

        /**
         * Every query starts with _id IS NOT NULL, which gives the include methods an existing
         * clause to AND with. If that call fails, the error is logged and the object is still
         * built.
         */
        public ChannelWhere(QueryBuilder<Channel, String> builder) {
            _builder = builder;

            _where = _builder.where();

            try {
                _where.isNotNull(COLUMN_ID);
            }
            catch (SQLException e) {
                Log.error("Failed to create channel where", e);
            }
        }

        /**
         * Starts from a fresh query builder on the channel DAO.
         */
        public ChannelWhere() {
            this(CommonDaoManager.getInstance().getChannelDao().queryBuilder());
        }

        public QueryBuilder<Channel, String> builder() {
            return _builder;
        }

        /**
         * Returns a query for the distinct ids of conversations whose _channel_id joins to the _id
         * of the channels matched by this builder.
         */
        public QueryBuilder<Conversation, Integer> conversationsBuilder() throws SQLException {
            QueryBuilder<Conversation, Integer> queryBuilder = new Conversation.ConversationWhere().builder();
            queryBuilder.join("_channel_id", COLUMN_ID, _builder);
            queryBuilder.selectColumns("_id");
            queryBuilder.distinct();
            return queryBuilder;
        }

        public ChannelWhere includeOnlyCurrentUserLeader() throws SQLException {
            // Combines the conditions already on this Where with the new comparison using AND, so
            // chained include calls narrow the result step by step.
            _where.and(_where,
                       _where.eq(COLUMN_LEADER_ID, User.currentUserXID()));
            return this;
        }

        public ChannelWhere includeOnlyCurrentUserSubscriber() throws SQLException {
            // Keeps channels whose leader is not the current user; under SQL comparison rules, a
            // row with a NULL leader id matches neither this filter nor the leader filter.
            _where.and(_where,
                       _where.ne(COLUMN_LEADER_ID, User.currentUserXID()));
            return this;
        }

        /**
         * Narrows the result to the channel with the given id, on top of any earlier filters.
         */
        public ChannelWhere includeOnlyInChannel(String channelId) throws SQLException {
            _where.and(_where,
                       _where.eq(COLUMN_ID, channelId));
            return this;
        }
    }

    /**
     * On SQLException the error is logged and the task yields an empty list, so a failure looks
     * the same as having no rows.
     */
    public static TaskObservable<List<Channel>> queryAll() {
        return new Task<List<Channel>>() {
            @Override
            public List<Channel> access() {
                try {
                    return new ChannelWhere().builder()
                                             .query();
                }
                catch (SQLException e) {
                    Log.error("Failed to get all channels", e);
                    return Collections.emptyList();
                }
            }
        }.submit();
    }

    /**
     * If preparing fails, the error is logged and null is returned.
     */
    public static PreparedQuery<Channel> getAllPreparedQuery() {
        PreparedQuery<Channel> prepare = null;
        try {
            prepare = new ChannelWhere().builder()
                                        .prepare();
        }
        catch (SQLException e) {
            Log.error("Unable to getAllPreparedQuery", e);
        }
        return prepare;
    }

    /**
     * The same as queryAll but limited to channels led by the current user; failures also yield an
     * empty list.
     */
    public static TaskObservable<List<Channel>> queryAllLeaderChannels() {
        return new Task<List<Channel>>() {
            @Override
            public List<Channel> access() {
                try {
                    return new ChannelWhere().includeOnlyCurrentUserLeader()
                                             .builder()
                                             .query();
                }
                catch (SQLException e) {
                    Log.error("Failed to get all channels", e);
                    return Collections.emptyList();
                }
            }
        }.submit();
    }

    public static TaskObservable<List<Channel>> queryAllSubscriberChannels() {
        return new Task<List<Channel>>() {
            @Override
            public List<Channel> access() {
                try {
                    return new ChannelWhere().includeOnlyCurrentUserSubscriber()
                                             .builder()
                                             .query();
                }
                catch (SQLException e) {
                    Log.error("Failed to get all channels", e);
                    return Collections.emptyList();
                }
            }
        }.submit();
    }

    /**
     * Yields the first row with this id, or null when there is no such row or the query fails.
     */
    public static TaskObservable<Channel> queryByChannelId(final String channelId) {
        return new Task<Channel>() {
            @Override
            public Channel access() {
                try {
                    QueryBuilder<Channel, String> queryBuilder = CommonDaoManager.getInstance()
                                                                                 .getChannelDao()
                                                                                 .queryBuilder();
                    Where<Channel, String> where = queryBuilder.where();
                    where.eq(COLUMN_ID, channelId);
                    return queryBuilder.queryForFirst();
                }
                catch (SQLException e) {
                    Log.error("Failed to get retryable API calls", e);
                    return null;
                }

            }
        }.submit();
    }

    /**
     * Gives QueryOrCreateTask a lookup by id and an insert of a new Channel for that id; each step
     * blocks on its inner task with get().
     */
    public static TaskObservable<Channel> queryOrCreateByChannelId(final String channelId) {
        return new QueryOrCreateTask<Channel>() {
            @Override
            public Channel query() {
                return Channel.queryByChannelId(channelId).get();
            }

            @Override
            public Channel create() {
                return Channel.create(new Channel(channelId)).get();
            }
        }.submit();
    }

    /**
     * Synchronous adapter for ChannelTableIntf: each method submits the matching task and blocks
     * on get() until it finishes.
     */
    public static class Table implements ChannelTableIntf {

        @Override
        public ChannelIntf queryByChannelId(String channelId) {
            return Channel.queryByChannelId(channelId).get();
        }

        @Override
        public ChannelIntf queryOrCreateByChannelId(String channelId) {
            return Channel.queryOrCreateByChannelId(channelId).get();
        }

        @Override
        public ArrayList<ChannelIntf> queryAll() {
            // Copies the result into a new ArrayList because the interface returns
            // ArrayList<ChannelIntf>.
            return new ArrayList<>(Channel.queryAll().get());
        }
    }
}
