/*
 * Android implementation of the platform callback interface, which the shared core calls for
 * threads, timers, files, device state and persistent settings. Most methods hand off to Android
 * services or to helper classes such as PlatformUtils, TaskManager and PlatformKeyValueStore.
 * Battery readings are cached between calls for a short window. CPU usage is measured against
 * counters kept from the previous call, so successive calls to getCpuUsage depend on each other.
 * The key-value methods use the store singleton that the constructor initialises, so an instance
 * must be built before any of them run.
 */
package co.prisator.hbmx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.http.PlatformHttpSession;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformImpl implements PlatformCallbackIntf {
    /**
     * Process-wide flag that isBackgroundAudioEngaged reports as it stands; it is public and
     * static, so any code can set it and every instance sees the same value.
     */
    public static boolean backgroundAudioEngaged = false;

    @NonNull private static final Logger Log = LoggerFactory.getLogger(PlatformImpl.class);
    /**
     * Prepended to every key before it reaches PlatformKeyValueStore, so this class's keys share
     * one namespace in the store.
     */
    public static final String HBMX_KEY_PREFIX = "HBMX_";

    /**
     * Wall-clock time in milliseconds of the last battery refresh; starting at 0 makes the first
     * getBatteryLevel or isCharging call read real values. These fields are volatile so a value
     * written on one thread is visible to the others.
     */
    private volatile long _lastBatteryStatsTime = 0;
    private volatile int _lastBatteryLevel;
    private volatile boolean _lastBatteryIsCharging;
    /**
     * Jiffy totals from the previous getCpuUsage call. They start at 0, so the first call measures
     * from boot instead of from an earlier sample.
     */
    private volatile long _prevCpu, _prevIdle, _prevProcCpu;

    @NonNull
    private final Context _context;
    @NonNull
    private final PlatformAudioOutput _audioOut;
    @Nullable
    private final String _carrier;
    @NonNull
    private final Point _screenSize;
    @NonNull
    private final PlatformUserTokenManager _platformUserTokenManager;

    /**
     * Boxed so that null can mean "not yet determined"; once a lookup succeeds, the result is
     * cached for the life of the instance.
     */
    private volatile Boolean _hasSMS;

    public PlatformImpl(@NonNull Context context) {
        _context = context;
        _audioOut = new PlatformAudioOutput(new HbmxAudioManagerKotlinDelegate(context));
        // Read once at construction, so carrier changes later in the process are not reflected in
        // getDeviceProperties.
        _carrier = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

        // Uses the system resources rather than the context's, so the size comes from the device
        // display metrics and not from app-specific configuration.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        _screenSize = new Point(metrics.widthPixels, metrics.heightPixels);

        // Must run before any getInstance call in the key-value methods below.
        PlatformKeyValueStore.init(context);

        _platformUserTokenManager = new PlatformUserTokenManager(context.getSharedPreferences("co.prisator.hbmx.platformUserToken", Context.MODE_PRIVATE));
    }

    @SuppressLint("HardwareIds")
    public boolean hasSms() {
        // Returns the cached answer once one has been stored.
        if (_hasSMS != null) return _hasSMS;

        try {
            // A non-null line number counts as SMS-capable. If a SecurityException is thrown,
            // nothing is cached and false is returned, so the next call tries the lookup again.
            _hasSMS = ((TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number() != null;
            return _hasSMS;
        }
        catch (SecurityException se) {
            Log.debug("Couldn't get line number from device. Will try again later", se);
        }

        return false;
    }

    @Override
    public void startThread(@NonNull final RunnableIntf r) {
        // The thread takes the runnable's name so it can be identified in thread dumps and logs.
        Thread thread = new Thread(r::run);
        thread.setName(r.getName());
        thread.start();
    }

    @Override
    public void startHighPriorityThread(@NonNull final RunnableIntf r) {
        Thread thread = new Thread(r::run);
        thread.setName(r.getName());
        // Java priorities run from 1 to 10, so this sets 9, one step below the maximum.
        thread.setPriority(Thread.MAX_PRIORITY - 1);
        thread.start();
    }

    @Override
    @NonNull
    public TimerIntf createTimer(@NonNull final Duration intervalTime, boolean thenRepeat, @Nullable final RunnableIntf handler) {
        PlatformTimer timer = new PlatformTimer();
        // With thenRepeat false, the handler fires once after intervalTime; otherwise it keeps
        // firing. The scheduling itself is done by PlatformTimer.
        timer.schedule(handler::run, intervalTime, thenRepeat);
        return timer;
    }

    @Override
    @Nullable
    public ImageReaderIntf createRgbImageOutput(int rgbColor, int width, int height, @NonNull Rotation rotation, boolean type) {
        return new RgbImageOutput(rgbColor, width, height, rotation, type);
    }

    @Override
    @NonNull
    public String createTempFile() {
        String filename = null;
        try {
            // The file is created in the default temp directory with the default suffix. On
            // failure the method throws an unchecked exception carrying the cause.
            File file = File.createTempFile("hbcore", null);
            filename = file.getAbsolutePath();
        } catch (Exception e) {
            throw new IllegalStateException("Failed to create temp file", e);
        }
        return filename;
    }

    @Override
    @NonNull
    public HttpSessionIntf createHttpSession() {
        return new PlatformHttpSession();
    }

    @NonNull
    @Override
    public HttpSessionIntf createHttpSessionWithConfiguration(@NonNull HttpSessionConfiguration config) {
        return new PlatformHttpSession(config);
    }

    @Override
    @NonNull
    public WebSocketIntf createSocketConnection() {
        return new PlatformWebSocket();
    }

    @Override
    public void runOnMain(@NonNull final RunnableIntf r) {
        PlatformUtils.runOnMain(r::run);
    }

    @Override
    public boolean isRunningOnMain() {
        return PlatformUtils.isRunningOnMain();
    }

    @Override
    public boolean isBackgroundAudioEngaged() {
        return backgroundAudioEngaged;
    }

    /**
     * Returns true if we're running on Hbmx's worker threads. False when on UI, IO, or unknown threads.
     * @return boolean
     */
    @Override
    public boolean isRunningOnWorker() {
        return TaskManager.getInstance().isRunningOnTaskPool();
    }

    /**
     * Runs a piece of work on a new hbmx worker thread, named after the runnable while it runs.
     *
     * @param r Runnable
     */
    @Override
    public void runOnWorker(@NonNull final RunnableIntf r) {
        Task.submitOnNewThread(() -> {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            currentThread.setName(r.getName());
            r.run();
            currentThread.setName(threadName);
            return null;
        });
    }

    /**
     * Runs a piece of work on the hbmx worker threads. Currently the same as {@link #runOnWorker(RunnableIntf)}.
     *
     * @param r Runnable
     */
    @Override
    public void runOnLowPriorityWorker(@Nullable final RunnableIntf r) {
        runOnWorker(r);
    }

    @Override
    @NonNull
    public SerialQueueIntf createSerialTaskQueue(@NonNull String name) {
        return new SerialTaskQueue(name);
    }

    @Override
    @NonNull
    public String pathForResource(@NonNull String filename) {
        // For example, "a.png" resolves to <filesDir>/exploded_resources/a.png. The result is only
        // a path and the file may not exist.
        return getExplodedResourceDirectory() + File.separator + filename;
    }

    @Override
    @NonNull
    public String getCacheDirectory() {
        return _context.getCacheDir().getAbsolutePath();
    }

    @NonNull
    @Override
    public String getDataDirectory() {
        return _context.getFilesDir().getAbsolutePath();
    }

    public String getExplodedResourceDirectory() {
        return _context.getFilesDir() + File.separator + "exploded_resources";
    }

    @Override
    @NonNull
    public ArrayList<String> listFiles(@NonNull String directory, @NonNull String regex) {
        File dir = new File(directory);
        final ArrayList<String> result = new ArrayList<>();

        // A missing path or a plain file yields an empty list instead of an error.
        if (!dir.isDirectory()) {
            return result;
        }

        final Pattern pattern = Pattern.compile(regex);
        // The filter is used only for its side effect of filling result, and the array that list
        // returns is ignored. matches() tests the whole name, so ".*\\.log" matches "x.log" but
        // not "x.log.1". Each entry is the directory joined to the name with "/".
        dir.list((dir1, filename) -> {
            if (pattern.matcher(filename).matches()) {
                result.add(dir1 + "/" + filename);
                return true;
            }
            return false;
        });

        return result;
    }

    @Override
    public boolean moveFile(@NonNull String currentPath, @NonNull String newPath) {
        File current = new File(currentPath);
        File n = new File(newPath);
        // A missing source fails at once, before any directories are created.
        if (!current.exists()) {
            return false;
        }
        // The destination's parent directories are created when needed. If that fails, the method
        // returns false and nothing is moved.
        if (!n.getParentFile().exists() && !n.getParentFile().mkdirs()) {
            return false;
        }
        // renameTo reports failure through its return value, so the result is passed on unchanged.
        return current.renameTo(n);
    }

    @Override
    public boolean createDirectory(@NonNull String path) {
        File file = new File(path);
        // Returns true if the path already exists, even when it is a file and not a directory.
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

    @Override
    public boolean removeDirectory(@NonNull String path) {
        try {
            // delete recurses and throws on the first entry it cannot remove. Any exception
            // becomes false, and entries removed before the failure stay removed.
            delete(new File(path));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public long getDirectorySize(@NonNull String path) {
        return getDirectorySize(new File(path));
    }

    private long getDirectorySize(@NonNull File file) {
        long sz = 0;
        // listFiles returns null for a non-directory or on an I/O error, so such a path adds 0.
        // Only file lengths are summed; directory entries add no size of their own.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    sz += f.length();
                } else {
                    sz += getDirectorySize(f);
                }
            }
        }
        return sz;
    }

    private void delete(File f) throws IOException {
        if (f.isDirectory()) {
            // Children are removed first because File.delete fails on a directory that is not
            // empty.
            for (File c : f.listFiles()) {
                delete(c);
            }
        }
        // A failed delete is turned into an exception so that removeDirectory can stop and report
        // false.
        if (!f.delete()) {
            throw new FileNotFoundException("Failed to delete file: " + f);
        }
    }

    @Override
    @NonNull
    public DeviceProperties getDeviceProperties() {
        return new DeviceProperties(
                Build.MANUFACTURER, Build.MODEL, Build.DEVICE, "no camera api", hasSms(), _carrier, _screenSize.x, _screenSize.y);
    }

    @NonNull
    public PlatformAudioOutput getPlatformAudioOut() {
        return _audioOut;
    }

    @Override
    @NonNull
    public AudioOutputIntf getAudioOutput() {
        return _audioOut;
    }

    @Override
    public GLViewIntf getTestView() {
        return new PlatformTestView();
    }

    @Override
    @NonNull
    public NetworkSettings getNetworkSettings() {
        try {
            // Asks the default ProxySelector which proxies apply to a fixed https URI, which
            // stands for general outbound traffic.
            List<Proxy> l = ProxySelector.getDefault().select(new URI("https://example.com"));
            for (Iterator<Proxy> iter = l.iterator(); iter.hasNext(); ) {
                Proxy proxy = iter.next();
                // A direct, proxy-less entry has a null address, so only an entry with an address
                // is reported, and the first such entry wins.
                InetSocketAddress inetSocketAddress = (InetSocketAddress) proxy.address();
                if (inetSocketAddress != null) {
                    return new NetworkSettings(RadioTechnology.NONE, true, inetSocketAddress.getHostName(), inetSocketAddress.getPort());
                }
            }
        } catch (URISyntaxException e) {
            Log.error("Could not get proxy settings", e);
        }
        // Returned when no proxy with an address was found or the URI could not be built: proxy
        // disabled, empty host, port 0.
        return new NetworkSettings(RadioTechnology.NONE, false, "", 0);
    }

    @NonNull
    @Override
    public FileSystemSettings getFileSystemSettings() {
        // Takes directories from the global Hbmx context rather than from the context passed to
        // the constructor.
        Context context = Hbmx.getInstance().getContext();
        return new FileSystemSettings(
                context.getCacheDir().getAbsolutePath(),
                context.getFilesDir().getAbsolutePath());
    }

    @Override
    public @NonNull RawBufferIntf createRawBufferForAddress(final long address, final int length, boolean copy) {
        // copy chooses between a PlatformBuffer created with length and one created with no
        // arguments.
        if (copy) {
            return new PlatformBuffer(length);
        } else {
            return new PlatformBuffer();
        }
    }

    @Override
    @NonNull
    public byte[] makeUuid() {
        UUID uuid = UUID.randomUUID();
        // ByteBuffer is big-endian by default, so the 16 bytes are the most significant half
        // followed by the least significant half, in standard UUID byte order.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    @Override
    @Nullable
    public Float getZoomFactor() {
        // Current density divided by the device's stable density. For example, 480 dpi over 420
        // gives about 1.14, meaning the display-size setting is enlarged.
        return (float)_context.getResources().getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    @Nullable
    @Override
    public Float getFontScale() {
        return _context.getResources().getConfiguration().fontScale;
    }

    @Override
    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(_context);
    }

    @Override
    public int getMajorOSVersion() {
        // The API level, for example 33, not a marketing version number.
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getFreeSpaceBytes() {
        // -1 is returned whenever free space cannot be determined.
        long freeBytesInternal = -1;
        try {
            final Context context = Hbmx.getInstance().getContext();
            final File path = context.getFilesDir();
            final StatFs statFs = new StatFs(path.getPath());

            freeBytesInternal = statFs.getAvailableBytes();

            // A negative count is treated as an error, so callers get -1 and the warning includes
            // the value and the API level.
            if (freeBytesInternal < 0) {
                throw new Exception("Negative free space: " + freeBytesInternal + " API: " + Build.VERSION.SDK_INT);
            }

        } catch (Throwable t) {
            Log.warn("Error getting free space", t);
            freeBytesInternal = -1;
        }

        return freeBytesInternal;
    }

    private void refreshBatteryStats() {
        final long now = System.currentTimeMillis();
        // Stats are re-read at most once every 900 ms, so repeated calls to getBatteryLevel and
        // isCharging reuse the cached pair.
        if (now - _lastBatteryStatsTime > 900) {
            Intent batteryIntent = null;
            final Context context = Hbmx.getInstance().getContext();

            try {
                // From API 33, registering a receiver requires an exported or not-exported flag.
                if ( Build.VERSION.SDK_INT >= 33 ) {
                    final int flags = Context.RECEIVER_NOT_EXPORTED;
                    // With a null receiver, nothing is registered; the call only returns the last
                    // sticky battery broadcast, or null.
                    batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), flags);
                } else {
                    batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                }
            } catch (Exception e) {
                Log.warn("Error while reading battery level", e);
            }

            // Without an intent, the device is reported as 100% and charging.
            int level = 100;
            int scale = 100;
            boolean charging = true;

            if (batteryIntent != null) {
                level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Are we charging / charged?
                int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging, since the device is on external power.
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;
            }

            // Converts to a percentage using integer division. For example, level 57 with scale
            // 100 gives 57, level 3 with scale 5 gives 60, and a missing level of -1 gives 0.
            _lastBatteryLevel = (level >= 0 && scale > 0) ? (level * 100 / scale) : 0;
            _lastBatteryIsCharging = charging;
            // The timestamp is updated even when the broadcast could not be read, so a failed read
            // is also cached for 900 ms.
            _lastBatteryStatsTime = now;
        }
    }

    @Override
    public int getBatteryLevel() {
        refreshBatteryStats();
        return _lastBatteryLevel;
    }

    @Override
    public boolean isCharging() {
        refreshBatteryStats();
        return _lastBatteryIsCharging;
    }

    @Override
    public boolean isLowPowerModeSupported() {
        return true;
    }

    @Override
    public boolean isLowPowerModeEnabled() {
        return ((PowerManager)_context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
    }

    @Nullable
    @Override
    public String getContentSizeCategory() {
        return null;
    }

    @Override
    public boolean isLowEndDevice() {
        return false;
    }

    @Override
    public int getMinorOSVersion() {
        return 0;
    }

    @Override
    public boolean shouldRefreshCloudLoginToken() {
        return false;
    }

    @Override
    public void didRefreshCloudLoginToken(@NonNull String token) {
    }

    @Override
    public boolean isDisplayZoomEnabled() {
        return false;
    }

    @Override
    public @Nullable Float getNativeScaleFactor() {
        return null;
    }

    @Override
    public boolean isPushDisabled() {
        return false;
    }

    @Override
    public boolean isInActivePhoneCall() {
        return false;
    }

    @Override
    @NonNull
    public ArrayList<String> getEnabledNotificationChannels() {
        return new ArrayList<>();
    }

    @Override
    @NonNull
    public ArrayList<String> getDisabledNotificationChannels() {
        return new ArrayList<>();
    }

    @Override
    @NonNull
    public HashMap<PermissionType, PermissionState> getPermissions() {
        Activity activity = Hbmx.getInstance().getActivityProvider().getCurrentActivity();
        if (activity != null) {
            return PlatformUtils.getPermissionStatusMap(activity);
        } else {
            return new HashMap<>();
        }
    }

    @Override
    public float getCpuUsage() {
        // Stays -1 when any read, parse or sanity check fails.
        float cpuPer = -1;
        BufferedReader reader = null;
        BufferedReader readerProc = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            String load = reader.readLine();
            int pid = android.os.Process.myPid();

            readerProc = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
            String loadProc = readerProc.readLine();

            // The first line of /proc/stat is the aggregate "cpu" row. After splitting on runs of
            // spaces, index 0 is the label.
            String[] toks = load.split(" +");
            if (toks.length > 4) {
                // Indices 1 to 3 are user, nice and system jiffies, and index 4 is idle, so cpu1
                // is busy time and idle1 is idle time since boot.
                long idle1 = Long.parseLong(toks[4]);
                long cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]);
                // Total jiffies elapsed since the previous sample, busy plus idle.
                long elapsedTime = cpu1 + idle1 - (_prevCpu + _prevIdle);
                if (cpu1 >= 0) {
                    // A counter that went backwards, or no elapsed time, skips the process sample.
                    // The system counters are still stored below, so the next call starts from
                    // fresh values.
                    if (cpu1 >= _prevCpu && elapsedTime > 0) {
                        // In /proc/<pid>/stat, fields 14 and 15 are the process's user and system
                        // jiffies, which are indices 13 and 14 after the split.
                        toks = loadProc.split(" +");
                        if (toks.length > 15) {
                            long cpu2 = Long.parseLong(toks[13]) + Long.parseLong(toks[14]);
                            if (cpu2 >= 0) {
                                if (cpu2 >= _prevProcCpu) {
                                    // The process's share of all elapsed jiffies. For example,
                                    // with system totals going from 4000 to 4400 (elapsed 400) and
                                    // process jiffies from 50 to 70, the result is 100 × 20 / 400
                                    // = 5%.
                                    cpuPer = 100.0f * ((float) (cpu2 - _prevProcCpu) / (float) elapsedTime);
                                }
                                // Stored even when the process counter went backwards, so the next
                                // sample measures from this value.
                                _prevProcCpu = cpu2;
                            }
                        }
                    }
                    _prevCpu = cpu1;
                    _prevIdle = idle1;
                }
            }
        } catch (Throwable e) {
            Log.info("Failed to profile CPU: " + e.getMessage(), e);
        } finally {
            // Both readers are closed here whether parsing succeeded or not; a failure to close is
            // only logged.
            try {
                if (reader != null) reader.close();
                if (readerProc != null) readerProc.close();
            } catch (IOException e) {
                Log.info("Exception while closing readers", e);
            }
        }
        return cpuPer;
    }

    public void runOnMain(final Runnable runnable) {
        PlatformUtils.runOnMain(runnable);
    }

    @Override
    public void assertFailed(@NonNull String files, @NonNull String expr, @NonNull String msg, int line) {
    }

    @Override
    public boolean getKeyValueBoolean(@NonNull String key) {
        // Every plain key is stored as HBMX_ followed by the caller's key.
        return PlatformKeyValueStore.getInstance().getBoolean(HBMX_KEY_PREFIX + key);
    }

    @NonNull
    @Override
    public String getKeyValueString(@NonNull final String key) {
        // A missing string reads as "", never null.
        return PlatformKeyValueStore.getInstance().getString(HBMX_KEY_PREFIX + key, "");
    }

    @Override
    public int getKeyValueInteger(@NonNull String key) {
        return PlatformKeyValueStore.getInstance().getInteger(HBMX_KEY_PREFIX + key);
    }

    @Override
    public long getKeyValueLong(@NonNull String key) {
        return PlatformKeyValueStore.getInstance().getLong(HBMX_KEY_PREFIX + key);
    }

    @Nullable
    @Override
    public Instant getKeyValueInstant(@NonNull String key) {
        return PlatformKeyValueStore.getInstance().getInstant(HBMX_KEY_PREFIX + key);
    }

    @Override
    @NonNull
    public ArrayList<Integer> getKeyValueArray(@NonNull String key) {
        // Unchecked cast of whatever object is stored under the key. When nothing is stored, a new
        // empty list is returned but not saved.
        ArrayList<Integer> arr = (ArrayList<Integer>)PlatformKeyValueStore.getInstance().getObject(HBMX_KEY_PREFIX + key);
        if (arr == null) {
            return new ArrayList<>();
        }
        return arr;
    }

    @Override
    @NonNull
    public ArrayList<String> getKeyValueStringArray(@NonNull String key) {
        ArrayList<String> arr = (ArrayList<String>)PlatformKeyValueStore.getInstance().getObject(HBMX_KEY_PREFIX + key);
        if (arr == null) {
            return new ArrayList<>();
        }
        return arr;
    }

    @NonNull
    @Override
    public HashMap<String, String> getKeyValueStringMap(@NonNull String key) {
        HashMap<String, String> map = (HashMap<String, String>)PlatformKeyValueStore.getInstance().getObject(HBMX_KEY_PREFIX + key);
        if (map == null) {
            return new HashMap<>();
        }
        return map;
    }

    @Override
    public @NonNull HashMap<String, Boolean> getKeyValueBoolMap(@NonNull String key) {
        HashMap<String, Boolean> map = (HashMap<String, Boolean>)PlatformKeyValueStore.getInstance().getObject(HBMX_KEY_PREFIX + key);
        if (map == null) {
            return new HashMap<>();
        }
        return map;
    }

    @Nullable
    @Override
    public String getChannelsKeyValueString(@NonNull String s) {
        return null;
    }

    @Override
    public void setKeyValueBoolean(@NonNull String key, boolean value) {
        PlatformKeyValueStore.getInstance().setBoolean(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    public void setKeyValueString(@NonNull String key, @NonNull String value) {
        PlatformKeyValueStore.getInstance().setString(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    public void setChannelsKeyValueString(@NonNull String s, @Nullable String s1) {

    }

    @Override
    public void setKeyValueInteger(@NonNull String key, int value) {
        PlatformKeyValueStore.getInstance().setInteger(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    public void setKeyValueLong(@NonNull String key, long value) {
        PlatformKeyValueStore.getInstance().setLong(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    public void setKeyValueInstant(@NonNull String key, @Nullable Instant value) {
        PlatformKeyValueStore.getInstance().setInstant(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    public void setKeyValueArray(@NonNull String key, @NonNull ArrayList<Integer> value) {
        PlatformKeyValueStore.getInstance().setObject(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    public void setKeyValueStringArray(@NonNull String key, @NonNull ArrayList<String> value) {
        PlatformKeyValueStore.getInstance().setObject(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    public void setKeyValueStringMap(@NonNull String key, @NonNull HashMap<String, String> value) {
        PlatformKeyValueStore.getInstance().setObject(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    public void setKeyValueBoolMap(@NonNull String key, @NonNull HashMap<String, Boolean> value) {
        PlatformKeyValueStore.getInstance().setObject(HBMX_KEY_PREFIX + key, value);
    }

    @Override
    @NonNull
    public HashMap<String, String> getAllValuesAsStringsByPrefix(@NonNull final String prefix, boolean prefixInResults) {
        // The prefix is applied to the search prefix as well, so only this class's keys are
        // scanned. Whether the prefix appears in the returned keys is decided by prefixInResults
        // in the store.
        return PlatformKeyValueStore.getInstance().getAllValuesAsStringsByPrefix(HBMX_KEY_PREFIX + prefix, prefixInResults);
    }

    @Override
    public void deleteAllValuesWithPrefix(@NonNull final String prefix) {
        PlatformKeyValueStore.getInstance().deleteAllValuesWithPrefix(HBMX_KEY_PREFIX + prefix);
    }

    @Override
    @NonNull
    public ValueType getValueType(@NonNull final String key) {
        // Probes the value with the boolean, then integer, then string getter. The first one that
        // does not throw ClassCastException decides the type, and if all three throw, NONE is
        // returned.
        KeyValueStore kvs = PlatformKeyValueStore.getInstance();
        try {
            kvs.getBoolean(HBMX_KEY_PREFIX + key);
            return ValueType.BOOLEAN;
        } catch (ClassCastException ignored) {}
        try {
            kvs.getInteger(HBMX_KEY_PREFIX + key);
            return ValueType.INTEGER;
        } catch (ClassCastException ignored) {}
        try {
            kvs.getString(HBMX_KEY_PREFIX + key);
            return ValueType.STRING;
        } catch (ClassCastException ignored) {}
        return ValueType.NONE;
    }

    @Override
    public boolean hasValueForSecureKey(@NonNull final String key) {
        // The prefix is added on top of the secure prefix, as the get and set paths do, so key "x"
        // is looked up as HBMX_HBMX_Securex.
        return PlatformKeyValueStore.getInstance().contains(HBMX_KEY_PREFIX + secureKeyFromKey(key));
    }

    @Override
    public boolean getSecureKeyValueBoolean(@NonNull String key) {
        return getKeyValueBoolean(secureKeyFromKey(key));
    }
    @NonNull
    @Override
    public String getSecureKeyValueString(@NonNull String key) {
        return getKeyValueString(secureKeyFromKey(key));
    }
    @Override
    public int getSecureKeyValueInteger(@NonNull String key) {
        return getKeyValueInteger(secureKeyFromKey(key));
    }
    @Override
    public long getSecureKeyValueLong(@NonNull String key) { return getKeyValueLong(secureKeyFromKey(key)); }

    @Override
    public void setSecureKeyValueBoolean(@NonNull String key, boolean value) {
        setKeyValueBoolean(secureKeyFromKey(key), value);
    }
    @Override
    public void setSecureKeyValueString(@NonNull String key, @NonNull String value) {
        setKeyValueString(secureKeyFromKey(key), value);
    }
    @Override
    public void setSecureKeyValueInteger(@NonNull String key, int value) { setKeyValueInteger(secureKeyFromKey(key), value); }
    @Override
    public void setSecureKeyValueLong(@NonNull String key, long value) {
        setKeyValueLong(secureKeyFromKey(key), value);
    }

    @Override
    public void deleteAllSecureValuesWithPrefix(@NonNull String prefix) {
        deleteAllValuesWithPrefix(secureKeyFromKey(prefix));
    }

    private final String HBMX_SHARE_LINK_KEY = "HbmxShareLinkKey";
    /**
     * Secure keys are plain keys with this marker prepended; the public methods then add
     * HBMX_KEY_PREFIX, giving keys such as HBMX_HBMX_SecureHbmxShareLinkKey.
     */
    private String secureKeyFromKey(@NonNull final String key) {
        return "HBMX_Secure" + key;
    }

    @Override
    public void setSecureShareLink(@NonNull final String url) {
        setKeyValueString(secureKeyFromKey(HBMX_SHARE_LINK_KEY), url);
    }

    @NonNull
    @Override
    public String getSecureShareLink() {
        return getKeyValueString(secureKeyFromKey(HBMX_SHARE_LINK_KEY));
    }

    @Override
    public void deleteSecureShareLink() {
        // Removal goes through prefix deletion, so any secure key whose name begins with the
        // share-link key is removed too.
        deleteAllSecureValuesWithPrefix(HBMX_SHARE_LINK_KEY);
    }

    @Override
    @NonNull
    public String getPlatformUserToken() {
        // The token is kept in its own private preferences file, separate from
        // PlatformKeyValueStore.
        return _platformUserTokenManager.getPlatformUserToken();
    }

    @Override
    public int cloudLoginTokenCount() { return  0; }
}
