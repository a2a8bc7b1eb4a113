/*
 * Describes one user as seen in broadcast sync data, as an immutable record whose constructor
 * fills final fields once and whose getters return them unchanged. BroadcastSyncPayload keeps
 * lists of it for admins, viewers and invitees, and BroadcastUserInvitedBySyncPayloadIntf returns
 * one as the inviting user, so an inviter is described with this same shape.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Instant;

public final class BroadcastUserSyncPayload {
    final String mUserId;

    /**
     * The eight status and plan flags are primitive booleans, so they are always true or false and
     * cannot be absent like the nullable fields. The code ties none of them to another; for
     * example, mIsRegistered false with mWasEverRegistered true is accepted.
     */
    final boolean mIsRegistered;

    final boolean mWasEverRegistered;

    final boolean mIsDeleted;

    final String mFirstName;

    final String mLastName;

    final boolean mEnthusiast;

    final boolean mStorage;

    final boolean mPro;

    final boolean mMax;

    final boolean mGuestPass;

    final Instant mSignupAt;

    final String mExternalId;

    /**
     * This is a boxed Integer, so a missing value is null. No range is enforced on the number.
     */
    final Integer mContactQuality;

    final Instant mWatchMark;

    final String mIconID;

    /**
     * Lets a user record point to the user who invited them. That user's record can carry its own
     * inviter, so chains of any length can form.
     */
    final BroadcastUserInvitedBySyncPayloadIntf mInvitedByIntf;

    /**
     * The eight boolean parameters sit side by side in a fixed order, so swapping two compiles and
     * silently stores values in the wrong fields. Only mUserId is annotated non-null, and nothing
     * is checked at run time.
     */
    public BroadcastUserSyncPayload(
            @NonNull String mUserId,
            boolean mIsRegistered,
            boolean mWasEverRegistered,
            boolean mIsDeleted,
            @Nullable String mFirstName,
            @Nullable String mLastName,
            boolean mEnthusiast,
            boolean mStorage,
            boolean mPro,
            boolean mMax,
            boolean mGuestPass,
            @Nullable Instant mSignupAt,
            @Nullable String mExternalId,
            @Nullable Integer mContactQuality,
            @Nullable Instant mWatchMark,
            @Nullable String mIconID,
            @Nullable BroadcastUserInvitedBySyncPayloadIntf mInvitedByIntf
    ) {
        this.mUserId = mUserId;
        this.mIsRegistered = mIsRegistered;
        this.mWasEverRegistered = mWasEverRegistered;
        this.mIsDeleted = mIsDeleted;
        this.mFirstName = mFirstName;
        this.mLastName = mLastName;
        this.mEnthusiast = mEnthusiast;
        this.mStorage = mStorage;
        this.mPro = mPro;
        this.mMax = mMax;
        this.mGuestPass = mGuestPass;
        this.mSignupAt = mSignupAt;
        this.mExternalId = mExternalId;
        this.mContactQuality = mContactQuality;
        this.mWatchMark = mWatchMark;
        this.mIconID = mIconID;
        this.mInvitedByIntf = mInvitedByIntf;
    }

    @NonNull
    public String getUserId() {
        return mUserId;
    }

    public boolean getIsRegistered() {
        return mIsRegistered;
    }

    public boolean getWasEverRegistered() {
        return mWasEverRegistered;
    }

    public boolean getIsDeleted() {
        return mIsDeleted;
    }

    @Nullable
    public String getFirstName() {
        return mFirstName;
    }

    @Nullable
    public String getLastName() {
        return mLastName;
    }

    public boolean getEnthusiast() {
        return mEnthusiast;
    }

    public boolean getStorage() {
        return mStorage;
    }

    public boolean getPro() {
        return mPro;
    }

    public boolean getMax() {
        return mMax;
    }

    public boolean getGuestPass() {
        return mGuestPass;
    }

    @Nullable
    public Instant getSignupAt() {
        return mSignupAt;
    }

    @Nullable
    public String getExternalId() {
        return mExternalId;
    }

    @Nullable
    public Integer getContactQuality() {
        return mContactQuality;
    }

    @Nullable
    public Instant getWatchMark() {
        return mWatchMark;
    }

    @Nullable
    public String getIconID() {
        return mIconID;
    }

    @Nullable
    public BroadcastUserInvitedBySyncPayloadIntf getInvitedByIntf() {
        return mInvitedByIntf;
    }

    @Override
    public String toString() {
        // Prints each field as name=value. mInvitedByIntf prints through its own toString, which
        // CppProxy does not override, so the output does not show the inviting user.
        return "BroadcastUserSyncPayload{" +
                "mUserId=" + mUserId + "," +
                "mIsRegistered=" + mIsRegistered + "," +
                "mWasEverRegistered=" + mWasEverRegistered + "," +
                "mIsDeleted=" + mIsDeleted + "," +
                "mFirstName=" + mFirstName + "," +
                "mLastName=" + mLastName + "," +
                "mEnthusiast=" + mEnthusiast + "," +
                "mStorage=" + mStorage + "," +
                "mPro=" + mPro + "," +
                "mMax=" + mMax + "," +
                "mGuestPass=" + mGuestPass + "," +
                "mSignupAt=" + mSignupAt + "," +
                "mExternalId=" + mExternalId + "," +
                "mContactQuality=" + mContactQuality + "," +
                "mWatchMark=" + mWatchMark + "," +
                "mIconID=" + mIconID + "," +
                "mInvitedByIntf=" + mInvitedByIntf +
        "}";
    }
}
