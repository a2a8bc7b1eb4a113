// Stand-in for the pre-AndroidX support library's AsyncTaskLoader (not served), which the served ORMLite
// support cursor loader extends: the AndroidX loader under the old name.
package android.support.v4.content;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AsyncTaskLoader<D> extends androidx.loader.content.AsyncTaskLoader<D> {
    public AsyncTaskLoader(@NonNull Context context) {
        super(context);
    }
}
