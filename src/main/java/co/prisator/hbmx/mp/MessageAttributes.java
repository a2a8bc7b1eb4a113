/*
 * Holds one message's full set of attributes as a value object: the constructor takes every value
 * at once, each field is final and never reassigned, and each getter returns its field unchanged.
 * It is the payload MessageIntf.commit receives and that MessageEdit pairs with a set of
 * MessageFields naming which attributes changed. Only some attributes have a MessageFields
 * counterpart, so xid, duration, deleted, event and several others have no constant to flag them
 * as changed. Nullable annotations mark which values may be absent, and toString flattens
 * everything into one string.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

/**
 * The class is final and overrides only toString, so equality between two instances is Object
 * identity; compare attribute by attribute when checking whether two messages match.
 */
public final class MessageAttributes {


/*package*/ final String mXid;


/*package*/ final Instant mCreatedAt;


/*package*/ final Instant mReceivedAt;


/*package*/ final float mDuration;


/*package*/ final float mLastPlayLocation;


/*package*/ final boolean mDeleted;


/*package*/ final boolean mViewed;


/*package*/ final boolean mLive;


/*package*/ final MessageEventType mEvent;


/*package*/ final short mPresentAtRecordStart;


/*package*/ final boolean mPut;


/*package*/ final boolean mPutNeeded;


/*package*/ final String mText;


/*package*/ final int mTextBackground;


/*package*/ final boolean mImported;


/*package*/ final String mImageXid;


/*package*/ final boolean mImageUploaded;


/*package*/ final boolean mInterrupted;


/*package*/ final boolean mIsArchived;


/*package*/ final boolean mPlaybackIncomplete;


/*package*/ final MessageContentOverrideType mContentOverrideType;


/*package*/ final String mPrototype;


/*package*/ final ReceiveScenario mReceiveScenario;


/*package*/ final boolean mBookmarked;


/*package*/ final boolean mForwarded;


/*package*/ final String mFromMessageXid;


/*package*/ final String mFromConversationXid;


/*package*/ final boolean mHasReminder;


/*package*/ final String mSecondSxid;


/*package*/ final String mSecondPublisherId;


/*package*/ final String mSecondReplyText;


/*package*/ final String mSecondReplyTypeValue;


/*package*/ final boolean mUrgent;


/*package*/ final boolean mAnimateText;


/*package*/ final String mSpecializedType;


/*package*/ final int mSpecializedTextBackground;


/*package*/ final String mSpecializedEmoji;


/*package*/ final String mTopicText;


/*package*/ final MessageTopicType mTopicType;


/*package*/ final VideoAttributes mVideoAttributes;


/*package*/ final String mRepliedToMessageXid;

