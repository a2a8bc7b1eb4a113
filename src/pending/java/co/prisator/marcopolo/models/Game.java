/*
 * Stores a game as an ORMLite row keyed by a caller-supplied xid and keeps it in line with sync
 * data. A game counts as active while it has no end time and no ender, and the full constructor
 * records an end only when both are given. updateFromSync runs on the sync job queue, copies each
 * incoming value that differs, and writes the row only if something changed. The static helpers
 * look up by xid, insert on a high-priority queue, and pair the two in a QueryOrCreateTask.
 */
package co.prisator.marcopolo.models;

import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.services.SyncJobService;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(daoClass = CommonDao.class)
public class Game extends CommonDaoModel<Game, String> {
    public final static Logger Log = LoggerFactory.getLogger(Game.class);

    /**
     * The primary key comes from the caller, not the database, so queryForId finds rows by it and
     * inserting a second game with the same xid fails.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @DatabaseField(id = true)
    public volatile String _xid;

    @DatabaseField
    public volatile String _infoId;

    @SuppressWarnings("FieldCanBeLocal")
    @DatabaseField
    public volatile String _conversationXid;

    @DatabaseField
    public volatile long _startedAtSeconds;

    @DatabaseField
    public volatile String _startedByXid;

    @DatabaseField
    public volatile long _endedAtSeconds;

    @SuppressWarnings("FieldCanBeLocal")
    @DatabaseField
    public volatile String _endedByXid;

    @SuppressWarnings("RedundantFieldInitialization")
    @DatabaseField
    public volatile boolean _hydrated = false;

    public Game() {
    }

    public Game(String xid, String infoId, String conversationXid, long startedAtSeconds, String startedByXid, long endedAtSeconds, String endedByXid) {
        _xid = xid;
        _infoId = infoId;
        _conversationXid = conversationXid;
        _startedAtSeconds = startedAtSeconds;
        _startedByXid = startedByXid;

        // Both parts are needed: with endedAtSeconds 500 and endedByXid null, both fields stay 0
        // and null, and the game stays active.
        if (endedAtSeconds != 0 && endedByXid != null) {
            _endedAtSeconds = endedAtSeconds;
            _endedByXid = endedByXid;
        }

        _hydrated = true;
    }

    public boolean isActive() {
        // updateFromSync can set the end time without the ender, and a game with a time but a null
        // ender counts as inactive.
        return (_endedAtSeconds == 0 && _endedByXid == null);
    }

    /**
     * The checks call equals on the stored info id, conversation xid and starter xid, so these
     * must be non-null when the task runs.
     */
    public TaskObservable<Game> updateFromSync(final String infoId, final String conversationXid, final long startedAtSeconds, final String startedByXid, final long endedAtSeconds, final String endedByXid, final SyncPayloadType syncPayloadType) {
        return new SyncJobService.QueueTask<Game>() {
            @Override
            public Game access() {
                boolean update = false;

                if (!_infoId.equals(infoId)) {
                    setInfoId(infoId);
                    update = true;
                }

                if (!_conversationXid.equals(conversationXid)) {
                    setConversationXid(conversationXid);
                    update = true;
                }

                if (_startedAtSeconds != startedAtSeconds) {
                    setStartedAtSeconds(startedAtSeconds);
                    update = true;
                }

                if (!_startedByXid.equals(startedByXid)) {
                    setStartedByXid(startedByXid);
                    update = true;
                }

                // The end time is copied whenever it differs, even back to 0, but the ender is
                // copied only when it is non-null, so a null incoming ender never clears one
                // already stored.
                if (_endedAtSeconds != endedAtSeconds) {
                    setEndedAtSeconds(endedAtSeconds);
                    update = true;
                }

                if (endedByXid != null && !endedByXid.equals(_endedByXid)) {
                    setEndedByXid(endedByXid);
                    update = true;
                }

                if (update) {
                    // Full-sync payloads (SYNC_ALL, SYNC_ALL_INITIAL) pass
                    // UpdateSynchronous.FALSE, and any other payload type passes TRUE.
                    boolean isFullSync = (syncPayloadType == SyncPayloadType.SYNC_ALL || syncPayloadType == SyncPayloadType.SYNC_ALL_INITIAL);
                    Game.this.update(isFullSync ? UpdateSynchronous.FALSE : UpdateSynchronous.TRUE);
                }

                return Game.this;
            }
        }.submit();
    }

    public String getXID() {
        return _xid;
    }

    public String getInfoId() {
        return _infoId;
    }

    public String getStartedByXid() {
        return _startedByXid;
    }

    private void setEndedByXid(String endedByXid) {
        _endedByXid = endedByXid;
    }

    private void setEndedAtSeconds(long endedAtSeconds) {
        _endedAtSeconds = endedAtSeconds;
    }

    private void setStartedByXid(String startedByXid) {
        _startedByXid = startedByXid;
    }

    private void setStartedAtSeconds(long startedAtSeconds) {
        _startedAtSeconds = startedAtSeconds;
    }

    private void setConversationXid(String conversationXid) {
        _conversationXid = conversationXid;
    }

    private void setInfoId(String infoId) {
        _infoId = infoId;
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean isHydrated){
        _hydrated = isHydrated;
    }

    @Override
    public Dao getDao() {
        return CommonDaoManager.getInstance().getGameDao();
    }

    public static TaskObservable<Game> queryByXid(final String xid) {
        return new Task<Game>(){
            @Override
            public Game access(){
                Game game = null;
                try {
                    game = CommonDaoManager.getInstance().getGameDao().queryForId(xid);
                } catch (SQLException e) {
                    // The error is only logged, and the task returns null, just as for an xid with
                    // no row, so callers can't tell the two apart.
                    Log.error("Failed to get conversation by conversation ID", e);
                }
                return game;
            }
        }.submit();
    }

    public static TaskObservable<Game> create(final Game game) {
        return new PriorityQueueTask<Game>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Game access(){
                try {
                    game.daoCreate();
                    return game;
                } catch (SQLException e) {
                    // The game is returned as given; the SQL error is rethrown inside the task,
                    // wrapped in RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }.submit();
    }

    /**
     * The query step uses only the xid, so an existing row comes back unchanged whatever the other
     * arguments hold. The end arguments go through the full constructor, so they are stored only
     * when both are present.
     */
    public static TaskObservable<Game> queryOrCreateByXid(final String xid, final String infoId, final String conversationXid, final long startedAtSeconds, final String startedByXid, final long endedAtSeconds, final String endedByXid) {
        return new QueryOrCreateTask<Game>(){
            @Override
            public Game query() {
                return Game.queryByXid(xid).get();
            }

            @Override
            public Game create() {
                return Game.create(new Game(xid, infoId, conversationXid, startedAtSeconds, startedByXid, endedAtSeconds, endedByXid)).get();
            }
        }.submit();
    }
}
