/*
 * Describes one synced message: ID, creator, event string, created and modified values, text,
 * deleted flag, an optional video and two maps from string keys to integers. SyncMessagesRecord
 * holds these in its entries list. Every value is stored exactly as received, and the getters
 * return the same objects with no copying, so a map changed through one reference is changed for
 * all.
 */
package co.prisator.hbmx.mp;

import java.util.HashMap;

public final class SyncMessageRecord {
    final String mMessageId;
    final UserRecord mCreator;
    /**
     * A free-form string. Nothing here limits its values.
     */
    final String mEvent;
    final int mCreatedAt;
    final int mModifiedAt;
    final String mText;
    /**
     * A plain flag stored beside the other fields. The record keeps its text and video whatever
     * the flag says.
     */
    final boolean mDeleted;
    /**
     * Not checked for null. toString then prints mVideo=null.
     */
    final SyncVideoRecord mVideo;
    /**
     * String keys mapped to boxed Integer values. The HashMap can hold null keys and values, and
     * getViewers returns this same map.
     */
    final HashMap<String, Integer> mViewers;
    /**
     * Same shape as mViewers, but a separate map. The constructor does not relate the two.
     */
    final HashMap<String, Integer> mRecipients;
    public SyncMessageRecord(
            String message_id,
            UserRecord creator,
            String event,
            int created_at,
            int modified_at,
            String text,
            boolean deleted,
            SyncVideoRecord video,
            HashMap<String, Integer> viewers,
            HashMap<String, Integer> recipients) {
        this.mMessageId = message_id;
        this.mCreator = creator;
        this.mEvent = event;
        this.mCreatedAt = created_at;
        this.mModifiedAt = modified_at;
        this.mText = text;
        this.mDeleted = deleted;
        this.mVideo = video;
        this.mViewers = viewers;
        this.mRecipients = recipients;
    }
    public final String getMessageId() {
        return this.mMessageId;
    }
    public final UserRecord getCreator() {
        return this.mCreator;
    }
    public final String getEvent() {
        return this.mEvent;
    }
    public final int getCreatedAt() {
        return this.mCreatedAt;
    }
    public final int getModifiedAt() {
        return this.mModifiedAt;
    }
    public final String getText() {
        return this.mText;
    }
    public final boolean getDeleted() {
        return this.mDeleted;
    }
    public final SyncVideoRecord getVideo() {
        return this.mVideo;
    }
    public final HashMap<String, Integer> getViewers() {
        return this.mViewers;
    }
    public final HashMap<String, Integer> getRecipients() {
        return this.mRecipients;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SyncMessageRecord{");
        stringBuilder.append("mMessageId=");
        stringBuilder.append(this.mMessageId);
        stringBuilder.append(",");
        stringBuilder.append("mCreator=");
        stringBuilder.append(this.mCreator);
        stringBuilder.append(",");
        stringBuilder.append("mEvent=");
        stringBuilder.append(this.mEvent);
        stringBuilder.append(",");
        stringBuilder.append("mCreatedAt=");
        stringBuilder.append(this.mCreatedAt);
        stringBuilder.append(",");
        stringBuilder.append("mModifiedAt=");
        stringBuilder.append(this.mModifiedAt);
        stringBuilder.append(",");
        stringBuilder.append("mText=");
        stringBuilder.append(this.mText);
        stringBuilder.append(",");
        stringBuilder.append("mDeleted=");
        stringBuilder.append(this.mDeleted);
        stringBuilder.append(",");
        stringBuilder.append("mVideo=");
        stringBuilder.append(this.mVideo);
        stringBuilder.append(",");
        stringBuilder.append("mViewers=");
        stringBuilder.append(this.mViewers);
        stringBuilder.append(",");
        stringBuilder.append("mRecipients=");
        stringBuilder.append(this.mRecipients);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
