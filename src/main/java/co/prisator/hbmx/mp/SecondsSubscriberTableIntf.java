/*
 * Finds subscriber records by user. It can query and create if missing, query only (may return
 * null), or list all records.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface SecondsSubscriberTableIntf {
    @Nullable
    SecondsSubscriberIntf queryOrCreateBySubscriber(@Nullable UserIntf subscriberIntf);

    @Nullable
    SecondsSubscriberIntf queryBySubscriber(@Nullable UserIntf subscriberIntf);

    @NonNull
    ArrayList<SecondsSubscriberIntf> queryAll();
}
