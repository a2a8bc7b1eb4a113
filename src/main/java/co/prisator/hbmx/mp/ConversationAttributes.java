package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;
import java.util.EnumSet;

/**
 * The attributes values used for ConversationInterface
 */
public final class ConversationAttributes
{

    /**
     * The unique (to the service) id (xid) for the conversation.
     */
    final String mXid;

    /**
     * The creation date for the conversation.
     */
    final Instant mCreatedAt;

    /**
     * True if this conversation represents a group of users and has a Title.
     */
    final boolean mGroup;

    /**
     * True if this conversation represents a group and has been added into a groups section of home screen.
     */
    final boolean mIsFamilyGroup;

    /**
     * The last modification date for the conversation.
     */
    final Instant mModifiedAt;

    /**
     * True indicates this is an internal testbot conversation.
     */
    final boolean mTestbot;

    /**
     * The xid of the group/conversation image (drawable in the xid) from the service.
     */
    final String mImageXid;

    /**
     * The welcome video xid.
     */
    final String mWelcomeVideoXid;

    /**
     * The title of the group/conversation from the service.
     */
    final String mTitle;

    /**
     * The location where this local update was initiated locally.
     */
    final ConversationCreationLocation mCreationLocation;

    /**
     * True if this conversation has been successfully posted to the service.
     */
    final boolean mPosted;

    /**
     * True if this conversation needs to be posted to the service.
     */
    final boolean mPostNeeded;

    /**
     * Time this conversation was last active.
     */
    final long mLastActiveAt;

    /**
     * The client's local autoincrement id for a ConversationModel.
     * This gets set locally at the time of posting up to the service.
     */
    final String mPrototype;

    /**
     * True if the conversation has be "muted" by you.
     */
    final boolean mMuted;

    /**
     * A restricted conversation-- means that you can not talk or contribute
     * to this conversation.
     */
    final boolean mRestricted;

    /**
     * True if this conversation is a user favorite, as of the last server
     * refresh.
     */
    final boolean mFavorited;

    /**
     * The order in the Favorites list, as of the last server refresh
     */
    final int mFavoritedSort;

    /**
     * True if this conversation is a service group.
     */
    final boolean mServiceGroup;

    /**
     * Long of the time when an invite link was posted to the conversation
     */
    final long mInviteLinkSentAt;

    /**
     * Long of the time when an invite link was not wanted in the conversation
     */
    final long mInviteLinkNotNowAt;

    /**
     * Server-provided URL for accepting a group invitation from a chat.
     */
    final String mGroupshareURL;

    /**
     * For groups with an attached cross-carrier conversation, that ID.
     */
    final String mInviteID;

    /**
     * True if this conversation is a Broadcast.
     */
    final boolean mBroadcast;

    /**
     * Xid of video message sent out when broadcast invites are sent.
     */
    final String mIntroMessageXid;

    /**
     * Xid of the creator of the Conversation (NOT the current user)
     */
    final String mCreatorXid;

    /**
     * An enum set of fields representing if there is a pending change to this group chat
     * that is awaiting a patch.
     */
    final EnumSet<ConversationChangesAwaitingPatch> mChangesAwaitingPatch;

    /**
     * The join state of this conversation from the current user's perspective.
     *
     * Unknown means that the current user has never accessed/joined this before.
     */
    final ConversationJoinState mJoinState;

    /**
     * True if this group will be excluded from user discovery/search on service.
     */
    final boolean mExcludeFromUserDiscovery;

    /**
     * True if this broadcast's viewers can invite their direct friends into this
     * broadcast.
     */
    final boolean mBroadcastViewersCanInvite;

    /**
     * The sharing type for this broadcast.
     */
    final BroadcastSharingType mBroadcastSharingType;

