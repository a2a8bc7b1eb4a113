/*
 * Immutable bundle of a device ID, an auth token, two long time values, a sync flag, a signup
 * count and a storage flag. Everything is set once by the constructor and read through getters.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class ApiToken
{
    /**
     * Fields are final and package-private. Code in the same package can read them directly, but
     * nothing can reassign them after construction.
     */
    final String mDeviceID;
    final String mAuthToken;
    final long mCurrentTime;
    /**
     * Stored exactly as given. Nothing here checks that it is positive or that it comes after
     * mCurrentTime.
     */
    final long mExpirationTime;
    final boolean mContactsFullSyncRequested;
    /**
     * A plain int, stored without a range check, so a negative count is kept as is.
     */
    final int mInviteeSignupCount;
    final boolean mRejectPlatformTokenStorage;


    public ApiToken (
            @NonNull String
            device_ID,
            @NonNull String
            auth_Token,
            long
            currentTime,
            long
            expirationTime,
            boolean
            contactsFullSyncRequested,
            int
            inviteeSignupCount,
            boolean
            rejectPlatformTokenStorage)
    {
        mDeviceID = device_ID;
        mAuthToken = auth_Token;
        mCurrentTime = currentTime;
        mExpirationTime = expirationTime;
        mContactsFullSyncRequested = contactsFullSyncRequested;
        mInviteeSignupCount = inviteeSignupCount;
        mRejectPlatformTokenStorage = rejectPlatformTokenStorage;
    }

    // Accessors

    @NonNull
    public String getDeviceID()
    {
        return mDeviceID;
    }

    @NonNull
    public String getAuthToken()
    {
        return mAuthToken;
    }

    public long getCurrentTime()
    {
        return mCurrentTime;
    }

    public long getExpirationTime()
    {
        return mExpirationTime;
    }

    public boolean getContactsFullSyncRequested()
    {
        return mContactsFullSyncRequested;
    }

    public int getInviteeSignupCount()
    {
        return mInviteeSignupCount;
    }

    public boolean getRejectPlatformTokenStorage()
    {
        return mRejectPlatformTokenStorage;
    }

    // Helpers

    @Override
    public String toString()
    {
        // Prints all seven fields in declaration order, with values concatenated as they are. A
        // null string field shows up as the text null.
        return "ApiToken{" +
        "mDeviceID=" + mDeviceID + "," +
        "mAuthToken=" + mAuthToken + "," +
        "mCurrentTime=" + mCurrentTime + "," +
        "mExpirationTime=" + mExpirationTime + "," +
        "mContactsFullSyncRequested=" + mContactsFullSyncRequested + "," +
        "mInviteeSignupCount=" + mInviteeSignupCount + "," +
        "mRejectPlatformTokenStorage=" + mRejectPlatformTokenStorage +
        "}";
    }
}
