/*
 * Holds two state flags for one entry of SyncVideoRecord's map: ready to play and upload complete.
 */
package co.prisator.hbmx.mp;

public final class SyncVideoTypeRecord {
    /**
     * Set independently of mUploadComplete. The constructor accepts any pairing, such as true with
     * false.
     */
    final boolean mReadyToPlay;
    final boolean mUploadComplete;
    public SyncVideoTypeRecord(
            boolean ready_to_play,
            boolean upload_complete) {
        this.mReadyToPlay = ready_to_play;
        this.mUploadComplete = upload_complete;
    }
    public final boolean getReadyToPlay() {
        return this.mReadyToPlay;
    }
    public final boolean getUploadComplete() {
        return this.mUploadComplete;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SyncVideoTypeRecord{");
        stringBuilder.append("mReadyToPlay=");
        stringBuilder.append(this.mReadyToPlay);
        stringBuilder.append(",");
        stringBuilder.append("mUploadComplete=");
        stringBuilder.append(this.mUploadComplete);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
