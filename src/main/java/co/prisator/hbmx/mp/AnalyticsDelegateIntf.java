package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Implemented by the app to observe each event the analytics layer tracks.
 */
public interface AnalyticsDelegateIntf {

    /** Notified when an analytics event is tracked. */
    public void didTrackEvent(@NonNull String eventName,
                              @NonNull ArrayList<String> keyValuePairs,
                              @NonNull String projectName);
}
