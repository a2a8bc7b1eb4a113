/*
 * Stores a support request as an ORMLite row, together with its backoff timing and an optional
 * link to a message or a second, and exposes it through SupportRequestIntf. Each of the three
 * creation paths builds a hydrated instance, attaches a freshly created BackoffTiming and inserts
 * the row on a high-priority queue task. The nested Table class is the entry point other code
 * uses, and it blocks on every task it starts. Reads of foreign objects go through lazyForeignGet.
 * Retry selection filters and orders requests by the retry time stored in their backoff timing.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.BackoffTimingIntf;
import co.prisator.hbmx.mp.MessageIntf;
import co.prisator.hbmx.mp.SupportRequestAttributes;
import co.prisator.hbmx.mp.SupportRequestFields;
import co.prisator.hbmx.mp.SupportRequestIntf;
import co.prisator.hbmx.mp.SupportRequestScenario;
import co.prisator.hbmx.mp.SupportRequestSecondData;
import co.prisator.hbmx.mp.SupportRequestTableIntf;
import co.prisator.hbmx.mp.SupportRequestTranscriptData;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rows are read and written through CommonDao, which getDao obtains from CommonDaoManager; the
 * three foreign references all point at the "_id" column of their target tables.
 */
@SuppressWarnings("deprecation")
@DatabaseTable(daoClass = CommonDao.class)
public class SupportRequest
        extends CommonDaoModel<SupportRequest, Integer>
        implements SupportRequestIntf
{
    private static final Logger Log = LoggerFactory.getLogger(SupportRequest.class);

    /**
     * The database assigns _id during daoCreate. The same "_id" name is the foreign target column
     * for the references below and the only column selected in the retry-time subquery.
     */
    static final String COLUMN_ID = "_id";
    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * The relationship name is the field name, so BackoffTiming.JoinBuilder can join on it; the
     * stored column becomes "_backoffTiming_id".
     */
    static final String RELATIONSHIP_BACKOFF_TIMING = "_backoffTiming";
    static final String COLUMN_BACKOFF_TIMING_ID = RELATIONSHIP_BACKOFF_TIMING + "_id";
    /**
     * Every object inserted by create gets its own BackoffTiming row, and deleteObject removes
     * that row before removing the request.
     */
    @DatabaseField(columnName = COLUMN_BACKOFF_TIMING_ID, foreign = true, foreignColumnName = COLUMN_ID)
    @Deprecated
    private volatile BackoffTiming _backoffTiming;

    @DatabaseField
    private volatile String _emailAddress;

    @DatabaseField
    private volatile String _requestBody;

    @DatabaseField
    private volatile String _activeTestDrive;

    @DatabaseField
    private volatile SupportRequestScenario _scenario;

    @DatabaseField
    private volatile boolean _hydrated;

    /**
     * A Boolean rather than a boolean, so null can record that no transcript data was supplied;
     * getTranscriptData depends on that third state.
     */
    @DatabaseField
    @Nullable
    private volatile Boolean _fullTranscriptAvailable;
    @DatabaseField
    @Nullable
    private volatile Boolean _summaryAvailable;

    static final String COLUMN_MESSAGE_ID = "_message_id";
    @DatabaseField(columnName = COLUMN_MESSAGE_ID, foreign = true, foreignColumnName = COLUMN_ID)
    @Deprecated
    private volatile Message _message;

    static final String COLUMN_SECOND_ID = "_second_id";
    @DatabaseField(columnName = COLUMN_SECOND_ID, foreign = true, foreignColumnName = COLUMN_ID)
    @Deprecated
    private volatile Second _second;

    /**
     * ORMLite needs a no-argument constructor to build instances from query rows; field values
     * then come from the stored columns.
     */
    private SupportRequest() {}

    /**
     * Scenario-only request with no message or second; both transcript flags stay null, so
     * getTranscriptData returns null.
     */
    private SupportRequest(String emailAddress, String requestBody, String activeTestDrive, SupportRequestScenario scenario) {
        _emailAddress = emailAddress;
        _requestBody = requestBody;
        _activeTestDrive = activeTestDrive;
        _scenario = scenario;
        _hydrated = true;
    }

    /**
     * The scenario is always LOGGED_IN here. A null transcriptData leaves both flags null;
     * otherwise both flags are copied from it.
     */
    private SupportRequest(String emailAddress, String requestBody, String activeTestDrive, Message message, @Nullable SupportRequestTranscriptData transcriptData) {
        _emailAddress = emailAddress;
        _requestBody = requestBody;
        _activeTestDrive = activeTestDrive;
        _message = message;
        _scenario = SupportRequestScenario.LOGGED_IN;
        _fullTranscriptAvailable = transcriptData != null ? transcriptData.getFullTranscriptAvailable() : null;
        _summaryAvailable = transcriptData != null ? transcriptData.getSummaryAvailable() : null;
        _hydrated = true;
    }

    /**
     * Blocks on two lookups: the publisher is resolved first because the second is looked up by
     * its sxid together with that publisher.
     */
    private SupportRequest(String emailAddress, String requestBody, String activeTestDrive, @NonNull SupportRequestSecondData secondData) {
        _emailAddress = emailAddress;
        _requestBody = requestBody;
        _activeTestDrive = activeTestDrive;
        User publisher = User.queryByXid(secondData.getPublisherXid()).get();
        _second = Second.queryBySxidAndPublisher(secondData.getSecondSxid(), publisher).get();
        _scenario = SupportRequestScenario.LOGGED_IN;
        _hydrated = true;
    }

    private static TaskObservable<SupportRequest> create(
            String emailAddress,
            String requestBody,
            String activeTestDrive,
            SupportRequestScenario scenario)
    {
        return create(new SupportRequest(emailAddress, requestBody, activeTestDrive, scenario));
    }

    private static TaskObservable<SupportRequest> create(
            String emailAddress,
            String requestBody,
            String activeTestDrive,
            Message message,
            @Nullable SupportRequestTranscriptData transcriptData)
    {
        return create(new SupportRequest(emailAddress, requestBody, activeTestDrive, message, transcriptData));
    }

    private static TaskObservable<SupportRequest> create(
            String emailAddress,
            String requestBody,
            String activeTestDrive,
            @NonNull SupportRequestSecondData secondData)
    {
        return create(new SupportRequest(emailAddress, requestBody, activeTestDrive, secondData));
    }

    /**
     * Shared insert path for the three create overloads. The backoff timing is created and
     * attached before daoCreate, so its id is written in the same insert. A SQLException is
     * rethrown unchecked from inside the task.
     */
    private static TaskObservable<SupportRequest> create(SupportRequest request)
    {
        return new PriorityQueueTask<SupportRequest>(PriorityQueueTask.Priority.HIGH)
        {
            @Override
            public SupportRequest access()
            {
                try {
                    request.setBackoffTiming(BackoffTiming.create().get());
                    request.daoCreate();
                    return request;
                }
                catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }.submit();
    }

    @Override
    public boolean isHydrated()
    {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean hydrated)
    {
        _hydrated = hydrated;
    }

    private void setBackoffTiming(BackoffTiming backoffTiming)
    {
        this._backoffTiming = backoffTiming;
    }

    @NonNull
    @Override
    public CommonDao<SupportRequest, Integer> getDao()
    {
        return CommonDaoManager.getInstance().getSupportRequestDao();
    }

    @NonNull
    @Override
    public SupportRequestAttributes getAttributes()
    {
        return new SupportRequestAttributes(_emailAddress, _requestBody, _activeTestDrive, _scenario);
    }

    /**
     * Only fields named in changedFields are copied, and EMAIL_ADDRESS, REQUEST_BODY and SCENARIO
     * are the only ones handled; any other value is reported through AssertionFailure and skipped.
     * The active test drive is never changed here, although getAttributes returns it.
     * update().await() runs even when the set is empty and blocks until it completes.
     */
    @Override
    public void commit(@NonNull SupportRequestAttributes attr, @NonNull HashSet<SupportRequestFields> changedFields)
    {
        for (SupportRequestFields field: changedFields) {
            switch (field) {
                case EMAIL_ADDRESS:
                    _emailAddress = attr.getEmailAddress();
                    break;
                case REQUEST_BODY:
                    _requestBody = attr.getRequestBody();
                    break;
                case SCENARIO:
                    _scenario = attr.getScenario();
                    break;
                default:
                    PlatformUtils.AssertionFailure("Unhandled field in SupportRequest.java::commit: " + field);
            }
        }
        update().await();
    }

    @Nullable
    public BackoffTiming getBackoffTiming()
    {
        // Passes the column name and the field's current value to the base model's lazyForeignGet.
        return lazyForeignGet(COLUMN_BACKOFF_TIMING_ID, _backoffTiming);
    }

    @Nullable
    @Override
    public BackoffTimingIntf getBackoffTimingIntf()
    {
        return getBackoffTiming();
    }

    @Nullable
    public Message getMessage()
    {
        return lazyForeignGet(COLUMN_MESSAGE_ID, _message);
    }

    @Nullable
    @Override
    public MessageIntf getMessageIntf()
    {
        return getMessage();
    }

    @Nullable
    public Second getSecond()
    {
        return lazyForeignGet(COLUMN_SECOND_ID, _second);
    }

    @Override
    @NonNull
    public SupportRequestSecondData getSecondData()
    {
        // The result is never null: a missing second yields the factory's empty data instead.
        Second second = getSecond();
        // Check for null just to be safe
        if ( null != second) {
            return SupportRequestExtensionsKt.toSupportRequestData(second);
        } else {
            return SupportRequestSecondDataFactory.empty();
        }
    }

    /**
     * Example: full = true and summary = null gives data (true, false); both null gives null,
     * meaning the request was created without transcript data.
     */
    @Nullable
    @Override
    public SupportRequestTranscriptData getTranscriptData()
    {
        Boolean fullTranscriptAvailable = _fullTranscriptAvailable;
        Boolean summaryAvailable = _summaryAvailable;

        // If we have neither value, we don't have a SupportRequestTranscriptData object that exists
        if ( null == fullTranscriptAvailable &&
             null == summaryAvailable) {
            return null;
        }

        // If we have any value, we should return the object, and interpret the null values as false
        return new SupportRequestTranscriptData(
            fullTranscriptAvailable != null ? fullTranscriptAvailable : false,
            summaryAvailable != null ? summaryAvailable : false);
    }

    @Override
    public void deleteObject()
    {
        // Deletes the backoff timing row first and the request row second on a high-priority task,
        // and await blocks the caller until both are done.
        new PriorityQueueTask<Void>(PriorityQueueTask.Priority.HIGH)
        {
            @Override
            public Void access()
            {
                CommonDaoModel backoffTiming = getBackoffTiming();
                if (backoffTiming != null) {
                    backoffTiming.daoDelete();
                }
                daoDelete();
                return null;
            }
        }.submit().await();
    }

    /**
     * Two-step query. The inner builder joins backoff timings, drops those whose retry time is
     * after minRetryTime, sorts by retry time and selects only request ids. The outer query loads
     * the requests whose id is in that set.
     */
    @NonNull
    private static TaskObservable<List<SupportRequest>> queryAllByMinRetryTime(long minRetryTime)
    {
        return Task.submit(() ->
        {
            try {
                Dao<SupportRequest, ?> requests = CommonDaoManager.getInstance().getSupportRequestDao();
                QueryBuilder selectEligibleRequests = new BackoffTiming.JoinBuilder(requests, RELATIONSHIP_BACKOFF_TIMING)
                        .excludeRetryTimesAfter(minRetryTime)
                        .sortByRetryTime()
                        .builder()
                        .selectColumns(COLUMN_ID);

                QueryBuilder<SupportRequest, ?> selectRequests = requests.queryBuilder();
                // The subquery is used only as an IN filter, so it decides which rows come back.
                selectRequests.where().in(COLUMN_ID, selectEligibleRequests);

                return selectRequests.query();
            } catch (SQLException e) {
                // A failed query is logged and yields an empty list, so callers see the same
                // result as when no request is eligible.
                Log.error("Failed to get support requests", e);
                return Collections.emptyList();
            }
        });
    }

    /**
     * Implements the table interface by running each task and blocking on get() until its result
     * is ready.
     */
    public static class Table implements SupportRequestTableIntf
    {
        @Nullable
        @Override
        public SupportRequestIntf create(@NonNull String emailAddress, @NonNull String requestBody, @NonNull String activeTestDrive, @NonNull SupportRequestScenario scenario)
        {
            return SupportRequest
                .create(emailAddress, requestBody, activeTestDrive, scenario)
                .get();
        }

        @Nullable
        @Override
        public SupportRequestIntf createForMessage(@NonNull String emailAddress, @NonNull String requestBody, @NonNull String activeTestDrive, @Nullable MessageIntf message, @Nullable SupportRequestTranscriptData transcriptData)
        {
            // The message must be a Message instance or null, because the cast fails for any other
            // MessageIntf implementation.
            return SupportRequest
                .create(emailAddress, requestBody, activeTestDrive, (Message)message, transcriptData)
                .get();
        }

        @Nullable
        @Override
        public SupportRequestIntf createForSecond(@NonNull String emailAddress, @NonNull String requestBody, @NonNull String activeTestDrive, @NonNull SupportRequestSecondData secondData)
        {
            return SupportRequest
                .create(emailAddress, requestBody, activeTestDrive, secondData)
                .get();
        }

        @NonNull
        @Override
        public ArrayList<SupportRequestIntf> queryAllByMinRetryTime(long minRetryTime)
        {
            // Copies the list into an ArrayList, since the interface requires that type.
            return new ArrayList<>(SupportRequest.queryAllByMinRetryTime(minRetryTime).get());
        }
    }
}
