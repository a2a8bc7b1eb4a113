/*
 * Declares the services that shared code asks of the host platform: cache, data and resource paths
 * and file operations, plain and secure key-value storage read and written by key or cleared by
 * prefix, main and worker threads, queues and timers, and device, power, display, permission and
 * notification state. It also creates network sessions, sockets, buffers and image outputs.
 * Factory methods returning a nullable type let an implementation report that it cannot provide
 * that object. The test view returned by getTestView has the GLViewIntf type that PlatformTestView
 * in this package implements.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;

public interface PlatformCallbackIntf
{
    /**
     * Receives a failed assertion as the condition text and the file, function and line where it
     * was checked, so the platform can report it with its source location.
     */
    void assertFailed(
        @NonNull String condition,
        @NonNull String file,
        @NonNull String function,
        int line);

    @NonNull
    String getCacheDirectory();

    @NonNull String getDataDirectory();

    @NonNull FileSystemSettings getFileSystemSettings();

    /**
     * Takes a resource type name and gives back a path as a string.
     */
    @NonNull
    String pathForResource(@NonNull String type);

    @NonNull
    String createTempFile();

    boolean createDirectory(@NonNull String path);

    boolean removeDirectory(@NonNull String path);

    boolean moveFile(@NonNull String from, @NonNull String to);

    /**
     * Lists files under path filtered by extension, returning an empty list rather than null when
     * there are none.
     */
    @NonNull
    ArrayList<String> listFiles(@NonNull String path, @NonNull String extension);

    long getDirectorySize(@NonNull String path);

    long getFreeSpaceBytes();

    @Nullable AudioOutputIntf getAudioOutput();

    @NonNull String getSecureShareLink();

    void deleteSecureShareLink();

    void setSecureShareLink(@NonNull String link);

    /**
     * Cloud login token calls form a set: a count, a query on whether a refresh is due and a
     * report of the login that was refreshed.
     */
    int cloudLoginTokenCount();

    boolean shouldRefreshCloudLoginToken();

    void didRefreshCloudLoginToken(@NonNull String login);

    @NonNull
    NetworkSettings getNetworkSettings();

    @NonNull
    DeviceProperties getDeviceProperties();

    @NonNull String getPlatformUserToken();

    /**
     * Typed getters and setters share one key namespace, and getValueType reports which type a key
     * holds; deleteAllValuesWithPrefix removes every key that starts with the given prefix.
     */
    int getKeyValueInteger(@NonNull String key);
    void setKeyValueInteger(@NonNull String key, int value);
    boolean getKeyValueBoolean(@NonNull String key);
    void setKeyValueBoolean(@NonNull String key, boolean value);
    long getKeyValueLong(@NonNull String key);
    void setKeyValueLong(@NonNull String key, long value);
    @Nullable Instant getKeyValueInstant(@NonNull String key);
    /**
     * Instant values may be stored as null, and the getter is nullable to match, unlike the string
     * and collection getters.
     */
    void setKeyValueInstant(@NonNull String key, @Nullable Instant value);
    @NonNull String getKeyValueString(@NonNull String key);
    void setKeyValueString(@NonNull String key, @NonNull String value);
    @NonNull ArrayList<String> getKeyValueStringArray(@NonNull String key);
    void setKeyValueStringArray(@NonNull String key, @NonNull ArrayList<String> value);
    @NonNull ArrayList<Integer> getKeyValueArray(@NonNull String key);
    void setKeyValueArray(@NonNull String key, @NonNull ArrayList<Integer> value);
    @NonNull HashMap<String, String> getKeyValueStringMap(@NonNull String key);
    void setKeyValueStringMap(@NonNull String key, @NonNull HashMap<String, String> value);
    @NonNull HashMap<String, Boolean> getKeyValueBoolMap(@NonNull String key);
    void setKeyValueBoolMap(@NonNull String key, @NonNull HashMap<String, Boolean> value);
    void deleteAllValuesWithPrefix(@NonNull String prefix);
    /**
     * Secure variants mirror the plain ones for a smaller set of types, with hasValueForSecureKey
     * to test presence and their own prefix delete.
     */
    int getSecureKeyValueInteger(@NonNull String key);
    void setSecureKeyValueInteger(@NonNull String key, int value);
    boolean getSecureKeyValueBoolean(@NonNull String key);
    void setSecureKeyValueBoolean(@NonNull String key, boolean value);
    long getSecureKeyValueLong(@NonNull String key);
    void setSecureKeyValueLong(@NonNull String key, long value);
    @NonNull String getSecureKeyValueString(@NonNull String key);
    void setSecureKeyValueString(@NonNull String key, @NonNull String value);
    boolean hasValueForSecureKey(@NonNull String key);
    void deleteAllSecureValuesWithPrefix(@NonNull String prefix);
    @NonNull ValueType getValueType(@NonNull String key);
    /**
     * Returns values rendered as strings for keys matching the prefix; exactPrefixMatch selects
     * how strictly the prefix is compared.
     */
    @NonNull HashMap<String, String> getAllValuesAsStringsByPrefix(@NonNull String prefix, boolean exactPrefixMatch);
    /**
     * Channels strings are nullable on both set and get, unlike the plain string accessors.
     */
    void setChannelsKeyValueString(@NonNull String key, @Nullable String value);
    @Nullable String getChannelsKeyValueString(@NonNull String key);
    boolean isPushDisabled();
    boolean isCharging();
    int getBatteryLevel();
    boolean isLowPowerModeSupported();
    boolean isLowPowerModeEnabled();
    /**
     * Tasks may be passed as null on every scheduling call here, so implementations must accept a
     * null task.
     */
    void runOnMain(@Nullable RunnableIntf task);
    void runOnWorker(@Nullable RunnableIntf task);
    void runOnLowPriorityWorker(@Nullable RunnableIntf task);
    @Nullable SerialQueueIntf createSerialTaskQueue(@NonNull String name);
    /**
     * Builds a timer that fires the expiration task after interval, again each interval when
     * repeat is true; the result may be null.
     */
    @Nullable TimerIntf createTimer(
        @NonNull Duration interval, boolean repeat, @Nullable RunnableIntf expiration);
    boolean isRunningOnMain();
    boolean isRunningOnWorker();
    void startThread(@Nullable RunnableIntf task);
    void startHighPriorityThread(@Nullable RunnableIntf task);
    @NonNull HashMap<PermissionType, PermissionState> getPermissions();
    @Nullable Float getZoomFactor();
    @Nullable Float getNativeScaleFactor();
    @Nullable Float getFontScale();
    boolean isDisplayZoomEnabled();
    @Nullable String getContentSizeCategory();
    boolean is24HourFormat();
    boolean isBackgroundAudioEngaged();
    boolean isInActivePhoneCall();
    /**
     * A UUID comes back as raw bytes, not as text.
     */
    @NonNull byte[] makeUuid();
    int getMajorOSVersion();
    int getMinorOSVersion();
    float getCpuUsage();
    @NonNull ArrayList<String> getEnabledNotificationChannels();
    @NonNull ArrayList<String> getDisabledNotificationChannels();
    /**
     * Wraps memory at a native address and size in a buffer; owned tells the buffer whether it
     * owns that memory.
     */
    @Nullable RawBufferIntf createRawBufferForAddress(
        long address, int size, boolean owned);
    @Nullable WebSocketIntf createSocketConnection();
    boolean isLowEndDevice();
    /**
     * The image output is sized by width, height and rowBytes, with rotation and mirroring fixed
     * when it is created.
     */
    @Nullable ImageReaderIntf createRgbImageOutput(
        int width, int height, int rowBytes, @NonNull Rotation rotation, boolean mirrored);
    @Nullable HttpSessionIntf createHttpSession();
    /**
     * Same as createHttpSession, but the session is built from the supplied configuration.
     */
    @Nullable HttpSessionIntf createHttpSessionWithConfiguration(
        @NonNull HttpSessionConfiguration info);
    @Nullable GLViewIntf getTestView();
}
