/*
 * Groups broadcast activity items by broadcast ID, with each map key holding a list of item
 * payloads for that broadcast.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

public final class BroadcastActivitySyncPayload {
    final HashMap<String, ArrayList<BroadcastActivityItemSyncPayload>> mActivityByBroadcastId;

    public BroadcastActivitySyncPayload(@NonNull HashMap<String, ArrayList<BroadcastActivityItemSyncPayload>> activityByBroadcastId) {
        this.mActivityByBroadcastId = activityByBroadcastId;
    }

    @NonNull
    public HashMap<String, ArrayList<BroadcastActivityItemSyncPayload>> getActivityByBroadcastId() {
        // The map and its lists are returned as stored, so changes made through them alter this
        // payload.
        return mActivityByBroadcastId;
    }

    @Override
    public String toString() {
        return "BroadcastActivitySyncPayload{" +
                "mActivityByBroadcastId=" + mActivityByBroadcastId +
                "}";
    }
}
