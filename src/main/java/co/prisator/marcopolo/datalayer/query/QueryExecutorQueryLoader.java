/*
 * Runs an ORMLite prepared query through a LoaderManager loader and hands the resulting cursor to
 * abstract subclass callbacks. setQuery either restarts the loader with the new query or destroys
 * it when the query is null. The background load calls an optional preload hook and then signals
 * completion. One AtomicBoolean, also used as a monitor, lets setQuerySynchronous block the main
 * thread until the current query's load finishes, or until setQuery finds that no load will run.
 * getQuery, setQuery and setQuerySynchronous assert that they run on the main thread.
 */
package co.prisator.marcopolo.datalayer.query;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ormlite.QuietOrmliteCursorLoader;
import co.prisator.marcopolo.utils.ActivityUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a prepared query through a LoaderManager and hands the resulting cursor to subclasses.
 */
public abstract class QueryExecutorQueryLoader<T> {
  private static final Logger Log = LoggerFactory.getLogger(QueryExecutorQueryLoader.class);

  protected final Context context;
  protected final LoaderManager loaderManager;
  protected final Dao<T, ?> _dao;
  protected final int _id;

  // Cleared by setQuerySynchronous and set back to true once the cursor has been
  // loaded in the background, or when no load is pending.
  private final AtomicBoolean _cursorResultsLoaded = new AtomicBoolean();

  public QueryExecutorQueryLoader(Context context, LoaderManager loaderManager, Dao<T, ?> dao) {
    this.context = context;
    this.loaderManager = loaderManager;
    this._dao = dao;
    // Generated per instance so that several executors sharing one LoaderManager do not replace
    // each other's loaders.
    this._id = ActivityUtils.generateViewId();
  }

  /**
   * The background loader compares this by identity to decide whether a finished load belongs to
   * the latest query.
   */
  protected PreparedQuery<T> _query;

  @MainThread
  public PreparedQuery<T> getQuery() {
    PlatformUtils.AssertMainThread();
    return this._query;
  }

  // Sets the query and blocks until its results have been loaded.
  @MainThread
  public void setQuerySynchronous(PreparedQuery<T> query) {
    PlatformUtils.AssertMainThread();

    // wait releases this monitor, which lets the background loader enter its own synchronized
    // block and signal completion.
    synchronized (this._cursorResultsLoaded) {
      this._cursorResultsLoaded.set(false);
      setQuery(query);
      try {
        // The flag is re-checked in a loop because wait can return spuriously.
        while (!this._cursorResultsLoaded.get()) {
          this._cursorResultsLoaded.wait();
        }
      } catch (InterruptedException e) {
        Log.warn("Interrupted during waitForPendingSync()", e);
      }
    }
  }

  @MainThread
  public void setQuery(@Nullable final PreparedQuery<T> query) {
    PlatformUtils.AssertMainThread();

    this._query = query;

    // A null query means no load will ever run, so the loader is destroyed and any blocked
    // synchronous caller is released.
    if (query == null) {
      stop();
      synchronized (this._cursorResultsLoaded) {
        this._cursorResultsLoaded.set(true);
        this._cursorResultsLoaded.notifyAll();
      }
      return;
    }

    // Restarting under the same _id discards the previous loader. The callbacks capture query, so
    // onLoadFinished receives the query that produced the cursor.
    final Loader<Cursor> loader =
      this.loaderManager.restartLoader(this._id,
        null,
        new LoaderManager.LoaderCallbacks<Cursor>() {
          @NotNull
          @Override
          public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new QuietOrmliteCursorLoader<T>(QueryExecutorQueryLoader.this.context,
                QueryExecutorQueryLoader.this._dao, query) {
              @Override
              public Cursor loadInBackground() {
                final Cursor cursor = super.loadInBackground();
                // The preload hook runs before the waiter is released, so when setQuerySynchronous
                // returns, preloading for that cursor has finished.
                QueryExecutorQueryLoader.this.onResultsLoadedInBackground(cursor, this.query);
                synchronized (QueryExecutorQueryLoader.this._cursorResultsLoaded) {
                  // A stale load does not signal. For example, if query A's load finishes after
                  // setQuerySynchronous(B), then this.query is A and _query is B, so the caller
                  // keeps waiting for B.
                  if (this.query == QueryExecutorQueryLoader.this._query) {
                    QueryExecutorQueryLoader.this._cursorResultsLoaded.set(true);
                    QueryExecutorQueryLoader.this._cursorResultsLoaded.notifyAll();
                  }
                }
                return cursor;
              }
            };
          }

          @Override
          public void onLoadFinished(@NotNull Loader<Cursor> loader, Cursor cursor) {
            QueryExecutorQueryLoader.this.onLoadFinished(cursor, query);
          }

          @Override
          public void onLoaderReset(@NotNull Loader<Cursor> loader) {
            QueryExecutorQueryLoader.this.onLoaderReset();
          }
        });


    // If the LoaderManager did not start the loader, no background load will run now, so the
    // waiter is released instead of blocking indefinitely.
    if (!loader.isStarted()) {
      synchronized (this._cursorResultsLoaded) {
        this._cursorResultsLoaded.set(true);
        this._cursorResultsLoaded.notifyAll();
      }
    }
  }

  /**
   * Receives the cursor together with the query captured when that loader was created.
   */
  public abstract void onLoadFinished(Cursor cursor, PreparedQuery<T> query);

  public abstract void onLoaderReset();

  /**
   * Runs on the loader's background thread, not the main thread.
   */
  public void onResultsLoadedInBackground(Cursor cursor, PreparedQuery<T> query) {
    // Subclasses can override and use cursor to preload data if they so desire.
  }

  public void stop() {
    // Only removes the loader; it does not change the completion flag.
    this.loaderManager.destroyLoader(this._id);
  }
}
