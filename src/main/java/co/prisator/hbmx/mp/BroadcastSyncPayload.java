/*
 * Holds the full sync state of one broadcast conversation as an immutable snapshot. The
 * constructor takes every value in one call and stores each in a final field, and the getters hand
 * the same values back unchanged. Nested payloads tie it to the rest of the package: admins,
 * viewers and invitees are lists of BroadcastUserSyncPayload, and the inviter is reached through
 * BroadcastUserInvitedBySyncPayloadIntf. No field can be reassigned after construction, but lists
 * and maps are kept by reference, so whoever holds them can still change their contents.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;

public final class BroadcastSyncPayload {
    /**
     * Fields have package access, so code in co.prisator.hbmx.mp can read them directly without
     * the getters. The annotations on the constructor are the only record of which fields may be
     * null.
     */
    final String mConversationId;

    /**
     * Admins, viewers and invitees share one element type, so a user is described the same way
     * whichever list holds them. Nothing here stops one user id from appearing in several lists.
     */
    final ArrayList<BroadcastUserSyncPayload> mAdminsInfo;

    final Instant mArchiveMark;

    final Instant mCreatedAt;

    final String mCreatorId;

    /**
     * Boxed Boolean fields have three states: null when the value was not supplied, which is
     * distinct from an explicit false.
     */
    final Boolean mDeleted;

    final String mIconId;

    final String mIntroMessageId;

    final Instant mInvitePending;

    final BroadcastMessagesSyncPayload mMessages;

    final Instant mModifiedAt;

    /**
     * This is a primitive int, so unlike the list of viewers it is always present. It is stored as
     * given and is not checked against the size of mViewers.
     */
    final int mViewerCount;

    /**
     * Roles are keyed by string, and a HashMap keeps no key order, so iteration and toString order
     * can differ between runs.
     */
    final HashMap<String, ConversationUserRole> mRoles;

    final String mTitle;

    final ArrayList<BroadcastUserSyncPayload> mViewers;

    final ArrayList<BroadcastUserSyncPayload> mInvitees;

    final Boolean mExcludeFromUserDiscovery;

    final Boolean mBroadcastViewersCanInvite;

    /**
     * This field has an abstract type. With the CppProxy implementation, each getUser call reaches
     * native code rather than reading a stored value.
     */
    final BroadcastUserInvitedBySyncPayloadIntf mInvitedByIntf;

    final Instant mJoinedAt;

    final BroadcastInviteType mInviteType;

    final BroadcastSharingType mBroadcastSharingType;

    final Instant mWatchMark;

    final String mBroadcastSpecialType;

    public BroadcastSyncPayload(
            @NonNull String mConversationId,
            @Nullable ArrayList<BroadcastUserSyncPayload> mAdminsInfo,
            @Nullable Instant mArchiveMark,
            @NonNull Instant mCreatedAt,
            @NonNull String mCreatorId,
            @Nullable Boolean mDeleted,
            @Nullable String mIconId,
            @Nullable String mIntroMessageId,
            @Nullable Instant mInvitePending,
            @Nullable BroadcastMessagesSyncPayload mMessages,
            @NonNull Instant mModifiedAt,
            int mViewerCount,
            @Nullable HashMap<String, ConversationUserRole> mRoles,
            @NonNull String mTitle,
            @Nullable ArrayList<BroadcastUserSyncPayload> mViewers,
            @Nullable ArrayList<BroadcastUserSyncPayload> mInvitees,
            @Nullable Boolean mExcludeFromUserDiscovery,
            @Nullable Boolean mBroadcastViewersCanInvite,
            @Nullable BroadcastUserInvitedBySyncPayloadIntf mInvitedByIntf,
            @Nullable Instant mJoinedAt,
            @Nullable BroadcastInviteType mInviteType,
            @Nullable BroadcastSharingType mBroadcastSharingType,
            @Nullable Instant mWatchMark,
            @Nullable String mBroadcastSpecialType
    ) {
        this.mConversationId = mConversationId;
        this.mAdminsInfo = mAdminsInfo;
        this.mArchiveMark = mArchiveMark;
        this.mCreatedAt = mCreatedAt;
        this.mCreatorId = mCreatorId;
        this.mDeleted = mDeleted;
        this.mIconId = mIconId;
        this.mIntroMessageId = mIntroMessageId;
        this.mInvitePending = mInvitePending;
        this.mMessages = mMessages;
        this.mModifiedAt = mModifiedAt;
        this.mViewerCount = mViewerCount;
        this.mRoles = mRoles;
        this.mTitle = mTitle;
        this.mViewers = mViewers;
        this.mInvitees = mInvitees;
        this.mExcludeFromUserDiscovery = mExcludeFromUserDiscovery;
        this.mBroadcastViewersCanInvite = mBroadcastViewersCanInvite;
        this.mInvitedByIntf = mInvitedByIntf;
        this.mJoinedAt = mJoinedAt;
        this.mInviteType = mInviteType;
        this.mBroadcastSharingType = mBroadcastSharingType;
        this.mWatchMark = mWatchMark;
        this.mBroadcastSpecialType = mBroadcastSpecialType;
    }

    @NonNull
    public String getConversationId() {
        return mConversationId;
    }

    @Nullable
    public ArrayList<BroadcastUserSyncPayload> getAdminsInfo() {
        return mAdminsInfo;
    }

    @Nullable
    public Instant getArchiveMark() {
        return mArchiveMark;
    }

    @NonNull
    public Instant getCreatedAt() {
        return mCreatedAt;
    }

    @NonNull
    public String getCreatorId() {
        return mCreatorId;
    }

    @Nullable
    public Boolean getDeleted() {
        return mDeleted;
    }

    @Nullable
    public String getIconId() {
        return mIconId;
    }

    @Nullable
    public String getIntroMessageId() {
        return mIntroMessageId;
    }

    @Nullable
    public Instant getInvitePending() {
        return mInvitePending;
    }

    @Nullable
    public BroadcastMessagesSyncPayload getMessages() {
        return mMessages;
    }

    @NonNull
    public Instant getModifiedAt() {
        return mModifiedAt;
    }

    public int getViewerCount() {
        return mViewerCount;
    }

    @Nullable
    public HashMap<String, ConversationUserRole> getRoles() {
        return mRoles;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public ArrayList<BroadcastUserSyncPayload> getViewers() {
        return mViewers;
    }

    @Nullable
    public ArrayList<BroadcastUserSyncPayload> getInvitees() {
        return mInvitees;
    }

    @Nullable
    public Boolean getExcludeFromUserDiscovery() {
        return mExcludeFromUserDiscovery;
    }

    @Nullable
    public Boolean getBroadcastViewersCanInvite() {
        return mBroadcastViewersCanInvite;
    }

    @Nullable
    public BroadcastUserInvitedBySyncPayloadIntf getInvitedByIntf() {
        return mInvitedByIntf;
    }

    @Nullable
    public Instant getJoinedAt() {
        return mJoinedAt;
    }

    @Nullable
    public BroadcastInviteType getInviteType() {
        return mInviteType;
    }

    @Nullable
    public BroadcastSharingType getBroadcastSharingType() {
        return mBroadcastSharingType;
    }

    @Nullable
    public Instant getWatchMark() {
        return mWatchMark;
    }

    @Nullable
    public String getBroadcastSpecialType() {
        return mBroadcastSpecialType;
    }

    @Override
    public String toString() {
        // Prints every field as name=value separated by commas, using each nested value's own
        // toString. Null fields print as null, so a payload with only the required values set
        // reads like mAdminsInfo=null,mArchiveMark=null,...
        return "BroadcastSyncPayload{" +
                "mConversationId=" + mConversationId + "," +
                "mAdminsInfo=" + mAdminsInfo + "," +
                "mArchiveMark=" + mArchiveMark + "," +
                "mCreatedAt=" + mCreatedAt + "," +
                "mCreatorId=" + mCreatorId + "," +
                "mDeleted=" + mDeleted + "," +
                "mIconId=" + mIconId + "," +
                "mIntroMessageId=" + mIntroMessageId + "," +
                "mInvitePending=" + mInvitePending + "," +
                "mMessages=" + mMessages + "," +
                "mModifiedAt=" + mModifiedAt + "," +
                "mViewerCount=" + mViewerCount + "," +
                "mRoles=" + mRoles + "," +
                "mTitle=" + mTitle + "," +
                "mViewers=" + mViewers + "," +
                "mInvitees=" + mInvitees + "," +
                "mExcludeFromUserDiscovery=" + mExcludeFromUserDiscovery + "," +
                "mBroadcastViewersCanInvite=" + mBroadcastViewersCanInvite + "," +
                "mInvitedByIntf=" + mInvitedByIntf + "," +
                "mJoinedAt=" + mJoinedAt + "," +
                "mInviteType=" + mInviteType + "," +
                "mBroadcastSharingType=" + mBroadcastSharingType + "," +
                "mWatchMark=" + mWatchMark + "," +
                "mBroadcastSpecialType=" + mBroadcastSpecialType +
        "}";
    }
}
