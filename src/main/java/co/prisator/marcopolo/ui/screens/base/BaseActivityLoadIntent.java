/*
 * Intent that targets a BaseActionBarActivity subclass and carries a true
 * LOADED_FROM_BASE_ACTIVITY extra when it is launched from such an activity. The Kotlin-class
 * constructor converts to a Java class and reuses the same logic.
 */
package co.prisator.marcopolo.ui.screens.base;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class BaseActivityLoadIntent extends Intent {

    public static final String LOADED_FROM_BASE_ACTIVITY = "LOADED_FROM_BASE_ACTIVITY";

    public static final String PREVIOUS_ACTIVITY_FINISHED = "PREVIOUS_ACTIVITY_FINISHED";
    /**
     * Reuses Intent's own Parcelable creator, so an unparcelled instance comes back as a plain
     * Intent rather than this subclass.
     */
    public static final Parcelable.Creator<Intent> CREATOR = Intent.CREATOR;

    public BaseActivityLoadIntent(
            Context fromContext,
            Class<? extends BaseActionBarActivity> activity) {
        super(fromContext, activity);
        // Only contexts of the base activity type set the flag; an application or service context
        // leaves the extra absent.
        if (fromContext instanceof BaseActionBarActivity) {
            putExtra(LOADED_FROM_BASE_ACTIVITY, true);
        }
    }

    public BaseActivityLoadIntent(
            @NonNull Context context,
            @NonNull KClass<? extends BaseActionBarActivity> activity
    ) {
        this(context, JvmClassMappingKt.getJavaClass(activity));
    }
}