    /**
     * All 31 values are positional and many neighbours share a type (the boolean flags, the three
     * long times, the String xids), so swapping two arguments still compiles; callers must keep
     * this exact order. No argument is checked: the NonNull annotations are hints only, and a null
     * passes through unchanged.
     */
    public ConversationAttributes(
            @Nullable String xid,
            @NonNull Instant createdAt,
            boolean group,
            boolean isFamilyGroup,
            @NonNull Instant modifiedAt,
            boolean testbot,
            @Nullable String imageXid,
            @Nullable String welcomeVideoXid,
            @Nullable String title,
            @Nullable ConversationCreationLocation creationLocation,
            boolean posted,
            boolean postNeeded,
            long lastActiveAt,
            @Nullable String prototype,
            boolean muted,
            boolean restricted,
            boolean favorited,
            int favoritedSort,
            boolean serviceGroup,
            long inviteLinkSentAt,
            long inviteLinkNotNowAt,
            @Nullable String groupshareURL,
            @Nullable String inviteID,
            boolean broadcast,
            @Nullable String introMessageXid,
            @Nullable String creatorXid,
            @NonNull EnumSet<ConversationChangesAwaitingPatch> changesAwaitingPatch,
            @NonNull ConversationJoinState joinState,
            boolean excludeFromUserDiscovery,
            boolean broadcastViewersCanInvite,
            @NonNull BroadcastSharingType broadcastSharingType)
    {
        // Each field is final and assigned once here, so an instance never changes which objects
        // it refers to after construction.
        mXid = xid;
        mCreatedAt = createdAt;
        mGroup = group;
        mIsFamilyGroup = isFamilyGroup;
        // createdAt and modifiedAt are not compared, so a modification time earlier than the
        // creation time is accepted.
        mModifiedAt = modifiedAt;
        mTestbot = testbot;
        mImageXid = imageXid;
        mWelcomeVideoXid = welcomeVideoXid;
        mTitle = title;
        mCreationLocation = creationLocation;
        // posted and postNeeded are independent flags; nothing here stops both being true or both
        // being false.
        mPosted = posted;
        mPostNeeded = postNeeded;
        // Stored exactly as given; this class applies no unit or range to lastActiveAt,
        // inviteLinkSentAt or inviteLinkNotNowAt.
        mLastActiveAt = lastActiveAt;
        mPrototype = prototype;
        mMuted = muted;
        mRestricted = restricted;
        mFavorited = favorited;
        // Any int is accepted, including negatives and values repeated across conversations; this
        // class enforces no ordering.
        mFavoritedSort = favoritedSort;
        mServiceGroup = serviceGroup;
        mInviteLinkSentAt = inviteLinkSentAt;
        mInviteLinkNotNowAt = inviteLinkNotNowAt;
        mGroupshareURL = groupshareURL;
        mInviteID = inviteID;
        mBroadcast = broadcast;
        mIntroMessageXid = introMessageXid;
        mCreatorXid = creatorXid;
        // The caller's EnumSet is kept by reference, not copied, so adding or removing a flag on
        // that set later changes this instance too, even though the field is final.
        mChangesAwaitingPatch = changesAwaitingPatch;
        mJoinState = joinState;
        mExcludeFromUserDiscovery = excludeFromUserDiscovery;
        mBroadcastViewersCanInvite = broadcastViewersCanInvite;
        mBroadcastSharingType = broadcastSharingType;
    }

    /**
     * The unique (to the service) id (xid) for the conversation.
     */
    @Nullable
    public String getXid()
    {
        return mXid;
    }

    /**
     * The creation date for the conversation.
     */
    @NonNull
    public Instant getCreatedAt()
    {
        return mCreatedAt;
    }

    /**
     * True if this conversation represents a group of users and has a Title.
     */
    public boolean getGroup()
    {
        return mGroup;
    }

    /**
     * True if this conversation represents a group and has been added into a groups section of home screen.
     */
    public boolean getIsFamilyGroup()
    {
        return mIsFamilyGroup;
    }

    /**
     * The last modification date for the conversation.
     */
    @NonNull
    public Instant getModifiedAt()
    {
        return mModifiedAt;
    }

    /**
     * True indicates this is an internal testbot conversation.
     */
    public boolean getTestbot()
    {
        return mTestbot;
    }

    /**
     * The xid of the group/conversation image (drawable in the xid) from the service.
     */
    @Nullable
    public String getImageXid()
    {
        return mImageXid;
    }

    /**
     * The welcome video xid.
     */
    @Nullable
    public String getWelcomeVideoXid()
    {
        return mWelcomeVideoXid;
    }

    /**
     * The title of the group/conversation from the service.
     */
    @Nullable
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * The location where this local update was initiated locally.
     */
    @Nullable
    public ConversationCreationLocation getCreationLocation()
    {
        return mCreationLocation;
    }

    /**
     * True if this conversation has been successfully posted to the service.
     */
    public boolean getPosted()
    {
        return mPosted;
    }

    /**
     * True if this conversation needs to be posted to the service.
     */
    public boolean getPostNeeded()
    {
        return mPostNeeded;
    }

    /**
     * Time this conversation was last active.
     */
    public long getLastActiveAt()
    {
        return mLastActiveAt;
    }

    /**
     * The client's local autoincrement id for a ConversationModel.
     * This gets set locally at the time of posting up to the service.
     */
    @Nullable
    public String getPrototype()
    {
        return mPrototype;
    }

    /**
     * True if the conversation has be "muted" by you.
     */
    public boolean getMuted()
    {
        return mMuted;
    }

    /**
     * A restricted conversation-- means that you can not talk or contribute
     * to this conversation.
     */
    public boolean getRestricted()
    {
        return mRestricted;
    }

    /**
     * True if this conversation is a user favorite, as of the last server
     * refresh.
     */
    public boolean getFavorited()
    {
        return mFavorited;
    }

