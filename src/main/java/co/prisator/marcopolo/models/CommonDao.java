/*
 * A base ORMLite DAO for the app's models. It attaches a shared object cache on construction and
 * checks that structural writes run on the task manager's priority queue. Creates, deletes,
 * updateId and callBatchTasks assert the queue first. Queries, counts, refresh and both update
 * overloads pass straight to ORMLite without a check. Models such as BackoffTiming meet the
 * assertion by submitting their creates and deletes as PriorityQueueTask work.
 */
package co.prisator.marcopolo.models;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.tasks.TaskManager;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonDao<T, ID> extends BaseDaoImpl<T, ID> {
    private static final Logger Log = LoggerFactory.getLogger(CommonDao.class);

    /**
     * Each constructor calls commonInit after super, so the shared cache is attached whichever
     * constructor ORMLite uses.
     */
    public CommonDao(Class<T> dataClass) throws SQLException {
        super(dataClass);
        commonInit();
    }

    public CommonDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
        commonInit();
    }

    public CommonDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
        commonInit();
    }

    /**
     * If the cache cannot be set, the DAO still works uncached and only a warning is logged.
     */
    private void commonInit() {
        try {
            setObjectCache(CommonDaoManager.getInstance().getObjectCache());
        } catch (SQLException e) {
            Log.warn("failed to enable object cache on DAO", e);
        }
    }

    /**
     * Read overrides add no thread check, so queries can run from any thread.
     */
    @Override
    public T queryForId(ID id) throws SQLException {
        return super.queryForId(id);
    }

    @Override
    public T queryForFirst(PreparedQuery<T> preparedQuery) throws SQLException {
        return super.queryForFirst(preparedQuery);
    }

    @Override
    public List<T> queryForAll() throws SQLException {
        return super.queryForAll();
    }

    @Override
    public List<T> queryForEq(String fieldName, Object value) throws SQLException {
        return super.queryForEq(fieldName, value);
    }

    @Override
    public List<T> query(PreparedQuery<T> preparedQuery) throws SQLException {
        return super.query(preparedQuery);
    }

    @Override
    public List<T> queryForMatching(T matchObj) throws SQLException {
        // Delegates to the Args form, so the values in matchObj are bound as statement arguments
        // instead of being inlined into the SQL.
        return super.queryForMatchingArgs(matchObj);
    }

    @Override
    public List<T> queryForMatchingArgs(T matchObj) throws SQLException {
        return super.queryForMatchingArgs(matchObj);
    }

    @Override
    public List<T> queryForFieldValues(Map<String, Object> fieldValues) throws SQLException {
        return super.queryForFieldValues(fieldValues);
    }

    @Override
    public List<T> queryForFieldValuesArgs(Map<String, Object> fieldValues) throws SQLException {
        return super.queryForFieldValuesArgs(fieldValues);
    }

    @Override
    public T queryForSameId(T data) throws SQLException {
        return super.queryForSameId(data);
    }

    @Override
    public int create(T data) throws SQLException {
        // Inserts are checked against the priority queue before reaching ORMLite.
        assertRunningOnTransactionQueue();
        return super.create(data);
    }

    @Override
    public int create(Collection<T> datas) throws SQLException {
        assertRunningOnTransactionQueue();
        return super.create(datas);
    }

    @Override
    public T createIfNotExists(T data) throws SQLException {
        assertRunningOnTransactionQueue();
        return super.createIfNotExists(data);
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
        assertRunningOnTransactionQueue();
        return super.createOrUpdate(data);
    }

    @Override
    public int update(T data) throws SQLException {
        // Updates by object or by prepared statement have no queue check, unlike create and
        // delete.
        return super.update(data);
    }

    @Override
    public int updateId(T data, ID newId) throws SQLException {
        // Changing a row's id counts as a checked write.
        assertRunningOnTransactionQueue();
        return super.updateId(data, newId);
    }

    @Override
    public int update(PreparedUpdate<T> preparedUpdate) throws SQLException {
        return super.update(preparedUpdate);
    }

    @Override
    public int refresh(T data) throws SQLException {
        return super.refresh(data);
    }

    @Override
    public int delete(T data) throws SQLException {
        assertRunningOnTransactionQueue();
        return super.delete(data);
    }

    @Override
    public int deleteById(ID id) throws SQLException {
        assertRunningOnTransactionQueue();
        return super.deleteById(id);
    }

    @Override
    public int delete(Collection<T> datas) throws SQLException {
        assertRunningOnTransactionQueue();
        return super.delete(datas);
    }

    @Override
    public int deleteIds(Collection<ID> ids) throws SQLException {
        assertRunningOnTransactionQueue();
        return super.deleteIds(ids);
    }

    @Override
    public int delete(PreparedDelete<T> preparedDelete) throws SQLException {
        assertRunningOnTransactionQueue();
        return super.delete(preparedDelete);
    }

    @Override
    public long countOf() throws SQLException {
        // Counts, like queries, may run on any thread.
        return super.countOf();
    }

    @Override
    public long countOf(PreparedQuery<T> preparedQuery) throws SQLException {
        return super.countOf(preparedQuery);
    }

    @Override
    public <CT> CT callBatchTasks(Callable<CT> callable) throws SQLException {
        // The whole batch is checked once, before the callable runs.
        assertRunningOnTransactionQueue();
        return super.callBatchTasks(callable);
    }

    private void assertRunningOnTransactionQueue() {
        // Passes only when TaskManager reports that the current code is running on its priority
        // queue.
        PlatformUtils.Assert(
                TaskManager.getInstance().isRunningOnPriorityQueue(),
                "running on transaction queue assert failed");
    }
}
