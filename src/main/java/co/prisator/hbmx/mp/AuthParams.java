/*
 * Immutable holder of the identity and client details passed along for authentication: device ID,
 * secret, app and platform type and version, an optional user ID and a transmission sample
 * percentage. Every field is set once in the constructor and then only read back through its
 * getter.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AuthParams {
    final String mDeviceID;
    final String mSecret;
    final String mAppType;
    final String mAppVersion;
    final String mPlatformType;
    final String mPlatformVersion;
    /**
     * The only nullable field, so getUserId can return null and callers must check before use.
     */
    final String mUserId;
    /**
     * Stored exactly as given, because nothing here clamps it to 0..100; a value such as 150 or -5
     * is kept and returned unchanged.
     */
    final int mTransmissionSamplePercent;

    public AuthParams(@NonNull String deviceID,
                      @NonNull String secret,
                      @NonNull String appType,
                      @NonNull String appVersion,
                      @NonNull String platformType,
                      @NonNull String platformVersion,
                      @Nullable String userId,
                      int transmissionSamplePercent) {
        this.mDeviceID = deviceID;
        this.mSecret = secret;
        this.mAppType = appType;
        this.mAppVersion = appVersion;
        this.mPlatformType = platformType;
        this.mPlatformVersion = platformVersion;
        this.mUserId = userId;
        this.mTransmissionSamplePercent = transmissionSamplePercent;
    }

    @NonNull
    public String getDeviceID() {
        return mDeviceID;
    }

    @NonNull
    public String getSecret() {
        return mSecret;
    }

    @NonNull
    public String getAppType() {
        return mAppType;
    }

    @NonNull
    public String getAppVersion() {
        return mAppVersion;
    }

    @NonNull
    public String getPlatformType() {
        return mPlatformType;
    }

    @NonNull
    public String getPlatformVersion() {
        return mPlatformVersion;
    }

    @Nullable
    public String getUserId() {
        return mUserId;
    }

    public int getTransmissionSamplePercent() {
        return mTransmissionSamplePercent;
    }

    @Override
    public String toString() {
        return "AuthParams{" +
                "mDeviceID=" + mDeviceID +
                ",mSecret=" + mSecret +
                ",mAppType=" + mAppType +
                ",mAppVersion=" + mAppVersion +
                ",mPlatformType=" + mPlatformType +
                ",mPlatformVersion=" + mPlatformVersion +
                ",mUserId=" + mUserId +
                ",mTransmissionSamplePercent=" + mTransmissionSamplePercent +
                "}";
    }
}
