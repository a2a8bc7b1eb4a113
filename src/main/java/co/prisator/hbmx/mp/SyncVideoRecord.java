/*
 * Describes a video attached to a synced message: its ID plus a map from string keys to
 * SyncVideoTypeRecord states.
 */
package co.prisator.hbmx.mp;

import java.util.HashMap;

public final class SyncVideoRecord {
    final String mVideoId;
    /**
     * Held by reference and returned as the same map. toString prints it through HashMap.toString,
     * so key order is not fixed.
     */
    final HashMap<String, SyncVideoTypeRecord> mVideoTypes;
    public SyncVideoRecord(
            String video_id,
            HashMap<String, SyncVideoTypeRecord> video_types) {
        this.mVideoId = video_id;
        this.mVideoTypes = video_types;
    }
    public final String getVideoId() {
        return this.mVideoId;
    }
    public final HashMap<String, SyncVideoTypeRecord> getVideoTypes() {
        return this.mVideoTypes;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SyncVideoRecord{");
        stringBuilder.append("mVideoId=");
        stringBuilder.append(this.mVideoId);
        stringBuilder.append(",");
        stringBuilder.append("mVideoTypes=");
        stringBuilder.append(this.mVideoTypes);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