    /**
     * Stores each argument as passed, with no checks or copies; the NonNull and Nullable
     * annotations guide tooling but are not enforced at runtime, so a null xid, created_at, event,
     * receive_scenario or topic_type would be stored and later returned by the matching NonNull
     * getter. The argument order must match exactly, since many neighbouring parameters share a
     * type, such as the run of booleans from deleted to live, and a swapped pair still compiles.
     */
    public MessageAttributes(@NonNull String xid, @NonNull Instant created_at, @Nullable Instant received_at, float duration, float last_play_location, boolean deleted, boolean viewed, boolean live, @NonNull MessageEventType event, short present_at_record_start, boolean put, boolean put_needed, @Nullable String text, int text_background, boolean imported, @Nullable String image_xid, boolean image_uploaded, boolean interrupted, boolean is_archived, boolean playback_incomplete, @Nullable MessageContentOverrideType content_override_type, @Nullable String prototype, @NonNull ReceiveScenario receive_scenario, boolean bookmarked, boolean forwarded, @Nullable String from_message_xid, @Nullable String from_conversation_xid, boolean has_reminder, @Nullable String second_sxid, @Nullable String second_publisher_id, @Nullable String second_reply_text, @Nullable String second_reply_type_value, boolean urgent, boolean animate_text, @Nullable String specialized_type, int specialized_text_background, @Nullable String specialized_emoji, @Nullable String topic_text, @NonNull MessageTopicType topic_type, @Nullable VideoAttributes video_attributes, @Nullable String replied_to_message_xid) {
        this.mXid = xid;
        this.mCreatedAt = created_at;
        // received_at may be null while created_at may not, so readers of getReceivedAt must
        // handle an absent time.
        this.mReceivedAt = received_at;
        // duration and last_play_location are kept as floats in whatever unit the caller used;
        // nothing here relates one to the other or bounds them.
        this.mDuration = duration;
        this.mLastPlayLocation = last_play_location;
        this.mDeleted = deleted;
        this.mViewed = viewed;
        this.mLive = live;
        this.mEvent = event;
        // present_at_record_start is a short, so values outside -32768 to 32767 must be narrowed
        // by the caller before they reach this constructor.
        this.mPresentAtRecordStart = present_at_record_start;
        this.mPut = put;
        this.mPutNeeded = put_needed;
        // text and text_background are independent: a background value is stored even when text is
        // null.
        this.mText = text;
        this.mTextBackground = text_background;
        this.mImported = imported;
        // image_xid and image_uploaded are stored independently; a true upload flag alongside a
        // null image xid is kept as given.
        this.mImageXid = image_xid;
        this.mImageUploaded = image_uploaded;
        this.mInterrupted = interrupted;
        this.mIsArchived = is_archived;
        this.mPlaybackIncomplete = playback_incomplete;
        // A null content_override_type is stored as null and is distinct from
        // MessageContentOverrideType.NONE; nothing here maps one to the other.
        this.mContentOverrideType = content_override_type;
        this.mPrototype = prototype;
        this.mReceiveScenario = receive_scenario;
        this.mBookmarked = bookmarked;
        this.mForwarded = forwarded;
        // from_message_xid and from_conversation_xid are nullable and stored separately from the
        // forwarded flag, so any combination of the three is kept as given.
        this.mFromMessageXid = from_message_xid;
        this.mFromConversationXid = from_conversation_xid;
        this.mHasReminder = has_reminder;
        // The four second_ values are nullable strings with no link enforced between them; each
        // may be set or null on its own.
        this.mSecondSxid = second_sxid;
        this.mSecondPublisherId = second_publisher_id;
        this.mSecondReplyText = second_reply_text;
        this.mSecondReplyTypeValue = second_reply_type_value;
        this.mUrgent = urgent;
        this.mAnimateText = animate_text;
        this.mSpecializedType = specialized_type;
        this.mSpecializedTextBackground = specialized_text_background;
        this.mSpecializedEmoji = specialized_emoji;
        this.mTopicText = topic_text;
        // topic_type must be non-null even when topic_text is null.
        this.mTopicType = topic_type;
        // Stored by reference, not copied; the final field only fixes which object is held.
        this.mVideoAttributes = video_attributes;
        this.mRepliedToMessageXid = replied_to_message_xid;
    }
    /**
     * Each getter returns its field directly, so the same object passed to the constructor comes
     * back; the String and Instant values cannot be modified through it, since those types are
     * immutable.
     */
    @NonNull
    public String getXid() { return mXid; }
    @NonNull
    public Instant getCreatedAt() { return mCreatedAt; }
    /**
     * Returns null when no received time was supplied.
     */
    @Nullable
    public Instant getReceivedAt() { return mReceivedAt; }
    public float getDuration() { return mDuration; }
    public float getLastPlayLocation() { return mLastPlayLocation; }
    public boolean getDeleted() { return mDeleted; }
    public boolean getViewed() { return mViewed; }
    public boolean getLive() { return mLive; }
    @NonNull
    public MessageEventType getEvent() { return mEvent; }
    public short getPresentAtRecordStart() { return mPresentAtRecordStart; }
    public boolean getPut() { return mPut; }
    public boolean getPutNeeded() { return mPutNeeded; }
    @Nullable
    public String getText() { return mText; }
    public int getTextBackground() { return mTextBackground; }
    public boolean getImported() { return mImported; }
    @Nullable
    public String getImageXid() { return mImageXid; }
    public boolean getImageUploaded() { return mImageUploaded; }
    public boolean getInterrupted() { return mInterrupted; }
    public boolean getIsArchived() { return mIsArchived; }
    public boolean getPlaybackIncomplete() { return mPlaybackIncomplete; }
    @Nullable
    public MessageContentOverrideType getContentOverrideType() { return mContentOverrideType; }
    @Nullable
    public String getPrototype() { return mPrototype; }
    @NonNull
    public ReceiveScenario getReceiveScenario() { return mReceiveScenario; }
    public boolean getBookmarked() { return mBookmarked; }
    public boolean getForwarded() { return mForwarded; }
    @Nullable
    public String getFromMessageXid() { return mFromMessageXid; }
    @Nullable
    public String getFromConversationXid() { return mFromConversationXid; }
    public boolean getHasReminder() { return mHasReminder; }
    @Nullable
    public String getSecondSxid() { return mSecondSxid; }
    @Nullable
    public String getSecondPublisherId() { return mSecondPublisherId; }
    @Nullable
    public String getSecondReplyText() { return mSecondReplyText; }
    @Nullable
    public String getSecondReplyTypeValue() { return mSecondReplyTypeValue; }
    public boolean getUrgent() { return mUrgent; }
    public boolean getAnimateText() { return mAnimateText; }
    @Nullable
    public String getSpecializedType() { return mSpecializedType; }
    public int getSpecializedTextBackground() { return mSpecializedTextBackground; }
    @Nullable
    public String getSpecializedEmoji() { return mSpecializedEmoji; }
    @Nullable
    public String getTopicText() { return mTopicText; }
    @NonNull
    public MessageTopicType getTopicType() { return mTopicType; }
    /**
     * Returns the same VideoAttributes object passed in, or null.
     */
    @Nullable
    public VideoAttributes getVideoAttributes() { return mVideoAttributes; }
    @Nullable
    public String getRepliedToMessageXid() { return mRepliedToMessageXid; }

