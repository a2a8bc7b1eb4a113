/*
 * Merges ORMLite change notifications so that no more than one reload is in flight and no more
 * than one follow-up is queued, using a state that only the main thread touches. A change while
 * IDLE starts a reload (RUNNING). Changes that arrive while RUNNING collapse into PENDING. When
 * the result is delivered, PENDING starts one more reload and any other state returns to IDLE.
 */
package co.prisator.marcopolo.ormlite;

import android.content.Context;
import android.database.Cursor;

import co.prisator.hbmx.PlatformUtils;

import com.j256.ormlite.android.apptools.support.OrmLiteCursorLoader;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Quietly handles the deliver for cursors registering for ormlite onChange events
 * @param <T>
 */
public class QuietOrmliteCursorLoader<T> extends OrmLiteCursorLoader<T> {

    public QuietOrmliteCursorLoader(Context context, Dao<T, ?> dao, PreparedQuery<T> query) {
        super(context, dao, query);
    }

    private final static Logger Log = LoggerFactory.getLogger(QuietOrmliteCursorLoader.class);

    public enum LoaderState {
        IDLE,
        RUNNING,
        PENDING
    }

    private LoaderState _loaderState = LoaderState.IDLE;

    @Override
    public void deliverResult(Cursor cursor) {
        PlatformUtils.AssertMainThread();

        super.deliverResult(cursor);
        // For example, three changes during one load leave the state PENDING, which leads to
        // exactly one extra reload here.
        if(_loaderState == LoaderState.PENDING){
            _loaderState = LoaderState.RUNNING;
            onContentChanged();
        }else{
            _loaderState = LoaderState.IDLE;
        }
    }

    @Override
    public void onChange() {
        // Posted to the main thread so that reads and writes of _loaderState never race with
        // deliverResult.
        PlatformUtils.runOnMain(() -> {
            if(_loaderState == LoaderState.IDLE){
                _loaderState = LoaderState.RUNNING;
                onContentChanged();
            }else if(_loaderState == LoaderState.RUNNING){
                _loaderState = LoaderState.PENDING;
            }
        });
    }
}
