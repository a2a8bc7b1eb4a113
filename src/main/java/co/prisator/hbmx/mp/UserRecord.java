/*
 * Holds one user's profile, invite and share-redemption data as an immutable value. The
 * constructor takes all sixteen values in a fixed positional order and stores them in final
 * fields, so nothing can change them afterwards. Getters hand the stored values back unchanged,
 * and toString renders every one of them as text. Identity, names, phone and external id are
 * marked non-null, while email, birthday, the other ids, the inviter and the redemption details
 * may be absent.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every field is final, so a record never changes once built; the fields are package-private, so
 * code in this package can read them directly and bypass the getters.
 */
public final class UserRecord {
    
    /*package*/final String mUserID;

    
    /*package*/final String mFirstName;

    
    /*package*/final String mLastName;

    
    /*package*/final boolean mIsRegistered;

    
    /*package*/final String mPhone;

    
    /*package*/final String mExternalId;

    
    /*package*/final String mEmail;

    
    /*package*/final String mBirthday;

    
    /*package*/final String mFbId;

    
    /*package*/final String mIconID;

    
    /*package*/final boolean mInvited;

    
    /*package*/final String mInviter;

    
    /*package*/final String mRedeemedShareId;

    
    /*package*/final String mRedeemedShareChannel;

    
    /*package*/final String mRedeemedShareUserId;

    
    /*package*/final long mSignupAt;

    public UserRecord(
            @NonNull String userID,
            @NonNull String firstName,
            @NonNull String lastName,
            boolean isRegistered,
            @NonNull String phone,
            @NonNull String externalId,
            @Nullable String email,
            @Nullable String birthday,
            @Nullable String fbId,
            @Nullable String iconID,
            boolean invited,
            @Nullable String inviter,
            @Nullable String redeemedShareId,
            @Nullable String redeemedShareChannel,
            @Nullable String redeemedShareUserId,
            long signupAt) {
        this.mUserID = userID;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mIsRegistered = isRegistered;
        this.mPhone = phone;
        this.mExternalId = externalId;
        this.mEmail = email;
        this.mBirthday = birthday;
        this.mFbId = fbId;
        this.mIconID = iconID;
        this.mInvited = invited;
        this.mInviter = inviter;
        this.mRedeemedShareId = redeemedShareId;
        this.mRedeemedShareChannel = redeemedShareChannel;
        this.mRedeemedShareUserId = redeemedShareUserId;
        this.mSignupAt = signupAt;
    }

    @NonNull
    public String getUserID() {
        return mUserID;
    }

    @NonNull
    public String getFirstName() {
        return mFirstName;
    }

    @NonNull
    public String getLastName() {
        return mLastName;
    }

    public boolean getIsRegistered() {
        return mIsRegistered;
    }

    @NonNull
    public String getPhone() {
        return mPhone;
    }

    @NonNull
    public String getExternalId() {
        return mExternalId;
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }

    @Nullable
    public String getBirthday() {
        return mBirthday;
    }

    @Nullable
    public String getFbId() {
        return mFbId;
    }

    @Nullable
    public String getIconID() {
        return mIconID;
    }

    public boolean getInvited() {
        return mInvited;
    }

    @Nullable
    public String getInviter() {
        return mInviter;
    }

    @Nullable
    public String getRedeemedShareId() {
        return mRedeemedShareId;
    }

    @Nullable
    public String getRedeemedShareChannel() {
        return mRedeemedShareChannel;
    }

    @Nullable
    public String getRedeemedShareUserId() {
        return mRedeemedShareUserId;
    }

    /**
     * Returns the raw long exactly as the constructor received it, with no unit conversion;
     * UsersStatusSearchResult carries its signup time as an Instant instead, so moving between the
     * two needs an explicit conversion.
     */
    public long getSignupAt() {
        return mSignupAt;
    }

    /**
     * Writes every field in declaration order as name=value pairs joined by commas; string
     * concatenation turns a null field into the word null, so a record without an email yields
     * ",mEmail=null".
     */
    @Override
    public String toString() {
        return "UserRecord{"
                + "mUserID=" + mUserID
                + ",mFirstName=" + mFirstName
                + ",mLastName=" + mLastName
                + ",mIsRegistered=" + mIsRegistered
                + ",mPhone=" + mPhone
                + ",mExternalId=" + mExternalId
                + ",mEmail=" + mEmail
                + ",mBirthday=" + mBirthday
                + ",mFbId=" + mFbId
                + ",mIconID=" + mIconID
                + ",mInvited=" + mInvited
                + ",mInviter=" + mInviter
                + ",mRedeemedShareId=" + mRedeemedShareId
                + ",mRedeemedShareChannel=" + mRedeemedShareChannel
                + ",mRedeemedShareUserId=" + mRedeemedShareUserId
                + ",mSignupAt=" + mSignupAt
                + "}";
    }

}
