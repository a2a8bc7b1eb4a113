/*
 * Keeps an ORMLite prepared query bound to one loader in the activity's LoaderManager and forwards
 * each cursor to subclass hooks along with the query that produced it. setQuery restarts that
 * loader with callbacks that capture the query. The background load calls
 * onResultsLoadedInBackground and then, if its query is still current, releases threads that are
 * waiting. setQuerySynchronous uses that release to block the main thread until the new query's
 * cursor exists. The current query and the load flag are shared state between the main thread and
 * the loader's worker thread.
 */
package co.prisator.marcopolo.ormlite;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.utils.ActivityUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PreparedQueryLoader<T >{
    @NonNull
    protected final FragmentActivity _activity;
    protected final Dao<T, ?> _dao;
    /**
     * Loader id used for every restart and destroy call, so each new query replaces this
     * instance's loader rather than adding another one.
     */
    protected final int _id;
    @Nullable
    protected PreparedQuery<T> _query;

    /**
     * Serves both as the "results loaded" flag and as the monitor that waiters block on; it is set
     * true by the background load, by a loader that is not started, or by a null query.
     */
    private   final AtomicBoolean _cursorResultsLoaded = new AtomicBoolean();
    private final static Logger Log = LoggerFactory.getLogger(PreparedQueryLoader.class);

    public PreparedQueryLoader(@NonNull FragmentActivity activity, Dao<T, ?> dao) {
        _activity = activity;
        _dao = dao;
        _id = ActivityUtils.generateViewId();
    }

    @MainThread
    @Nullable
    public PreparedQuery<T> getQuery(){
        PlatformUtils.AssertMainThread();
        return _query;
    }

    /**
     * Clears the flag and then waits on its monitor until the load for this query signals it;
     * wait() releases the monitor, so the worker thread can enter its own synchronized block to
     * set the flag.
     */
    @MainThread
    public void setQuerySynchronous(PreparedQuery<T> query){
        PlatformUtils.AssertMainThread();
        synchronized (_cursorResultsLoaded) {
            _cursorResultsLoaded.set(false);
            setQuery(query);
            try {
                while(!_cursorResultsLoaded.get()){
                    _cursorResultsLoaded.wait();
                }
            } catch (InterruptedException e) {
                // When interrupted, this returns without the results and without restoring the
                // interrupt status.
                Log.warn("Interrupted during waitForPendingSync()", e);
            }
        }
    }

    @MainThread
    public void setQuery(@Nullable final PreparedQuery<T> query){
        PlatformUtils.AssertMainThread();
        _query = query;
        if(query != null){
            // The callbacks capture this call's query, so a late load or onLoadFinished still
            // reports the query it ran, even after _query has changed.
            final Loader<Cursor> loader = _activity.getSupportLoaderManager().restartLoader(_id, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                @NonNull
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    return new QuietOrmliteCursorLoader<T>(_activity, _dao, query){
                        @Override
                        public Cursor loadInBackground() {
                            Cursor cursor = super.loadInBackground();
                            // Runs on the loader's worker thread before any waiter is released, so
                            // work done here is finished by the time setQuerySynchronous returns.
                            onResultsLoadedInBackground(cursor, query);
                            synchronized (_cursorResultsLoaded) {
                                // Only the load for the current query releases waiters.
                                if (query == _query) {
                                    _cursorResultsLoaded.set(true);
                                    _cursorResultsLoaded.notifyAll();
                                }
                                return cursor;
                            }
                        }
                    };
                }

                @Override
                public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                    PreparedQueryLoader.this.onLoadFinished(data, query);
                }

                @Override
                public void onLoaderReset(@NonNull Loader<Cursor> loader) {
                    PreparedQueryLoader.this.onLoaderReset();
                }
            });


            // If the loader isn't started, no background load will signal the waiters
            if(!loader.isStarted()){
                synchronized (_cursorResultsLoaded) {
                    _cursorResultsLoaded.set(true);
                    _cursorResultsLoaded.notifyAll();
                }
            }
        }else{
            // A null query destroys the loader and releases waiters at once, because no load will
            // follow.
            stop();
            synchronized (_cursorResultsLoaded) {
                _cursorResultsLoaded.set(true);
                _cursorResultsLoaded.notifyAll();
            }
        }
    }

    /**
     * Called with the loaded cursor and the query that produced it.
     */
    abstract public void onLoadFinished( Cursor data, PreparedQuery<T> query);

    /**
     * Default does nothing; subclasses may override it to process the cursor on the background
     * thread.
     */
    public void  onResultsLoadedInBackground( Cursor data, PreparedQuery<T> query){};

    abstract public void onLoaderReset( );

    /**
     * Removes this instance's loader from the activity's LoaderManager.
     */
    public void stop(){
        _activity.getSupportLoaderManager().destroyLoader(_id);
    }
}
