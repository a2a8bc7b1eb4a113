/*
 * Describes one broadcast message for sync. Only messageId and createdAt are required; every other
 * attribute, from text and image to emotes, video responses, topic and label, may be absent. The
 * constructor stores references, the getters return them, and toString nests the toString of the
 * video, each emote and each video response, so printing one message prints its whole tree.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;

public final class BroadcastMessageSyncPayload {
    final String mMessageId;
    final Instant mCreatedAt;
    final BroadcastVideoSyncPayload mVideo;
    final String mCreator;
    /**
     * This and the other boxed Boolean fields have three states: true, false, and null for absent.
     * Unboxing a null one, as in if (getDeleted()), throws NullPointerException.
     */
    final Boolean mDeleted;
    /**
     * Maps a string key to an integer. final fixes only the reference, so entries put into the
     * caller's map after construction show up here too.
     */
    final HashMap<String, Integer> mViewers;
    final String mBy;
    final String mEvent;
    final String mText;
    /**
     * This is a boxed Integer, like mLabelColor, so null means absent rather than 0; no range is
     * enforced.
     */
    final Integer mTextBg;
    final Boolean mUrgent;
    final Boolean mAnimateText;
    final String mImageId;
    /**
     * Both lists are the caller's own ArrayList objects, not copies, so changing them through
     * getEmotes or getVideoResponses changes this payload's content.
     */
    final ArrayList<BroadcastEmoteSyncPayload> mEmotes;
    final ArrayList<BroadcastVideoResponseSyncPayload> mVideoResponses;
    final String mTopicText;
    final MessageTopicType mTopicType;
    final String mLabel;
    final Integer mLabelColor;

    public BroadcastMessageSyncPayload(@NonNull String messageId,
                                       @NonNull Instant createdAt,
                                       @Nullable BroadcastVideoSyncPayload video,
                                       @Nullable String creator,
                                       @Nullable Boolean deleted,
                                       @Nullable HashMap<String, Integer> viewers,
                                       @Nullable String by,
                                       @Nullable String event,
                                       @Nullable String text,
                                       @Nullable Integer textBg,
                                       @Nullable Boolean urgent,
                                       @Nullable Boolean animateText,
                                       @Nullable String imageId,
                                       @Nullable ArrayList<BroadcastEmoteSyncPayload> emotes,
                                       @Nullable ArrayList<BroadcastVideoResponseSyncPayload> videoResponses,
                                       @Nullable String topicText,
                                       @Nullable MessageTopicType topicType,
                                       @Nullable String label,
                                       @Nullable Integer labelColor) {
        mMessageId = messageId;
        mCreatedAt = createdAt;
        mVideo = video;
        mCreator = creator;
        mDeleted = deleted;
        mViewers = viewers;
        mBy = by;
        mEvent = event;
        mText = text;
        mTextBg = textBg;
        mUrgent = urgent;
        mAnimateText = animateText;
        mImageId = imageId;
        mEmotes = emotes;
        mVideoResponses = videoResponses;
        mTopicText = topicText;
        mTopicType = topicType;
        mLabel = label;
        mLabelColor = labelColor;
    }

    @NonNull
    public String getMessageId() {
        return mMessageId;
    }

    @NonNull
    public Instant getCreatedAt() {
        return mCreatedAt;
    }

    @Nullable
    public BroadcastVideoSyncPayload getVideo() {
        return mVideo;
    }

    @Nullable
    public String getCreator() {
        return mCreator;
    }

    @Nullable
    public Boolean getDeleted() {
        return mDeleted;
    }

    /**
     * Returns the stored map itself, so a caller that edits it also edits the map every other
     * reader of this payload sees.
     */
    @Nullable
    public HashMap<String, Integer> getViewers() {
        return mViewers;
    }

    @Nullable
    public String getBy() {
        return mBy;
    }

    @Nullable
    public String getEvent() {
        return mEvent;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    @Nullable
    public Integer getTextBg() {
        return mTextBg;
    }

    @Nullable
    public Boolean getUrgent() {
        return mUrgent;
    }

    @Nullable
    public Boolean getAnimateText() {
        return mAnimateText;
    }

    @Nullable
    public String getImageId() {
        return mImageId;
    }

    @Nullable
    public ArrayList<BroadcastEmoteSyncPayload> getEmotes() {
        return mEmotes;
    }

    @Nullable
    public ArrayList<BroadcastVideoResponseSyncPayload> getVideoResponses() {
        return mVideoResponses;
    }

    @Nullable
    public String getTopicText() {
        return mTopicText;
    }

    @Nullable
    public MessageTopicType getTopicType() {
        return mTopicType;
    }

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    @Nullable
    public Integer getLabelColor() {
        return mLabelColor;
    }

    @Override
    public String toString() {
        // The HashMap prints as {key=value, ...} in hash order, e.g. {u1=2, u2=5}, and each
        // ArrayList prints as [...] using each element's own toString.
        return "BroadcastMessageSyncPayload{" +
                "mMessageId=" + mMessageId +
                ",mCreatedAt=" + mCreatedAt +
                ",mVideo=" + mVideo +
                ",mCreator=" + mCreator +
                ",mDeleted=" + mDeleted +
                ",mViewers=" + mViewers +
                ",mBy=" + mBy +
                ",mEvent=" + mEvent +
                ",mText=" + mText +
                ",mTextBg=" + mTextBg +
                ",mUrgent=" + mUrgent +
                ",mAnimateText=" + mAnimateText +
                ",mImageId=" + mImageId +
                ",mEmotes=" + mEmotes +
                ",mVideoResponses=" + mVideoResponses +
                ",mTopicText=" + mTopicText +
                ",mTopicType=" + mTopicType +
                ",mLabel=" + mLabel +
                ",mLabelColor=" + mLabelColor +
                "}";
    }
}