    /**
     * Builds one string listing every field in declaration order as name=value pairs separated by
     * commas.
     */
    @Override
    public String toString() {
        // Values are concatenated without quoting: a null field prints as null and a String prints
        // bare, so text null and duration 2.5f appear as mText=null and mDuration=2.5.
        return "MessageAttributes{"+
            "mXid=" + mXid +
            ","+
            "mCreatedAt=" + mCreatedAt +
            ","+
            "mReceivedAt=" + mReceivedAt +
            ","+
            "mDuration=" + mDuration +
            ","+
            "mLastPlayLocation=" + mLastPlayLocation +
            ","+
            "mDeleted=" + mDeleted +
            ","+
            "mViewed=" + mViewed +
            ","+
            "mLive=" + mLive +
            ","+
            "mEvent=" + mEvent +
            ","+
            "mPresentAtRecordStart=" + mPresentAtRecordStart +
            ","+
            "mPut=" + mPut +
            ","+
            "mPutNeeded=" + mPutNeeded +
            ","+
            "mText=" + mText +
            ","+
            "mTextBackground=" + mTextBackground +
            ","+
            "mImported=" + mImported +
            ","+
            "mImageXid=" + mImageXid +
            ","+
            "mImageUploaded=" + mImageUploaded +
            ","+
            "mInterrupted=" + mInterrupted +
            ","+
            "mIsArchived=" + mIsArchived +
            ","+
            "mPlaybackIncomplete=" + mPlaybackIncomplete +
            ","+
            "mContentOverrideType=" + mContentOverrideType +
            ","+
            "mPrototype=" + mPrototype +
            ","+
            "mReceiveScenario=" + mReceiveScenario +
            ","+
            "mBookmarked=" + mBookmarked +
            ","+
            "mForwarded=" + mForwarded +
            ","+
            "mFromMessageXid=" + mFromMessageXid +
            ","+
            "mFromConversationXid=" + mFromConversationXid +
            ","+
            "mHasReminder=" + mHasReminder +
            ","+
            "mSecondSxid=" + mSecondSxid +
            ","+
            "mSecondPublisherId=" + mSecondPublisherId +
            ","+
            "mSecondReplyText=" + mSecondReplyText +
            ","+
            "mSecondReplyTypeValue=" + mSecondReplyTypeValue +
            ","+
            "mUrgent=" + mUrgent +
            ","+
            "mAnimateText=" + mAnimateText +
            ","+
            "mSpecializedType=" + mSpecializedType +
            ","+
            "mSpecializedTextBackground=" + mSpecializedTextBackground +
            ","+
            "mSpecializedEmoji=" + mSpecializedEmoji +
            ","+
            "mTopicText=" + mTopicText +
            ","+
            "mTopicType=" + mTopicType +
            ","+
            "mVideoAttributes=" + mVideoAttributes +
            ","+
            "mRepliedToMessageXid=" + mRepliedToMessageXid +
        "}";
    }
}
