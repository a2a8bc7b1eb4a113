/*
 * Pairs an optional Status with a push token string.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public final class GetPushTokenResponse
{
    final Status mStatus;

    final String mPushToken;

    /**
     * status may be null, but pushToken is declared non-null in both the constructor and the
     * getter. Neither argument is checked.
     */
    public GetPushTokenResponse(
            @Nullable Status status,
            @NonNull String pushToken)
    {
        this.mStatus = status;
        this.mPushToken = pushToken;
    }

    public @Nullable Status getStatus() {
        return mStatus;
    }

    public @NonNull String getPushToken() {
        return mPushToken;
    }

    @Override
    public String toString() {
        return "GetPushTokenResponse{" + "mStatus=" + mStatus + "," + "mPushToken=" + mPushToken + "}";
    }
}
