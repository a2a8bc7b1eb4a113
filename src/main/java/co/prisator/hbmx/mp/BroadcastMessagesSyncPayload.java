/*
 * Wraps a list of message sync payloads. The list is held by reference, so an empty list is
 * allowed, and edits through getEntries change this object's content.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class BroadcastMessagesSyncPayload {
    final ArrayList<BroadcastMessageSyncPayload> mEntries;

    public BroadcastMessagesSyncPayload(@NonNull ArrayList<BroadcastMessageSyncPayload> entries) {
        mEntries = entries;
    }

    @NonNull
    public ArrayList<BroadcastMessageSyncPayload> getEntries() {
        return mEntries;
    }

    @Override
    public String toString() {
        return "BroadcastMessagesSyncPayload{" +
                "mEntries=" + mEntries +
                "}";
    }
}
