/*
 * Bundles the startup environment that is passed to BaseIntf.configure: build flavor, debug flag,
 * app and platform identity, data directory, session ID, library name and the push sandbox flag.
 * Every value is fixed at construction in a final field and read back through getters, and
 * toString prints them all.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

/**
 * Environment information for initializing the engine so it may work properly on the platform.
 */
public final class Environment {
    /**
     * All string parameters are annotated non-null, but the annotations are not checked at run
     * time, and empty strings are accepted as they are.
     */
    public Environment(
            @NonNull BuildFlavor flavor,
            boolean isDebugBuild,
            @NonNull String appType,
            @NonNull String appVersion,
            @NonNull String appBuild,
            @NonNull String platformType,
            @NonNull String platformVersion,
            @NonNull String dataDirectory,
            @NonNull String sessionID,
            @NonNull String libraryName,
            boolean pushSandbox
    ) {
        // flavor and isDebugBuild are stored independently, so a PROD flavor with a debug build,
        // or the reverse, is accepted.
        this.mFlavor = flavor;
        this.mIsDebugBuild = isDebugBuild;
        this.mAppType = appType;
        this.mAppVersion = appVersion;
        this.mAppBuild = appBuild;
        this.mPlatformType = platformType;
        this.mPlatformVersion = platformVersion;
        this.mDataDirectory = dataDirectory;
        this.mSessionID = sessionID;
        this.mLibraryName = libraryName;
        this.mPushSandbox = pushSandbox;
    }
    @NonNull
    public BuildFlavor getFlavor() {
        return mFlavor;
    }
    public boolean getIsDebugBuild() {
        return mIsDebugBuild;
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
    public String getAppBuild() {
        return mAppBuild;
    }
    @NonNull
    public String getPlatformType() {
        return mPlatformType;
    }
    @NonNull
    public String getPlatformVersion() {
        return mPlatformVersion;
    }
    @NonNull
    public String getDataDirectory() {
        return mDataDirectory;
    }
    @NonNull
    public String getSessionID() {
        return mSessionID;
    }
    @NonNull
    public String getLibraryName() {
        return mLibraryName;
    }
    /**
     * pushSandbox is the last constructor argument and the last field, kept separate from flavor;
     * nothing here derives one from the other.
     */
    public boolean getPushSandbox() {
        return mPushSandbox;
    }

    /**
     * The output includes the session ID and data directory verbatim.
     */
    @Override
    public String toString() {
        return "Environment" + "{"
            + "mFlavor=" + mFlavor + ","
            + "mIsDebugBuild=" + mIsDebugBuild + ","
            + "mAppType=" + mAppType + ","
            + "mAppVersion=" + mAppVersion + ","
            + "mAppBuild=" + mAppBuild + ","
            + "mPlatformType=" + mPlatformType + ","
            + "mPlatformVersion=" + mPlatformVersion + ","
            + "mDataDirectory=" + mDataDirectory + ","
            + "mSessionID=" + mSessionID + ","
            + "mLibraryName=" + mLibraryName + ","
            + "mPushSandbox=" + mPushSandbox
        + "}";
    }

    final BuildFlavor mFlavor;
    final boolean mIsDebugBuild;
    final String mAppType;
    final String mAppVersion;
    final String mAppBuild;
    final String mPlatformType;
    final String mPlatformVersion;
    final String mDataDirectory;
    final String mSessionID;
    final String mLibraryName;
    final boolean mPushSandbox;
}
