/*
 * Describes one user found by a status search, as an immutable value: deletion and registration
 * flags, signup time, identifiers, phone, access flags and an optional push setting. Unlike
 * UserRecord, every identifier and the phone may be null here, and the signup time is a
 * java.time.Instant rather than a raw long. Getters return the stored values unchanged.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import java.time.Instant;

public final class UsersStatusSearchResult {
    
    /*package*/final String mCid;

    
    /*package*/final boolean mIsDeleted;

    
    /*package*/final boolean mIsRegistered;

    
    /*package*/final boolean mWasEverRegistered;

    
    /*package*/final boolean mNoRecentAuth;

    
    /*package*/final Instant mSignupAt;

    
    /*package*/final String mXid;

    
    /*package*/final String mExternalId;

    
    /*package*/final String mPhone;

    
    /*package*/final boolean mHasEnthusiastAccess;

    
    /*package*/final boolean mHasStorageAccess;

    
    /*package*/final boolean mHasProAccess;

    
    /*package*/final boolean mHasMaxAccess;

    
    /*package*/final Boolean mPushEnabled;

    /**
     * The eight primitive boolean parameters come in two runs of four and always carry true or
     * false, so their order is easy to mix up at a call site; only pushEnabled is a boxed Boolean,
     * which gives it a third state, null.
     */
    public UsersStatusSearchResult(
            @Nullable String cid,
            boolean isDeleted,
            boolean isRegistered,
            boolean wasEverRegistered,
            boolean noRecentAuth,
            @Nullable Instant signupAt,
            @Nullable String xid,
            @Nullable String externalId,
            @Nullable String phone,
            boolean hasEnthusiastAccess,
            boolean hasStorageAccess,
            boolean hasProAccess,
            boolean hasMaxAccess,
            @Nullable Boolean pushEnabled) {
        this.mCid = cid;
        this.mIsDeleted = isDeleted;
        this.mIsRegistered = isRegistered;
        this.mWasEverRegistered = wasEverRegistered;
        this.mNoRecentAuth = noRecentAuth;
        this.mSignupAt = signupAt;
        this.mXid = xid;
        this.mExternalId = externalId;
        this.mPhone = phone;
        this.mHasEnthusiastAccess = hasEnthusiastAccess;
        this.mHasStorageAccess = hasStorageAccess;
        this.mHasProAccess = hasProAccess;
        this.mHasMaxAccess = hasMaxAccess;
        this.mPushEnabled = pushEnabled;
    }

    @Nullable
    public String getCid() {
        return mCid;
    }

    public boolean getIsDeleted() {
        return mIsDeleted;
    }

    public boolean getIsRegistered() {
        return mIsRegistered;
    }

    /**
     * The constructor enforces no relation between this flag and getIsRegistered, so any
     * combination of the two can be stored, including false for one and true for the other.
     */
    public boolean getWasEverRegistered() {
        return mWasEverRegistered;
    }

    public boolean getNoRecentAuth() {
        return mNoRecentAuth;
    }

    @Nullable
    public Instant getSignupAt() {
        return mSignupAt;
    }

    @Nullable
    public String getXid() {
        return mXid;
    }

    @Nullable
    public String getExternalId() {
        return mExternalId;
    }

    @Nullable
    public String getPhone() {
        return mPhone;
    }

    public boolean getHasEnthusiastAccess() {
        return mHasEnthusiastAccess;
    }

    public boolean getHasStorageAccess() {
        return mHasStorageAccess;
    }

    public boolean getHasProAccess() {
        return mHasProAccess;
    }

    public boolean getHasMaxAccess() {
        return mHasMaxAccess;
    }

    /**
     * Returns the boxed value; assigning a null result to a plain boolean throws
     * NullPointerException, so test for null first.
     */
    @Nullable
    public Boolean getPushEnabled() {
        return mPushEnabled;
    }

    /**
     * signupAt prints through Instant's own toString in ISO-8601 form, and a null one prints as
     * null.
     */
    @Override
    public String toString() {
        return "UsersStatusSearchResult{"
                + "mCid=" + mCid
                + ",mIsDeleted=" + mIsDeleted
                + ",mIsRegistered=" + mIsRegistered
                + ",mWasEverRegistered=" + mWasEverRegistered
                + ",mNoRecentAuth=" + mNoRecentAuth
                + ",mSignupAt=" + mSignupAt
                + ",mXid=" + mXid
                + ",mExternalId=" + mExternalId
                + ",mPhone=" + mPhone
                + ",mHasEnthusiastAccess=" + mHasEnthusiastAccess
                + ",mHasStorageAccess=" + mHasStorageAccess
                + ",mHasProAccess=" + mHasProAccess
                + ",mHasMaxAccess=" + mHasMaxAccess
                + ",mPushEnabled=" + mPushEnabled
                + "}";
    }

}
