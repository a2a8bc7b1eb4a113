/*
 * Stores an API request that may need to be sent again, with its body, category, optional file
 * path and service type, as an ORMLite row linked to a BackoffTiming row. New calls are created on
 * a HIGH priority queue task that first creates their BackoffTiming and then inserts the call, and
 * deleteObject removes both in one task. Queries find calls whose retry time has come, through a
 * join on BackoffTiming, or calls matching a request and service type. The nested Table exposes
 * creation and these queries synchronously by blocking on the returned observables.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.BackoffTimingIntf;
import co.prisator.hbmx.mp.MicroserviceType;
import co.prisator.hbmx.mp.RetryableApiCallAttributes;
import co.prisator.hbmx.mp.RetryableApiCallFields;
import co.prisator.hbmx.mp.RetryableApiCallIntf;
import co.prisator.hbmx.mp.RetryableApiCallTableIntf;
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
public class RetryableApiCall extends CommonDaoModel<RetryableApiCall, Integer> implements RetryableApiCallIntf {
    private static final Logger Log = LoggerFactory.getLogger(RetryableApiCall.class);

    /**
     * These must match the field names, which ORMLite uses as column names by default;
     * COLUMN_BACKOFF_TIMING_ID must also match the columnName given on the foreign field below.
     */
    static final String COLUMN_ID = "_id";
    static final String COLUMN_REQUEST = "_request";
    static final String COLUMN_MICROSERVICE_TYPE = "_microserviceType";
    static final String COLUMN_BACKOFF_TIMING_ID = "_backoffTiming_id";

    /**
     * A field name, not a column name: the BackoffTiming join builder uses it to follow the
     * foreign link.
     */
    static final String RELATIONSHIP_BACKOFF_TIMING = "_backoffTiming";

    /**
     * Assigned by the database on insert, so it stays 0 until daoCreate runs.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField
    private volatile String _request;

    @DatabaseField
    private volatile String _body;

    @DatabaseField
    private volatile String _category;

    @DatabaseField
    private volatile String _filePath;

    @DatabaseField
    private volatile MicroserviceType _microserviceType;

    /**
     * Foreign link to a BackoffTiming row by its _id. With ORMLite's default settings only the id
     * is filled in when this row loads, so getBackoffTiming goes through lazyForeignGet to reach
     * the referenced object.
     */
    @DatabaseField(columnName = COLUMN_BACKOFF_TIMING_ID, foreign = true, foreignColumnName = "_id")
    @Deprecated
    private volatile BackoffTiming _backoffTiming;

    //
    // DatabaseModel
    //

    @Override
    public boolean isHydrated() { return _hydrated; }
    @Override
    public void setHydrated(boolean hydrated) {
        _hydrated = hydrated;
    }
    /**
     * Stored with the row; the non-default constructor sets it true before the insert.
     */
    @DatabaseField
    private volatile boolean _hydrated;

    //
    // Construction: Modeled
    //

    private RetryableApiCall() {}

    /**
     * The constructor used for new calls leaves _backoffTiming null, and create fills it before
     * inserting.
     */
    private RetryableApiCall(String request, String body, String category, String filePath, MicroserviceType microserviceType) {
        _request = request;
        _body = body;
        _category = category;
        _filePath = filePath;
        _microserviceType = microserviceType;
        _hydrated = true;
    }

    /**
     * The BackoffTiming is created and awaited before daoCreate, so the foreign id column is set
     * in the same insert. A SQLException is rethrown unchecked.
     */
    private static TaskObservable<RetryableApiCall> create(final RetryableApiCall apiCall) {
        return new PriorityQueueTask<RetryableApiCall>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public RetryableApiCall access() {
                try {
                    apiCall.setBackoffTiming(BackoffTiming.create().get());
                    apiCall.daoCreate();
                    return apiCall;
                }
                catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }.submit();
    }

    private static TaskObservable<RetryableApiCall> create(String request, String body, String category, String filePath, MicroserviceType microserviceType) {
        RetryableApiCall apiCall = new RetryableApiCall(request, body, category, filePath, microserviceType);

        return create(apiCall);
    }

    //
    // Other fields
    //

    private void setBackoffTiming(final BackoffTiming backoffTiming) {
        _backoffTiming = backoffTiming;
    }

    //
    // Database
    //

    @SuppressWarnings("unchecked")
    @Override
    public CommonDao<RetryableApiCall, Integer> getDao() {
        return CommonDaoManager.getInstance().getRetryableApiCallDao();
    }

    @Override
    @NonNull
    public RetryableApiCallAttributes getAttributes() {
        // A null _category is reported as "API call", so the attributes always carry a category;
        // the stored field stays null until commit sets one.
        return new RetryableApiCallAttributes(_request, _body, _category != null ? _category : "API call", _filePath, _microserviceType);
    }

    /**
     * Only REQUEST, BODY and CATEGORY are copied, so the file path, service type and backoff
     * timing cannot be changed here. After copying, the row is written once and the caller waits
     * for the write.
     */
    @Override
    public void commit(@NonNull RetryableApiCallAttributes attributes, @NonNull HashSet<RetryableApiCallFields> fields) {
        for (final RetryableApiCallFields field : fields) {
            switch (field) {
            case REQUEST:
                _request = attributes.getRequest();
                break;
            case BODY:
                _body = attributes.getBody();
                break;
            case CATEGORY:
                _category = attributes.getCategory();
                break;
            // A field without a case is reported through PlatformUtils.AssertionFailure and
            // skipped.
            default:
                PlatformUtils.AssertionFailure("Unhandled field in RetryableApiCall.java::commit: " + field);
                break;
            }
        }

        update().await();
    }

    //
    // Properties
    //

    @Nullable
    public BackoffTiming getBackoffTiming() {
        // Passes the column name and the stored reference so lazyForeignGet can resolve the
        // BackoffTiming row; the result may be null.
        return lazyForeignGet(COLUMN_BACKOFF_TIMING_ID, _backoffTiming);
    }

    @Nullable
    @Override
    public BackoffTimingIntf getBackoffTimingIntf() {
        return getBackoffTiming();
    }

    //
    // Delete
    //

    @Override
    public void deleteObject() {
        // The BackoffTiming row is deleted before the call's own row, inside one queued task, and
        // await() blocks until both are done. A call with no linked timing skips the first delete.
        new PriorityQueueTask<Void>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Void access() {
                BackoffTiming backoffTiming = getBackoffTiming();
                if (backoffTiming != null) {
                    backoffTiming.daoDelete();
                }
                daoDelete();

                return null;
            }
        }.submit().await();
    }

    //
    // queryAllByMinRetryTime
    //

    private static TaskObservable<List<RetryableApiCall>> queryAllByMinRetryTime(final long currentTime) {
        // Builds a subquery of call ids from the join with BackoffTiming, limited to retry times
        // not after currentTime, and selects every call whose id is in that subquery. For
        // currentTime 1000, a call with retry time 900 is returned and one with 1100 is not. On
        // SQLException it logs and yields an empty list.
        return Task.submit(() -> {
            try {
                Dao<RetryableApiCall, Integer> dao = CommonDaoManager.getInstance().getRetryableApiCallDao();

                // Ids of calls whose retry time is not after currentTime, ordered by retry time
                QueryBuilder<?, ?> qbBackoffTiming = new BackoffTiming.JoinBuilder<>(dao, RELATIONSHIP_BACKOFF_TIMING)
                    .excludeRetryTimesAfter(currentTime)
                    .sortByRetryTime()
                    .builder()
                    .selectColumns(COLUMN_ID);

                // The outer query reads whole RetryableApiCall rows, because the subquery selects
                // only the _id column for the IN clause.
                QueryBuilder<RetryableApiCall, Integer> qb = dao.queryBuilder();
                Where<RetryableApiCall, Integer> where = qb.where();
                where.in(COLUMN_ID, qbBackoffTiming);
                return qb.query();
            }
            catch (SQLException e) {
                Log.error("Failed to get retryable API calls", e);
                return Collections.emptyList();
            }
        });
    }

    private static TaskObservable<List<RetryableApiCall>> queryAllForRequest(final String request, final MicroserviceType microserviceType) {
        // Matches on both the exact request string and the service type, so a call with the same
        // request but another service type is not returned. Errors yield an empty list.
        return Task.submit(() -> {
            try {
                Dao<RetryableApiCall, Integer> dao = CommonDaoManager.getInstance().getRetryableApiCallDao();

                QueryBuilder<RetryableApiCall, Integer> qb = dao.queryBuilder();
                Where<RetryableApiCall, Integer> where = qb.where();
                where.and(where.eq(COLUMN_REQUEST, request), where.eq(COLUMN_MICROSERVICE_TYPE, microserviceType));
                return qb.query();
            }
            catch (SQLException e) {
                Log.error("Failed to get retryable API calls", e);
                return Collections.emptyList();
            }
        });
    }

    /**
     * Statically backed interface implementation supporting platform-level queries and creation
     * of {@link RetryableApiCall} rows.
     */
    public static class Table implements RetryableApiCallTableIntf {
        /**
         * Each method blocks on get(), so the insert or query completes on the calling thread's
         * wait.
         */
        @Nullable
        @Override
        public RetryableApiCallIntf create(@NonNull final String request, @NonNull final String body, @NonNull final String currentCallCategoryName, @Nullable final String attachFilePath, @NonNull final MicroserviceType microserviceType) {
            // Returns the stored call with its BackoffTiming already created and linked.
            return RetryableApiCall.create(request, body, currentCallCategoryName, attachFilePath, microserviceType).get();
        }

        @NonNull
        @Override
        public ArrayList<RetryableApiCallIntf> queryAllByMinRetryTime(long minRetryTimeMillis) {
            // Copied into an ArrayList, as the interface requires, which also turns the immutable
            // empty list from a failed query into a mutable one.
            return new ArrayList<>(RetryableApiCall.queryAllByMinRetryTime(minRetryTimeMillis).get());
        }

        @NonNull
        @Override
        public ArrayList<RetryableApiCallIntf> queryAllForRequest(@NonNull final String request, @NonNull final MicroserviceType microserviceType) {
            return new ArrayList<>(RetryableApiCall.queryAllForRequest(request, microserviceType).get());
        }
    }
}
