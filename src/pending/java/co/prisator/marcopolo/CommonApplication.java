/*
 * Base application class that keeps a process-wide singleton, tracks whether the app is in the
 * background and runs one-time setup. onCreate stores the instance, creates the ANR reporter and
 * the version manager, and registers a screen-off receiver. The _inBackground flag starts true.
 * onTrimMemory and the screen-off receiver set it and call handleAppEnteredBackground.
 * setCurrentActivity clears it once initialize has run and calls handleAppEnteredForeground, which
 * starts the ANR watchdog and checks the version. Subclasses implement the recording, playback,
 * launch-intent and analytics hooks.
 */
package co.prisator.marcopolo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.StrictMode;
import android.support.b.b_2;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import co.prisator.hbmx.BaseIntf;
import co.prisator.hbmx.Hbmx;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.utils.StockConversationTiles;
import co.prisator.marcopolo.video.codec.CodecFactory;

import com.crashlytics.android.a_2;

import java.io.File;
import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CommonApplication extends b_2 {

    static final Logger Log = LoggerFactory.getLogger(CommonApplication.class);

    /**
     * Starts true, so the first non-null activity set after initialize counts as entering the
     * foreground.
     */
    volatile boolean _inBackground = true;

    /**
     * Becomes true only after initializeImpl returns without throwing; it gates the foreground
     * transition in setCurrentActivity.
     */
    protected volatile boolean _initialized;

    private ANRReporter _anrReporter;

    /**
     * Null until onCreate runs, so getInstance and getEnvironment fail or return null before then.
     */
    protected static volatile CommonApplication _instance;

    /**
     * Not volatile; the main-thread asserts in its getter and setter keep all access on one
     * thread.
     */
    private boolean _appseeStarted = false;

    private volatile Activity _currentActivity;

    protected FlowManager _flowManager;

    protected Environment _environment;

    private VersionManager _versionManager;

    public static CommonApplication getInstance() {
        return _instance;
    }

    private BroadcastReceiver _screenOffReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        _instance = this;

        disableHardwareMenuKey();

        // Both lifecycle handlers dereference _anrReporter, so it must be created here before any
        // trim or screen-off event can arrive.
        _anrReporter = new ANRReporter();

        _versionManager = new VersionManager();

        _screenOffReceiver = new CommonApplication$1(this);

        registerReceiver(_screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onTrimMemory(int level) {
        // Determine which lifecycle or system event was raised.
        if (!_inBackground &&
            (level == TRIM_MEMORY_UI_HIDDEN ||
            level == TRIM_MEMORY_COMPLETE ||
            level == TRIM_MEMORY_MODERATE ||
            level == TRIM_MEMORY_BACKGROUND))
        {
            // The user interface has moved to the background.
            Log.info("onTrimMemory indicating background - level: " + level);

            // Only these four trim levels mark the app as backgrounded, and the flag check keeps a
            // second qualifying level from rerunning the background handler.
            _inBackground = true;

            handleAppEnteredBackground();
        }

        // The superclass call runs for every level, whether or not the app was marked as
        // backgrounded.
        super.onTrimMemory(level);
    }

    public abstract boolean isRecording();

    public abstract boolean isPlaying();

    public abstract Intent createLaunchIntent(Context context, String action, Conversation conversation, boolean conversationPositionIsRightOfCenter);

    public static Environment getEnvironment() {
        // _environment is never assigned in this class and must be set before initialize, which
        // dereferences it.
        return CommonApplication.getInstance()._environment;
    }

    public FlowManager getFlow() {
        return _flowManager;
    }

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        _currentActivity = activity;

        // A null activity clears the current activity but never marks the app as backgrounded;
        // only onTrimMemory and the screen-off receiver do that.
        if (activity != null && _initialized && _inBackground) {
            _inBackground = false;

            handleAppEnteredForeground();
        }
    }

    public boolean isInForeground() {
        // This is separate from _inBackground: after the screen turns off, the current activity
        // can still be set, so isInForeground and isInBackground can both return true.
        return getCurrentActivity() != null;
    }

    public boolean isInBackground() {
        return _inBackground;
    }

    public void launch(Context context, String action, Conversation conversation, boolean conversationPositionIsRightOfCenter) {
        Intent intent = createLaunchIntent(context, action, conversation, conversationPositionIsRightOfCenter);
        context.startActivity(intent);
    }

    public Point getDisplaySize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public Point getDisplaySizeInches() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        // Pixels divided by dots per inch gives inches; e.g. 1080 px at 420 dpi is about 2.57,
        // which the int cast truncates to 2.
        double x = dm.widthPixels/dm.xdpi;
        double y = dm.heightPixels/dm.ydpi;

        return new Point((int)x, (int)y);
    }

    public boolean isAppseeEnabled() {
        return  false;
    }

    public boolean isAppseeStarted() {
        DevUtils.AssertMainThread();

        return _appseeStarted;
    }

    public void setAppseeStarted() {
        DevUtils.AssertMainThread();
        _appseeStarted = true;
    }

    public void runSyncService() {
        // To be overridden by subclass.
    }

    public void runSyncServiceSynchronous() {
        // To be overridden by subclass.
    }

    public void runInviteService() {
        // To be overridden by subclass.
    }

    public void incrementKeepAliveCount() {
        // To be overridden by subclass.
    }

    public void decrementKeepAliveCount() {
        // To be overridden by subclass.
    }

    public synchronized void initialize() {
        if (!_initialized) {
            // initializeImpl is also synchronized on this object, so the nested call re-enters the
            // lock; if it throws, _initialized stays false and the next call retries.
            initializeImpl();

            // This is flagged incorrectly as a null pointer access
            @SuppressWarnings("ConstantConditions")
            boolean shouldClearExportOption = User.currentUser() == null;
            if (shouldClearExportOption) {
                // No current user: mark the export contacts terms as rejected.
                Preferences p = Preferences.getInstance();
                p.setBoolean("REJECTED_EXPORT_CONTACTS_TERMS", true);
            }

            // Set last so that the foreground transition in setCurrentActivity can only fire after
            // all setup has completed.
            _initialized = true;
        }
    }

    protected synchronized void initializeImpl() {

        // mkdir's result is ignored, so an already existing folder does not stop initialization.
        String hbmxFolder = _environment.getFilesDir() + File.separator + "hbmx";
        (new File(hbmxFolder)).mkdir();
        Hbmx.initialize(this, new co.prisator.hbmx.Environment(
                _environment.getBuildFlavor(),
                _environment.getAppType(),
                _environment.getVersionName(),
                _environment.getBuildNumber(),
                _environment.getPlatformType(),
                _environment.getPlatformVersionString(),
                hbmxFolder, _environment.getSessionID(), Hbmx.LIBRARY_NAME));


        Log.trace("INIT: Initting ModelLibrary");
        ModelLibrary.initialize(this, _environment);

        // StrictMode checks run only in debuggable builds and only log violations.
        if (CommonApplication.getEnvironment().isDebuggable()) {
            Log.warn("Enabling StrictMode policies");
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectCustomSlowCalls()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }

        StockConversationTiles.init(this);

        Log.trace("INIT: Caching codecs");
        CodecFactory.cachePlatformCodecs();
    }

    protected abstract void initializeAnalytics();

    public void identify(User user) {
        // user must be non-null; its full name, XID and email, plus its phone under the key
        // "Phone", are passed to the a_2 calls below.
        ModelLibrary.getInstance().setupAnalyticsForUser();

        // Update analytics user ID for crashes.
        a_2.c(user.getFullName());
        a_2.b(user.getXID());
        a_2.d(user.getEmail());
        a_2.a("Phone", user.getPhone());
    }

    public void updateAggregateConversationNotification(Conversation senderConversation) {
        // To be overridden by subclass.
    }

    public void setBadgeCount(int badgeCount) {
        me.leolin.shortcutbadger.c_2.a(getApplicationContext(), badgeCount);
    }

    // Make ViewConfiguration report that the device has no permanent hardware Menu key.
    @SuppressWarnings({"JavadocReference"})
    private void disableHardwareMenuKey() {
        try {
            final ViewConfiguration config = ViewConfiguration.get(this);
            // If the field is absent, getDeclaredField throws and the catch only logs a warning,
            // so startup continues.
            Field permanentMenuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (permanentMenuKeyField != null) {
                permanentMenuKeyField.setAccessible(true);
                permanentMenuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Log.warn("Failed to disable hardware button", e);
        }
    }

    protected void handleAppEnteredForeground() {
        // Reached from setCurrentActivity after it clears _inBackground; the assert requires the
        // main thread.
        DevUtils.AssertMainThread();

        Log.info("handleAppEnteredForeground");

        // Let analytics know we've opened the app
        Analytics.getInstance().appOpen();

        // Let hbmx know that the app is in the foreground.
        // TODO: consider keeping track of if failed. Put failed instances in a retry queue or wait for next handleAppEnteredForeground.
        BaseIntf.didEnterForeground();

        // The user has returned.
        _anrReporter.start();

        _versionManager.checkVersion();
    }

    protected void handleAppEnteredBackground() {
        // Reached from onTrimMemory or the screen-off receiver after they set _inBackground.
        DevUtils.AssertMainThread();

        Log.info("handleAppEnteredBackground");

        Analytics analytics = Analytics.getInstance();

        if (analytics != null) {
            analytics.appClose();
        }

        // Let hbmx know that the app is in the background.
        // TODO: consider keeping track of if failed. Put failed instances in a retry queue or wait for next handleAppEnteredForeground.
        // TODO: consider doing this as last step in app open handling instead?
        BaseIntf.didEnterBackground();

        // Stopping the reporter means no hang is reported while the app is backgrounded; the next
        // foreground transition starts a new watchdog.
        _anrReporter.stop();
    }
}
