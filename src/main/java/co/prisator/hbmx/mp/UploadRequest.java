/*
 * Holds what is needed to start or continue a video upload: the video ID, the message ID, an
 * UploadStatus and a flag for whether the server was already contacted. It only stores these
 * values. Callers read them through the getters.
 */
package co.prisator.hbmx.mp;

/**
 * Data needed to initiate a video upload
 */
public final class UploadRequest {
    final String mVideoID;
    final String mMessageID;
    /**
     * One of NOT_STARTED, RESUME or VIDEO_COMPLETE. It is not checked for null, and a null prints
     * as mStatus=null.
     */
    final UploadStatus mStatus;
    /**
     * Stored as given. Nothing here ties it to the value of mStatus.
     */
    final boolean mServerContacted;
    public UploadRequest(
            String video_id,
            String message_id,
            UploadStatus status,
            boolean server_contacted) {
        this.mVideoID = video_id;
        this.mMessageID = message_id;
        this.mStatus = status;
        this.mServerContacted = server_contacted;
    }
    public final String getVideoID() {
        return this.mVideoID;
    }
    public final String getMessageID() {
        return this.mMessageID;
    }
    public final UploadStatus getStatus() {
        return this.mStatus;
    }
    public final boolean getServerContacted() {
        return this.mServerContacted;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UploadRequest{");
        stringBuilder.append("mVideoID=");
        stringBuilder.append(this.mVideoID);
        stringBuilder.append(",");
        stringBuilder.append("mMessageID=");
        stringBuilder.append(this.mMessageID);
        stringBuilder.append(",");
        stringBuilder.append("mStatus=");
        stringBuilder.append(this.mStatus);
        stringBuilder.append(",");
        stringBuilder.append("mServerContacted=");
        stringBuilder.append(this.mServerContacted);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