    /**
     * The order in the Favorites list, as of the last server refresh
     */
    public int getFavoritedSort()
    {
        return mFavoritedSort;
    }

    /**
     * True if this conversation is a service group.
     */
    public boolean getServiceGroup()
    {
        return mServiceGroup;
    }

    /**
     * Long of the time when an invite link was posted to the conversation
     */
    public long getInviteLinkSentAt()
    {
        return mInviteLinkSentAt;
    }

    /**
     * Long of the time when an invite link was not wanted in the conversation
     */
    public long getInviteLinkNotNowAt()
    {
        return mInviteLinkNotNowAt;
    }

    /**
     * Server-provided URL for accepting a group invitation from a chat.
     */
    @Nullable
    public String getGroupshareURL()
    {
        return mGroupshareURL;
    }

    /**
     * For groups with an attached cross-carrier conversation, that ID.
     */
    @Nullable
    public String getInviteID()
    {
        return mInviteID;
    }

    /**
     * True if this conversation is a Broadcast.
     */
    public boolean getBroadcast()
    {
        return mBroadcast;
    }

    /**
     * Xid of the video message sent when broadcast invites go out; may be null.
     */
    @Nullable
    public String getIntroMessageXid()
    {
        return mIntroMessageXid;
    }

    /**
     * Xid of the creator of the Conversation (NOT the current user)
     */
    @Nullable
    public String getCreatorXid()
    {
        return mCreatorXid;
    }

    /**
     * An enum set of fields representing if there is a pending change to this group chat
     * that is awaiting a patch.
     */
    @NonNull
    public EnumSet<ConversationChangesAwaitingPatch> getChangesAwaitingPatch()
    {
        // Returns the stored set itself, so a change made through this result is seen by every
        // holder of this instance.
        return mChangesAwaitingPatch;
    }

    /**
     * Join state from the current user's side; UNKNOWN when this user has never accessed or joined
     * the conversation.
     */
    @NonNull
    public ConversationJoinState getJoinState()
    {
        return mJoinState;
    }

    /**
     * True if this group is excluded from user discovery and search on the service.
     */
    public boolean getExcludeFromUserDiscovery()
    {
        return mExcludeFromUserDiscovery;
    }

    /**
     * True if viewers of this broadcast can invite their direct friends into it.
     */
    public boolean getBroadcastViewersCanInvite()
    {
        return mBroadcastViewersCanInvite;
    }

    /**
     * Sharing type for this broadcast; annotated non-null, though the constructor does not check
     * it.
     */
    @NonNull
    public BroadcastSharingType getBroadcastSharingType()
    {
        return mBroadcastSharingType;
    }

    /**
     * Lists every field in declaration order. Null strings and enums print as "null", an empty
     * EnumSet prints as "[]", and a set holding TITLE and ICON prints as "[TITLE, ICON]".
     */
    @NonNull
    @Override
    public String toString()
    {
        // A field added to the class must also be added here, or it will be absent from the
        // output.
        return "ConversationAttributes{" +
                "mXid=" + mXid +
                ",mCreatedAt=" + mCreatedAt +
                ",mGroup=" + mGroup +
                ",mIsFamilyGroup=" + mIsFamilyGroup +
                ",mModifiedAt=" + mModifiedAt +
                ",mTestbot=" + mTestbot +
                ",mImageXid=" + mImageXid +
                ",mWelcomeVideoXid=" + mWelcomeVideoXid +
                ",mTitle=" + mTitle +
                ",mCreationLocation=" + mCreationLocation +
                ",mPosted=" + mPosted +
                ",mPostNeeded=" + mPostNeeded +
                ",mLastActiveAt=" + mLastActiveAt +
                ",mPrototype=" + mPrototype +
                ",mMuted=" + mMuted +
                ",mRestricted=" + mRestricted +
                ",mFavorited=" + mFavorited +
                ",mFavoritedSort=" + mFavoritedSort +
                ",mServiceGroup=" + mServiceGroup +
                ",mInviteLinkSentAt=" + mInviteLinkSentAt +
                ",mInviteLinkNotNowAt=" + mInviteLinkNotNowAt +
                ",mGroupshareURL=" + mGroupshareURL +
                ",mInviteID=" + mInviteID +
                ",mBroadcast=" + mBroadcast +
                ",mIntroMessageXid=" + mIntroMessageXid +
                ",mCreatorXid=" + mCreatorXid +
                ",mChangesAwaitingPatch=" + mChangesAwaitingPatch +
                ",mJoinState=" + mJoinState +
                ",mExcludeFromUserDiscovery=" + mExcludeFromUserDiscovery +
                ",mBroadcastViewersCanInvite=" + mBroadcastViewersCanInvite +
                ",mBroadcastSharingType=" + mBroadcastSharingType +
                "}";
    }
}
