/*
 * Carries one new-message push. Five required values name the conversation, message and user along
 * with their two timestamps. Nine optional ones cover video id, read token, text with its
 * background and flags, image, and topic. Values are stored once and returned unchanged by
 * getters, and toString lists all fourteen in declaration order.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

public final class BroadcastNewMessagePushPayload {
    final String mConversationId;
    final Instant mConversationTimestamp;
    final String mMessageId;
    final Instant mMessageTimestamp;
    final String mUserId;
    /**
     * Video is referenced here only by id, unlike BroadcastMessageSyncPayload, which carries a
     * full BroadcastVideoSyncPayload.
     */
    final String mVideoId;
    /**
     * Like every field after mUserId, this may be null; a null stays null, and toString prints it
     * as "null".
     */
    final String mReadToken;
    final String mText;
    /**
     * This is a boxed Integer, so a missing background is null rather than 0.
     */
    final Integer mTextBg;
    /**
     * These are boxed Booleans: null means the flag was not supplied, which is distinct from
     * false. Unboxing a null one throws NullPointerException.
     */
    final Boolean mUrgent;
    final Boolean mAnimateText;
    final String mImageId;
    final String mTopicText;
    /**
     * Null when no topic type was supplied. Check for null before a switch on it, since switching
     * on a null enum throws NullPointerException.
     */
    final MessageTopicType mTopicType;

    public BroadcastNewMessagePushPayload(@NonNull String conversationId,
                                          @NonNull Instant conversationTimestamp,
                                          @NonNull String messageId,
                                          @NonNull Instant messageTimestamp,
                                          @NonNull String userId,
                                          @Nullable String videoId,
                                          @Nullable String readToken,
                                          @Nullable String text,
                                          @Nullable Integer textBg,
                                          @Nullable Boolean urgent,
                                          @Nullable Boolean animateText,
                                          @Nullable String imageId,
                                          @Nullable String topicText,
                                          @Nullable MessageTopicType topicType) {
        mConversationId = conversationId;
        mConversationTimestamp = conversationTimestamp;
        mMessageId = messageId;
        mMessageTimestamp = messageTimestamp;
        mUserId = userId;
        mVideoId = videoId;
        mReadToken = readToken;
        mText = text;
        mTextBg = textBg;
        mUrgent = urgent;
        mAnimateText = animateText;
        mImageId = imageId;
        mTopicText = topicText;
        mTopicType = topicType;
    }

    @NonNull
    public String getConversationId() {
        return mConversationId;
    }

    @NonNull
    public Instant getConversationTimestamp() {
        return mConversationTimestamp;
    }

    @NonNull
    public String getMessageId() {
        return mMessageId;
    }

    @NonNull
    public Instant getMessageTimestamp() {
        return mMessageTimestamp;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }

    @Nullable
    public String getVideoId() {
        return mVideoId;
    }

    @Nullable
    public String getReadToken() {
        return mReadToken;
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
    public String getTopicText() {
        return mTopicText;
    }

    @Nullable
    public MessageTopicType getTopicType() {
        return mTopicType;
    }

    @Override
    public String toString() {
        // Instants print in ISO-8601 form and nulls print as "null", with fields separated by
        // commas and no spaces.
        return "BroadcastNewMessagePushPayload{" +
                "mConversationId=" + mConversationId +
                ",mConversationTimestamp=" + mConversationTimestamp +
                ",mMessageId=" + mMessageId +
                ",mMessageTimestamp=" + mMessageTimestamp +
                ",mUserId=" + mUserId +
                ",mVideoId=" + mVideoId +
                ",mReadToken=" + mReadToken +
                ",mText=" + mText +
                ",mTextBg=" + mTextBg +
                ",mUrgent=" + mUrgent +
                ",mAnimateText=" + mAnimateText +
                ",mImageId=" + mImageId +
                ",mTopicText=" + mTopicText +
                ",mTopicType=" + mTopicType +
                "}";
    }
}
