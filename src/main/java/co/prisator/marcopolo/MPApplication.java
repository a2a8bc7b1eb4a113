/*
 * Bootstraps and hosts the whole Android app process, acting as singleton context, lifecycle
 * tracker and service locator. onCreate does only light setup: it publishes the instance, builds
 * the Environment, registers a screen-off receiver and a process-lifecycle observer, and
 * configures Branch. Heavy setup is split into two phases that share one lock. initializeCore
 * wires the platform layer, database, analytics, feature flags and managers, and initializeApp
 * adds media, image, emoji and push setup plus one-time preference-flagged migrations. The
 * lifecycle observer runs initializeApp on a background task at each resume, then flips
 * _inBackground on the main thread and runs the foreground or background handler. The tracked
 * current activity answers foreground, playing and recording queries and is the target of tab
 * reboots, while login, share-link fan-out, launch intents and aggregate notifications are routed
 * through here as well.
 */
package co.prisator.marcopolo;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import co.prisator.aiActivityCenter.di.AiActivityCenterComponent;
import co.prisator.analyticschema.AnalyticComponent;
import co.prisator.analyticschema.AnalyticComponentIntf;
import co.prisator.analyticschema.AnalyticTracker;
import co.prisator.common.core.MarcoPoloApplication;
import co.prisator.common.core.ResourceManager;
import co.prisator.common.di.CommonComponent;
import co.prisator.common.utils.Events;
import co.prisator.contentCards.di.ContentCardsComponent;
import co.prisator.conversationscreen.di.ConversationScreenComponent;
import co.prisator.datalayer.common.Preferences;
import co.prisator.datalayer.di.DataLayerComponent;
import co.prisator.datalayer.notifications.data.ConversationNotificationInfo;
import co.prisator.datalayer.user.CurrentUserManager;
import co.prisator.hbmx.ActivityProvider;
import co.prisator.hbmx.BaseIntf;
import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.EventBus;
import co.prisator.hbmx.Hbmx;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.MemoryAnalytics;
import co.prisator.hbmx.PlatformAudioOutput;
import co.prisator.hbmx.PlatformTimer;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.http.PlatformHttpSession;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.DataLayerIntf;
import co.prisator.hbmx.mp.RegistrationShareLinks;
import co.prisator.hbmx.mp.ShareLinkChannel;
import co.prisator.hbmx.mp.UiMode;
import co.prisator.hbmx.mp.UserManagerDelegateIntf;
import co.prisator.hbmx.mp.UserOpsIntf;
import co.prisator.hbmx.tasks.BaseImpl;
import co.prisator.hbmx.tasks.Task;
import co.prisator.invites.OnShareLinkChangeListener;
import co.prisator.invites.ShareLinkDispenser;
import co.prisator.invites.di.InviteComponent;
import co.prisator.marcopolo.analytics.AnalyticSchema;
import co.prisator.marcopolo.analytics.BrazeManager;
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepository;
import co.prisator.marcopolo.datalayer.room.RoomStack;
import co.prisator.marcopolo.datalayer.service.seconds.SecondsServices;
import co.prisator.marcopolo.di.AppComponent;
import co.prisator.marcopolo.di.AppComponentHost;
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures;
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager;
import co.prisator.marcopolo.experiments.AppFeatureManager;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.hbmx.ConnectionManager;
import co.prisator.marcopolo.hbmx.MPHbmxDelegate;
import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.invites.AddressBookUtils;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.BugsnagReporter;
import co.prisator.marcopolo.logging.StartupTiming;
import co.prisator.marcopolo.logging.ZoneTimer;
import co.prisator.marcopolo.managers.InviteMessageManager;
import co.prisator.marcopolo.managers.InviteMessageManagerRepository;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.notifications.NotificationChannelId;
import co.prisator.marcopolo.notifications.NotificationChannelUtilsKt;
import co.prisator.marcopolo.notifications.NotificationManager;
import co.prisator.marcopolo.notifications.PendingRebootIntentData;
import co.prisator.marcopolo.push.FCMManager;
import co.prisator.marcopolo.services.AlarmScheduler;
import co.prisator.marcopolo.services.BroadcastSyncManager;
import co.prisator.marcopolo.services.ContactsJobService;
import co.prisator.marcopolo.services.ConversationSyncManager;
import co.prisator.marcopolo.services.ExpiredVideoCleanupService;
import co.prisator.marcopolo.services.SyncJobService;
import co.prisator.marcopolo.services.purchases.DigitalWalletDetector;
import co.prisator.marcopolo.services.subscriptions.GroupPlanManager;
import co.prisator.marcopolo.services.subscriptions.PaidProductManager;
import co.prisator.marcopolo.services.subscriptions.PlayPurchaseManager;
import co.prisator.marcopolo.services.subscriptions.PurchaseManager;
import co.prisator.marcopolo.services.subscriptions.SimulationPurchaseManager;
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji;
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmojiAssetDownloader;
import co.prisator.marcopolo.ui.screens.expiredSubscription.ExpiredSubscriptionActivity;
import co.prisator.marcopolo.ui.screens.fux.FirstUserExperienceCoordinator;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.utils.AnalyticsUtils;
import co.prisator.marcopolo.utils.AppFileUtils;
import co.prisator.marcopolo.utils.CoilUtils;
import co.prisator.marcopolo.utils.Emoji;
import co.prisator.marcopolo.utils.FrescoUtils;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.SecondsFeatures;
import co.prisator.marcopolo.utils.Stopwatch;
import co.prisator.marcopolo.utils.SubscriptionUtils;
import co.prisator.marcopolo.utils.TestBotConversation;
import co.prisator.marcopolo.utils.anr.ANRReporter;
import co.prisator.marcopolo.video.EmptyConversationNotificationController;
import co.prisator.monetization.subscriptionTier.domain.UpdateSubscriptionTierSource;
import co.prisator.monetization_ui.di.MonetizationUIComponent;
import co.prisator.performance.FirebaseTraceFactory;
import co.prisator.performance.PerformanceTracker;
import co.prisator.permissions.di.PermissionComponent;
import co.prisator.proPlan.di.ProPlanComponent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prisator.home_screen.di.HomeScreenComponent;

import io.branch.referral.Branch;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.ObjectUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Container class representing the Marco Polo Android app.
 *
 * Singleton. Inherits from application because we want a global context reference.
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
public class MPApplication extends MultiDexApplication
        implements AggregateConversationNotificationHandler, UserManagerDelegateIntf,
        ActivityProvider, AppComponentHost, AppState, ApplicationProvider, MarcoPoloApplication {
    /**
     * Assigned as the first step of onCreate and never cleared; volatile so threads started later
     * see it, and null only before onCreate has run.
     */
    protected static volatile MPApplication _instance;

    private static final Logger Log = LoggerFactory.getLogger(MPApplication.class);
    /**
     * How long the app must stay in the background, with a signed-in user, before the
     * cancel-uploads timer fires; each background entry restarts it and each foreground entry
     * cancels it.
     */
    private static final Duration CANCEL_UPLOADS_DELAY = Duration.ofMinutes(10);
    /**
     * Shared by initializeCore and initializeApp so each phase runs at most once even when the
     * resume task and other callers race; initializeApp calls initializeCore before it takes the
     * lock itself.
     */
    private final Object _initializationLock = new Object();
    /**
     * Set true only as the last statement of initializeCore, so a throw partway through leaves it
     * false and the next call runs every core step again.
     */
    private volatile boolean _initializedCore;
    /**
     * Set true only at the end of initializeApp; it gates image cache trimming, background
     * handling, the foreground log in setCurrentActivity and isInitialized.
     */
    private volatile boolean _initializedApp;
    /**
     * Started on each foreground entry and stopped on each background entry, so the watchdog only
     * runs while the app is visible.
     */
    private ANRReporter _anrReporter;

    /**
     * Created in initializeCore; getAmplitudeExperimentManager asserts non-null, so reading it
     * before core init trips that assertion.
     */
    @Nullable private volatile AmplitudeExperimentManager _amplitudeExperimentManager;
    /**
     * Created in initializeCore; the background handler copies it to a local before its null check
     * because the field is nullable and volatile.
     */
    @Nullable private volatile EmptyConversationNotificationController _emptyConversationNotificationController;
    /**
     * Touched only on the main thread; non-null while a cancel-uploads run is pending.
     */
    @Nullable private PlatformTimer _cancelUploadsTimer;
    private volatile boolean _getStartedPressed;
    /**
     * Starts true so the first resume after launch counts as entering the foreground; only the
     * lifecycle listener flips it, on the main thread.
     */
    private volatile boolean _inBackground = true;
    /**
     * This and the managers below stay null until initializeCore assigns them, so their getters
     * return null before core init.
     */
    private volatile NotificationManager _notificationManager;
    private volatile BrazeManager _brazeManager;
    private volatile CurrentUserManager _currentUserManager;
    private volatile PaidProductManager _paidProductManager;
    private volatile InviteMessageManager _inviteMessageManager;
    /**
     * Static and created lazily inside the synchronized getFUXCoordinator, so one coordinator is
     * shared by every caller in the process.
     */
    private static volatile FirstUserExperienceCoordinator _fuxCoordinator;

    /**
     * The delegates of these two sync managers are handed to the shared sync manager during core
     * init.
     */
    private volatile ConversationSyncManager _conversationSyncManager;
    private volatile BroadcastSyncManager _broadcastSyncManager;
    /**
     * Created in onCreate before anything that reads build flavor, version or paths;
     * getEnvironment hands it out as non-null on that basis.
     */
    @Nullable private volatile Environment _environment;
    /**
     * Built on the first getAppComponent call and reused after that; core init already depends on
     * it through analytics, telemetry and tier use cases.
     */
    @Nullable private AppComponent _appComponent = null;
    /**
     * Created in initializeCore; rebootTabs and the foreground handler read its enthusiast and
     * storage feature flags.
     */
    private volatile SubscriptionPlanFeatures _subscriptionPlanFeatures;

    // This is a temporary place to save intent data until the root navigation activity needs to be
    // rebooted
    @Nullable public PendingRebootIntentData pendingRebootIntentData;

    /**
     * Keeps startup light: publishes the singleton, marks the launch as cold, starts timing,
     * builds the Environment and registers observers. Core and app initialization wait for the
     * first ON_RESUME, when the lifecycle listener runs initializeApp off the main thread.
     */
    @SuppressWarnings("all")
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first so anything reached during onCreate can call getInstance or getContext.
        _instance = this;
        // Stays true until the first foreground handler clears it; only that first handler resets
        // stuck transmissions and reports a cold open.
        _appOpenColdLaunch = true;

        StartupTiming.getInstance().startTimingCold();
        // Built before Branch setup below, which reads the build flavor from it.
        _environment = new Environment(this);


        _anrReporter = new ANRReporter();
        // Created here, so addOnShareLinkChangeListener, removeOnShareLinkChangeListener and
        // onShareLinkChange need onCreate to have run first.
        _onShareLinkChangeListeners = new ArrayList<>();

        // On some devices, if the app is the foreground when the screen turns off, onPause will
        // never fire. This is an attempt to detect that scenario.
        BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
            // A receiver registered without a handler is called on the main thread, which the
            // assertion inside relies on; it only logs and changes no state.
            @Override
            public void onReceive(Context context, Intent intent) {
                PlatformUtils.AssertMainThread();
                // The case it looks for is no tracked activity while the app is not yet marked as
                // in the background.
                if (_currentActivity == null && !_inBackground) {
                    Log.info("processLifecycle: screenOffReceiver would have entered background");
                }
            }
        };
        // From API 33 the overload with an export flag is used and marks the receiver as not
        // exported; older releases use the two-argument overload, which has no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                    screenOffReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_OFF),
                    Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }

        // The observer's ON_RESUME and ON_PAUSE callbacks drive initialization and the foreground
        // and background handlers for the whole process.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ForegroundBackgroundListener());

        // Initialize Branch
        if (_environment.getBuildFlavor() == BuildFlavor.DEV) {
            // Test mode and logging are turned on only for the DEV flavor.
            Branch.enableTestMode();
            Branch.enableLogging();
        }

        Branch branch = Branch.getAutoInstance(this);
        // The served Branch SDK (5.2.0, the newest on the registry) has no consumer-protection
        // attribution level; newer SDKs do, so the MINIMAL level is set through reflection when present.
        try {
            // Looks up the nested enum by its binary name; when the class is absent, the
            // ClassNotFoundException is a ReflectiveOperationException and the catch below handles
            // it.
            Class<?> levelClass = Class.forName("io.branch.referral.Defines$BranchAttributionLevel");
            Object minimal = null;
            // Keeps the constant whose name is MINIMAL; when no constant has that name, minimal
            // stays null and null is what gets passed to the setter.
            for (Object level : levelClass.getEnumConstants()) {
                if ("MINIMAL".equals(((Enum<?>) level).name())) {
                    minimal = level;
                }
            }
            // getMethod throws NoSuchMethodException when the setter is absent, and errors raised
            // by invoke are reflective or runtime ones, so the catch covers every failure here.
            Branch.class.getMethod("setConsumerProtectionAttributionLevel", levelClass)
                    .invoke(branch, minimal);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.info("Branch SDK has no consumer protection attribution level; skipping");
        }
    }

    /**
     * Logs the trim level, drops image memory caches once app init is done, and flushes telemetry
     * when the UI is hidden or memory is tighter.
     */
    @Override
    public void onTrimMemory(int level) {
        String levelName;
        // The switch only produces a name for the log; a level it does not list is logged as
        // "undefined" and handled by the numeric checks below.
        switch (level) {
            case TRIM_MEMORY_COMPLETE:
                levelName = "TRIM_MEMORY_COMPLETE";
                break;
            case TRIM_MEMORY_MODERATE:
                levelName = "TRIM_MEMORY_MODERATE";
                break;
            case TRIM_MEMORY_BACKGROUND:
                levelName = "TRIM_MEMORY_BACKGROUND";
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                levelName = "TRIM_MEMORY_UI_HIDDEN";
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                levelName = "TRIM_MEMORY_RUNNING_CRITICAL";
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                levelName = "TRIM_MEMORY_RUNNING_LOW";
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                levelName = "TRIM_MEMORY_RUNNING_MODERATE";
                break;
            default:
                levelName = "undefined";
        }
        Log.debug(
                "processLifecycle: onTrimMemory level={}[{}] _initializedApp={} _inBackground={}",
                levelName, level, _initializedApp, _inBackground);

        // Every level except TRIM_MEMORY_RUNNING_MODERATE clears the Fresco caches, so RUNNING_LOW
        // (10) clears them and RUNNING_MODERATE (5) does not; before initializeApp the image
        // library is not set up, so nothing is cleared.
        if (_initializedApp && level != TRIM_MEMORY_RUNNING_MODERATE) {
            FrescoUtils.INSTANCE.clearMemoryCaches();
        }

        // Only a log line; the trim callback never changes _inBackground.
        if (!_inBackground) {
            if (level == TRIM_MEMORY_UI_HIDDEN
                    || level == TRIM_MEMORY_COMPLETE
                    || level == TRIM_MEMORY_MODERATE
                    || level == TRIM_MEMORY_BACKGROUND
            ) {
                Log.info("processLifecycle: onTrimMemory would have entered background");
            }
        }

        // Levels at or above TRIM_MEMORY_UI_HIDDEN (20) are UI_HIDDEN, BACKGROUND (40), MODERATE
        // (60) and COMPLETE (80), while the running levels 5, 10 and 15 skip the flush; core init
        // is required because that is where telemetry logging is set up.
        if (_initializedCore && level >= TRIM_MEMORY_UI_HIDDEN) {
            getAppComponent().getOpenTelemetryManager().flush();
        }
        super.onTrimMemory(level);
    }

    /**
     * Posted on the EventBus with true at the end of onLoginComplete so subscribers can react to a
     * sign-in.
     */
    public static class LoginEvent {

        private final boolean _loggedIn;

        public LoginEvent(boolean loggedIn) {
            _loggedIn = loggedIn;
        }

        public boolean isLoggedIn() {
            return _loggedIn;
        }
    }

    /**
     * Posted on the EventBus by onShareLinkChange before the registered listeners are called.
     */
    public static class ShareLinkChangedEvent {

        private final ShareLinkChannel _shareLinkChannel;

        public ShareLinkChangedEvent(ShareLinkChannel shareLinkChannel) {
            _shareLinkChannel = shareLinkChannel;
        }

        public ShareLinkChannel getShareLinkChannel() {
            return _shareLinkChannel;
        }

        /**
         * True only for the SECONDS channel.
         */
        public boolean isSecondsShareLink() {
            return _shareLinkChannel == ShareLinkChannel.SECONDS;
        }
    }

    /**
     * List of OnShareLinkChangeListener currently subscribed to this manager.
     */
    private List<OnShareLinkChangeListener> _onShareLinkChangeListeners;

    /**
     * Adds a ShareLinkChange listener to the listeners list
     *
     * @param listener OnShareLinkChangeListener - listener to add to subscribers
     */
    public void addOnShareLinkChangeListener(OnShareLinkChangeListener listener) {
        // The contains check uses equals, so adding the same listener twice still leaves one entry
        // and one callback per change.
        if (!_onShareLinkChangeListeners.contains(listener)) {
            _onShareLinkChangeListeners.add(listener);
        }
    }

    /**
     * Removes a ShareLinkChange Listener from the listeners list
     *
     * @param listener OnShareLinkChangeListener - listener to remove from subscribers
     */
    public void removeOnShareLinkChangeListener(OnShareLinkChangeListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        _onShareLinkChangeListeners.remove(listener);
    }

    /**
     * Runs after a login or sign-up finishes: stores invite and existing-user flags, identifies
     * the user to crash reporting and messaging, seeds first-run preferences, posts LoginEvent,
     * starts contact, sync, Seconds and transcript services, logs signup analytics, and refreshes
     * product status and the subscription tier.
     */
    @Override
    public void onLoginComplete(boolean didSignUp) {

        // Requires core init, because that is where the user-manager singleton is created.
        PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager());

        NotificationChannelUtilsKt.createTranscriptChannel(this);

        // existingUser is just the negation, kept separate because it is stored and sent to
        // analytics.
        boolean isNewUser = ApplicationIntf.getUserManager().didLoginAsNewUser();
        boolean existingUser = !isNewUser;
        boolean invitedUser = ApplicationIntf.getUserManager().isInvited();

        KeyValueStore prefs = Preferences.getInstance();
        prefs.setBoolean("USER_INVITED", invitedUser);
        prefs.setBoolean("EXISTING_USER", existingUser);

        // A user row must exist once login has completed; the identify and manager updates below
        // dereference it.
        User currentUser = User.currentUser();
        PlatformUtils.AssertNonnull(currentUser);

        AppInitializationUtils.identify(
                currentUser,
                _environment,
                FirebaseCrashlytics.getInstance(),
                _brazeManager
        );

        // Set the current user's information in the Current User Manager
        setCurrentUserInManager(currentUser);

        // Returning users skip first-run prompts by marking them done, plus the Seconds tab visit
        // only while Seconds is enabled; new users instead get the family-group check and
        // basic-tier flags.
        if (!isNewUser) {
            // User has previously logged in, mark the appropriate preferences
            prefs.setBoolean("FIRST_HOME_SHOWN_COMPLETED", true);
            if (SecondsFeatures.isEnabled()) {
                prefs.setBoolean("HAS_VISITED_SECONDS_TAB", true);
            }
            prefs.setBoolean("FIRST_RECORD_DONE", true);
        } else {
            prefs.setBoolean("FAMILY_GROUP_CHECK_IF_SHOULD_SHOW", true);
            prefs.setBoolean("BASIC_TIER_ENABLED_ON_SIGNUP", true);
        }

        // Stores the login time as the moment the what's-new card was last hidden.
        Instant now = Instant.now();
        prefs.setInstant("WHATS_NEW_LAST_HIDDEN_TIME", now);

        // Reads back the value just written, so the latest-content time always becomes login time
        // minus one day; for a login at noon it is noon the previous day.
        Instant oneDayBeforeCardWasHidden = prefs.getInstant("WHATS_NEW_LAST_HIDDEN_TIME");
        if (oneDayBeforeCardWasHidden != null) {
            prefs.setInstant(
                    "WHATS_NEW_LATEST_CONTENT_TIME",
                    oneDayBeforeCardWasHidden.plus(-1, ChronoUnit.DAYS)
            );
        }

        // Set UPDATE_PHONE_NUMBER_DIALOG_SHOWN to true since we won't display the dialog
        prefs.setBoolean("UPDATE_PHONE_NUMBER_DIALOG_SHOWN", true);

        // Mark login event for anyone listening
        EventBus.getInstance().post(new LoginEvent(true));

        // Begin the address book sync job
        ContactsJobService.run(this);

        // Create Test Bot Conversation
        new TestBotConversation(this);

        // update home screen structure based on new user status
        AppInitializationUtils.updateCanPerformBroadcastInviteTileCheck(getApplicationContext());

        // Run Sync Service that checks for recent content that can be played

        runSyncService();

        // Started again in initializeApp, but there transcript sync only starts when a user
        // exists, so a fresh login needs both started here.
        SecondsServices.INSTANCE.start();
        getAppComponent().getTranscriptSyncService().start();

        // Mark signup done event
        boolean verifyCodeDelivered = prefs.getBoolean("EVER_RECEIVED_VERIFY_CODE");
        // Analytics is set up during core init; signupDone also gets whether a verification code
        // was ever received.
        PlatformUtils.AssertNonnull(Analytics.getInstance());
        Analytics.getInstance().signupDone(existingUser, didSignUp, verifyCodeDelivered);

        getPaidProductManager().updateProductStatus();

        // Blocks the calling thread until the tier update completes.
        getAppComponent().getSubscriptionTierUseCases()
                .updateCurrentTierSynchronously(UpdateSubscriptionTierSource.Application);

        getAppComponent().getHomeScreenConversationsUseCases()
                .clearWhatToWatchSparkleIndicator();

        // Runs last, after sync services have started; it returns at once when gated off.
        maybeStartDigitalWalletDetection();
    }

    /**
     * Start the Digital Wallet detection process if conditions are met. Should be called after
     * successful login and sync initiation.
     * <p>
     * Detection is gated to run once, guarded by Gtm flag and a tracking preference flag.
     * Uses the application-scoped DigitalWalletDetector singleton from AppComponent.
     * </p>
     *
     */
    private void maybeStartDigitalWalletDetection() {
        // The first gate is a remote feature flag; while it is off, detection never runs.
        if (!FeatureManager.reportDigitalWalletAndroid.get()) {
            return;
        }

        // Second gate: once this preference is true detection is skipped for good; this method
        // reads it but never writes it.
        if (Preferences.getInstance().getBoolean("DIGITAL_WALLET_DETECT_TRACKED")) {
            return;
        }

        // The detector is fetched from the AppComponent and started on the main thread, whatever
        // thread onLoginComplete or initializeApp ran on.
        PlatformUtils.runOnMain(() -> {
            DigitalWalletDetector detector = getAppComponent().getDigitalWalletDetector();
            DigitalWalletDetector.startDetection(detector, getApplicationContext());
        });
    }

    @NonNull
    @Override
    public RegistrationShareLinks getAttributedShareLinks() {
        // Gathers deep-link attribution stored in preferences; any of these values may be null and
        // is passed on as is.
        String groupXid = Preferences.getInstance().getString("DEEP_LINK_GROUP_ID");
        String conversationXid =
                Preferences.getInstance().getString("DEEP_LINK_SHARECAST_ID");

        // Falls back to the sharecast id, so when only a sharecast id was stored it is sent as the
        // group id.
        if (groupXid == null) {
            groupXid = conversationXid;
        }

        String branchJsonString = Preferences.getInstance().getString("DEEP_LINK_SHARE_TOKEN");
        String webDeviceId = Preferences.getInstance().getString("DEEP_LINK_WEB_DEVICE_ID");

        return new RegistrationShareLinks(groupXid, branchJsonString, webDeviceId);
    }

    @Override
    public void onShareLinkChange(@NonNull ShareLinkChannel shareLinkChannel) {
        // The EventBus event goes out first, then each registered listener is called synchronously
        // on this thread in the order it was added.
        EventBus.getInstance().post(new ShareLinkChangedEvent(shareLinkChannel));
        for (OnShareLinkChangeListener listener : _onShareLinkChangeListeners) {
            listener.onShareLinkChange(shareLinkChannel);
        }
    }

    @Override
    public void onProMembershipDetectedAfterLogin(@NonNull String membershipLevel) {
        // Hands off to a Kotlin extension that does the work asynchronously, so this returns at
        // once.
        MPApplicationExtensionsKt.onProMembershipDetectedAfterLoginAsync(this, membershipLevel);
    }

    @Override
    public boolean isSecondsEnabled() {
        // A new repository is created on every call, so nothing about the answer is cached here.
        SecondsGrowthRepository secondsGrowthRules = new SecondsGrowthRepository();

        return secondsGrowthRules.shouldHaveSeconds();
    }

    @Nullable
    private volatile Activity _currentActivity;
    private boolean _appOpenColdLaunch;
    /**
     * This and the conversation id are set by markOpenFromPush, passed on and cleared by the
     * foreground handler, and also cleared on each pause.
     */
    @Nullable private String _appOpenPushType;
    @Nullable private String _appOpenConversationXid;

    @Override
    @Nullable
    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    /**
     * Tracking this activity will allow the app to determine if the user is in the foreground, the
     * context to show alerts, and start new activities.
     */
    @SuppressWarnings("all")
    @MainThread
    public void setCurrentActivity(@NonNull Activity activity) {
        // Compares by identity, so setting the same activity again changes nothing; the only side
        // effect besides storing it is a log line.
        PlatformUtils.AssertMainThread();
        PlatformUtils.AssertNonnull(activity);
        if (_currentActivity != activity) {
            _currentActivity = activity;

            if (_initializedApp) {
                if (_inBackground) {
                    Log.info("processLifecycle: would have entered foreground");
                }
            }
        }
    }

    /**
     * Clears the current activity if it is the given activity.
     */
    @SuppressWarnings("all")
    @MainThread
    public void clearCurrentActivity(Activity activity, boolean destroyed) {
        PlatformUtils.AssertMainThread();
        // Clears only when the given activity is still the tracked one, so a late clear from an
        // old activity cannot wipe out a newer one that has already set itself.
        if (_currentActivity != null && _currentActivity == activity) {
            _currentActivity = null;
        }
    }

    @SuppressWarnings("all")
    public void activityMovingToBackground(Activity activity) {
        // Only the tracked activity moving to the background notifies the platform layer; any
        // other activity is ignored.
        if (_currentActivity != null && activity == _currentActivity) {
            BaseIntf.enteringBackground();
        }
    }

    public void markOpenFromPush(@Nullable String pushType,
                                 @Nullable String conversationXid
    ) {
        // Nulls become "unknown", so after this call the push type is non-null and the foreground
        // handler treats the open as coming from a push.
        _appOpenPushType = pushType == null ? "unknown" : pushType;
        _appOpenConversationXid = conversationXid == null ? "unknown" : conversationXid;
    }

    /**
     * Called on every pause so a push marker that was never consumed does not carry over to a
     * later open.
     */
    private void clearOpenFromPush() {
        _appOpenPushType = null;
        _appOpenConversationXid = null;
    }

    public Point getDisplaySize() {
        // Reads the default display's size in pixels through the window manager service.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    @Override
    public boolean isInForeground() {
        // Based on the tracked activity, not on _inBackground; the two can disagree, for example
        // right after an activity is cleared.
        return getCurrentActivity() != null;
    }

    public boolean isInBackground() {
        return _inBackground;
    }

    public boolean isAppOpenColdLaunch() {
        return _appOpenColdLaunch;
    }

    @Override
    public boolean isRecording() {
        Activity currentActivity = getCurrentActivity();
        // False whenever the current activity is missing or is not the root navigation activity;
        // otherwise that activity decides. isPlaying below works the same way.
        return currentActivity instanceof RootNavigationActivity
                && ((RootNavigationActivity) currentActivity).isRecording();
    }

    @Override
    public boolean isPlaying() {
        Activity currentActivity = getCurrentActivity();
        return currentActivity instanceof RootNavigationActivity
                && ((RootNavigationActivity) currentActivity).isPlaying();
    }

    @Override
    public boolean isInitialized() {
        return _initializedApp;
    }

    /**
     * Takes a user object and copies the user's information into the Current User Manager
     * @param user The user whose information we are storing
     */
    private void setCurrentUserInManager(@NonNull User user) {
        // Needs initializeCore to have assigned _currentUserManager first.
        _currentUserManager.setCurrentUserId(user.getID());
        _currentUserManager.setCurrentUserXid(user.getXID());
    }

    /**
     * Initializes the core singletons once per process.
     *
     * @return true if this call performed the initialization, false if it was already done
     */
    public boolean initializeCore() {
        // Takes the shared lock, so a second caller waits here for a first one that is still
        // initializing and then sees the flag set.
        synchronized (_initializationLock) {
            if (_initializedCore) {
                return false;
            }
            Stopwatch.start("Core init", true);

            // Setup Hbmx cache directory
            String cacheDirectory = _environment.getFilesDir() + File.separator + "hbmx";

            // mkdir creates only the last path level and its result is ignored, so a directory
            // that already exists is fine.
            File directory = new File(cacheDirectory);
            directory.mkdir();

            AppFileUtils.createArchiveDirectory();

            // The platform layer is initialized first, with a missing version name replaced by
            // "Unknown" and the final flag true only for the DEV flavor; this application is
            // passed in as a provider.
            Hbmx.initialize(this,
                    new co.prisator.hbmx.Environment(
                            _environment.getBuildFlavor(),
                            _environment.isDebugBuild(),
                            _environment.getAppType(),
                            ObjectUtils.defaultIfNull(_environment.getVersionName(), "Unknown"),
                            _environment.getBuildNumber(),
                            _environment.getPlatformType(),
                            _environment.getPlatformVersionString(),
                            cacheDirectory,
                            _environment.getSessionID(),
                            "hbmx_android",
                            _environment.getBuildFlavor() == BuildFlavor.DEV
                    ),
                    new BaseImpl(),
                    new MPPlatformImpl(this),
                    this
            );

            // Analytics must be set up before the tracker is fetched and handed to
            // AnalyticComponent just below.
            AppInitializationUtils.setupAnalytics(
                    this,
                    Preferences.getInstance(),
                    _environment.getBuildFlavor() == BuildFlavor.DEV
            );
            AnalyticTracker analyticTracker = getAppComponent().getAnalytics().getTracker();
            PlatformUtils.AssertNonnull(analyticTracker);
            AnalyticComponent.configure(
                    analyticTracker,
                    getAppComponent().getAnalytics().getPlus()
            );

            Log.debug("Initializing Crashlytics");
            AppInitializationUtils.setupCrashlytics(
                    Preferences.getInstance(),
                    _environment,
                    FirebaseCrashlytics.getInstance()
            );

            // Room is initialized here, well before checkAndReplaceOrmLiteConnection runs further
            // down.
            RoomStack.INSTANCE.initialize(this);

            // Debug builds only; both policies use penaltyLog, so violations are logged and do not
            // stop the app.
            if (getInstance().getEnvironment().isDebugBuild()) {
                Log.warn("Enabling StrictMode policies");

                StrictMode.setThreadPolicy(
                        new StrictMode.ThreadPolicy.Builder()
                                .detectCustomSlowCalls()
                                .detectNetwork()
                                .penaltyLog()
                                .build()
                );
                StrictMode.setVmPolicy(
                        new StrictMode.VmPolicy.Builder()
                                .detectAll()
                                .penaltyLog()
                                .build()
                );

            }

            // The saved locale override is applied to the base context's resources before the
            // managers that load strings are created.
            AppInitializationUtils.applyLocaleOverride(
                    Preferences.getInstance(),
                    getBaseContext().getResources()
            );

            MPHbmx.setTestOverridesIfNeeded(_environment, Preferences.getInstance());

            // The same delegate goes to the pre-DB singletons and is asked later whether a hard
            // reset happened during setup.
            MPHbmxDelegate hbmxDelegate = new MPHbmxDelegate(Preferences.getInstance());

            // The order matters: pre-DB singletons, table configuration, crash-report logging,
            // then feature-manager registration, which must come before any FeatureManager flag is
            // read further down.
            ApplicationIntf.createSingletonsPreDB(hbmxDelegate);

            MPHbmx.configureTables(ApplicationIntf.getDataLayer());

            MPHbmx.logCrashReportIfNeeded(Preferences.getInstance());

            FeatureManager.register(ApplicationIntf.featureManager());

            PlatformUtils.AssertNonnull(Analytics.getInstance());
            // Built before MPHbmx.initialize, which receives it.
            _amplitudeExperimentManager = new AmplitudeExperimentManager(
                    this,
                    _environment,
                    Analytics.getInstance().getTracker()
            );
            getAppComponent().getOpenTelemetryManager().initializeLogging(
                    this,
                    _environment,
                    ApplicationIntf.getUserManager()
            );

            // A kill-switch flag; while it is on, no performance trace factory is configured.
            if (!FeatureManager.killPerformanceTraceTrackingAndroid.get()) {
                FirebaseTraceFactory factory = new FirebaseTraceFactory();
                PerformanceTracker.configure(factory);
            }

            RoomStack.INSTANCE.checkAndReplaceOrmLiteConnection(getApplicationContext());

            ApplicationIntf.getAnalytics().setDelegate(Analytics.getInstance());
            // The post-DB singletons must exist before MPHbmx.initialize, which is handed many of
            // them.
            ApplicationIntf.initSingletonsPostDB(null);
            MPHbmx.initialize(
                    this,
                    _environment,
                    this,
                    Preferences.getInstance(),
                    ApplicationIntf.getRestApi(),
                    ApplicationIntf.getVersionManager(),
                    ApplicationIntf.getAnalytics(),
                    ApplicationIntf.getImageManager(),
                    ApplicationIntf.getTransmissionManager(),
                    TransmissionManager.getInstance(),
                    ApplicationIntf.getUserManager(),
                    Locale.getDefault(),
                    Calendar.getInstance(),
                    _amplitudeExperimentManager,
                    Hbmx.getInstance()
            );

            // When setup reports a hard reset, it is tracked with the stored reason, or "unknown"
            // if there is none.
            if (hbmxDelegate.getDidPerformHardReset()) {
                String hardResetReason = hbmxDelegate.getHardResetReason();
                if (hardResetReason == null) {
                    hardResetReason = "unknown";
                }
                analyticTracker.track(new AnalyticSchema.Hard.Reset(hardResetReason));
            }

            _notificationManager = new NotificationManager(
                    Preferences.getInstance(),
                    ApplicationIntf.getUserManager(),
                    TransmissionManager.getInstance(),
                    getAppComponent().getNotificationTracker()
            );

            _inviteMessageManager =
                    new InviteMessageManager(new InviteMessageManagerRepository(this));

            Analytics.getInstance()
                    .getTracker()
                    .setLogAllEventData(FeatureManager.logAllAppEventsAndroid.get());


            // Purchase simulation swaps in a simulated manager; otherwise the Play manager is
            // built with the billing-issue logging flag.
            PurchaseManager purchaseManager = SubscriptionUtils.isPurchaseSimulationEnabled()
                    ? new SimulationPurchaseManager()
                    : new PlayPurchaseManager(
                            this,
                            Preferences.getInstance(),
                            FeatureManager.logBillingIssuesAndroid.get()
                    );
            _paidProductManager = new PaidProductManager(
                    purchaseManager,
                    getPackageName(),
                    AppFeatureManager.INSTANCE
            );

            _conversationSyncManager = new ConversationSyncManager();
            // Hands the conversation sync delegate to the shared sync manager; the broadcast
            // delegate below is wired the same way.
            ApplicationIntf.getSyncManager()
                    .setConversationSyncDelegate(_conversationSyncManager.getDelegate());

            _broadcastSyncManager = new BroadcastSyncManager();
            ApplicationIntf.getSyncManager()
                    .setBroadcastSyncDelegate(_broadcastSyncManager.getDelegate());

            _subscriptionPlanFeatures = new SubscriptionPlanFeatures();
            getAppComponent().getSubscriptionTierUseCases().saveTierInfoForAnalytics();

            // The tier is refreshed synchronously only for registered users; for everyone, the
            // stored tier info for analytics is saved just above.
            if (ApplicationIntf.getUserManager().isRegistered()) {
                getAppComponent().getSubscriptionTierUseCases()
                        .updateCurrentTierSynchronously(
                                UpdateSubscriptionTierSource.Application
                        );
            }

            _emptyConversationNotificationController = new EmptyConversationNotificationController();

            PlatformUtils.AssertNonnull(Analytics.getInstance());
            Analytics.getInstance().populateAdvertisingIdentifier();

            // The Seconds flag is recorded as a custom crash key only outside debug builds.
            if (!_environment.isDebugBuild()) {
                FirebaseCrashlytics.getInstance().setCustomKey(
                        "seconds",
                        Boolean.toString(SecondsFeatures.isEnabled())
                );
            }

            BugsnagReporter.initialize(MPApplication.this);

            ConnectionManager.getInstance().init(
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
                    ApplicationIntf.getConnectionManager(),
                    ApplicationIntf.getUserManager()
            );

            _brazeManager = AppInitializationUtils.setupBraze(this);

            // _currentUserManager is assigned here, so setCurrentUserInManager only works from
            // this line on, as used just below.
            _currentUserManager = getAppComponent().getCurrentUserManager();

            getAppComponent().getConditionalMigrationManager().invokeMigrationIfNeeded();

            User currentUser = User.currentUser();
            // When a user is already stored, startup identifies them and refreshes every user's
            // status the way login does, without the login-only steps.
            if (currentUser != null) {
                setCurrentUserInManager(currentUser);
                // Identify user if we have a user in the db
                AppInitializationUtils.identify(
                        currentUser,
                        _environment,
                        FirebaseCrashlytics.getInstance(),
                        _brazeManager
                );

                DataLayerIntf dataLayer = ApplicationIntf.getDataLayer();
                PlatformUtils.AssertNonnull(dataLayer);
                UserOpsIntf userOps = dataLayer.getUserOps();
                PlatformUtils.AssertNonnull(userOps);
                AddressBookUtils.refreshAllUsersStatusViaSearch(userOps);
            }

            // A feature flag can cancel the daily alarm; otherwise alarms are scheduled, in test
            // mode when the test-alarms flag is on.
            if (FeatureManager.disableDailyAlarm.get()) {
                AlarmScheduler.cancelAlarm(this.getApplicationContext());
            } else {
                AlarmScheduler.scheduleAlarms(
                        this.getApplicationContext(),
                        FeatureManager.testAlarms.get()
                );
            }

            // Below API 33 channels are always created; from API 33 only when notifications are
            // enabled for the app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    || NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                NotificationChannelUtilsKt.createChannels(
                        this,
                        (android.app.NotificationManager) this.getSystemService(
                                Context.NOTIFICATION_SERVICE
                        )
                );
            }
            // The background-thread flag decides between starting memory analytics and just
            // creating the instance without a background thread.
            if (FeatureManager.memoryAnalyticsBGThread.get()) {
                MemoryAnalytics.start();
            } else {
                MemoryAnalytics.getInstance(MemoryAnalytics.Config.NO_BG_THREAD);
            }
            Analytics.getInstance()
                    .getTracker()
                    .track(new AnalyticSchema.StorageGtmCampaign.Enable(true));

            Preferences.getInstance()
                    .setBoolean("IS_FIRST_APP_SESSION_AFTER_FUX_SIGNUP", false);

            // clean up
            Preferences.getInstance().setString("HBMX_DEV_API_TOKEN", "");
            // done cleaning up

            getAppComponent().onCoreInitialized();

            Stopwatch.stop("Core init", true);
            // The flag is set last, inside the lock, so waiting callers see it only once every
            // step above has completed.
            _initializedCore = true;
        }
        return true;
    }

    /**
     * Initializes the app once, after the core. This includes the UI related setup and the
     * one-time data migrations.
     */
    @Override
    public void initializeApp() {
        // Core init runs first, outside this lock; it takes the same lock itself and returns false
        // at once if it is already done.
        initializeCore();
        synchronized (_initializationLock) {
            if (_initializedApp) {
                return;
            }

            Log.info("initializeApp");

            Stopwatch.start("App init", true);

            String previousOsVersion = Preferences.getInstance()
                    .getString("MOST_RECENT_OS_VERSION");
            String currentOsVersion = Build.VERSION.RELEASE;
            // Only logs when a stored OS version exists and differs; nothing here writes the new
            // version.
            if (previousOsVersion != null && !previousOsVersion.equals(currentOsVersion)) {
                Log.info(
                        "OS version changed: mostRecentVersion={} currentVersion={}",
                        previousOsVersion, currentOsVersion
                );
            }

            FCMManager.getInstance().init(this, _environment.getGcmID());

            ResourceManager.initialize(this, new BugSnagAndFirebaseCrashReport());

            PlatformAudioOutput audioOutput = Hbmx.getInstance()
                    .getPlatform()
                    .getPlatformAudioOut();

            // Both Bluetooth options are set before configure, with the preference inverted so a
            // true BLUETOOTH_DISABLE turns Bluetooth output off.
            audioOutput.setEnableBluetoothHfp(FeatureManager.bluetoothHfpAndroid.get());
            audioOutput.setEnableBluetooth(!Preferences.getInstance()
                    .getBoolean("BLUETOOTH_DISABLE"));
            audioOutput.configure();

            FrescoUtils.INSTANCE.initialize(this);
            CoilUtils.INSTANCE.initialize(this);

            PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager());
            PlatformUtils.AssertNonnull(ApplicationIntf.getPushManager());

            // Init websockets before message processor. We want websockets established before
            // MessageProcessor waits on broadcastIdleWait.
            getAppComponent().getPushManager().initWebsockets(
                    ApplicationIntf.getUserManager(),
                    EventBus.getInstance(),
                    ApplicationIntf.getPushManager()
            );
            // Follows the websocket setup, whose order the comment above explains.
            ApplicationIntf.initFinishedForAppOpen();

            String localConversationIconOverridePath = AppFileUtils.getLocalConversationIconOverridePath();
            File dir = new File(localConversationIconOverridePath);
            dir.mkdir();

            getEnvironment().updateTotalDeviceMemory(this);
            Log.info("Device Total Memory: " +
                    getEnvironment().getTotalDeviceMemory() +
                    " low-end device: " +
                    getEnvironment().isLowEndDevice()
            );

            // While this flag is on, every app init resets the family-group prompt preferences so
            // the prompt shows again.
            if (FeatureManager.resetHSGroupPromptsVisibility.get()) {
                Preferences.getInstance()
                        .setBoolean("FAMILY_GROUP_SHOULD_SHOW", true);
                Preferences.getInstance().setBoolean("FAMILY_GROUP_CREATED", false);
            }

            // One-time migration in the background: empty one-to-one chats needing attention are
            // cleared, then the done flag is stored; if the process dies before that flag is
            // written, the migration runs again on the next init.
            if (!Preferences.getInstance()
                    .getBoolean("DISABLE_YFJ_CHATS_COMPLETE")
            ) {
                Conversation.queryEmpty1On1WithNeedsAttention().completeInBackground(
                        conversations -> {
                            for (Conversation conversation : conversations) {
                                conversation.setNeedsAttention(false);
                                conversation.update()
                                        .await();
                            }

                            Preferences.getInstance()
                                    .setBoolean("DISABLE_YFJ_CHATS_COMPLETE", true);
                        }
                );
            }

            if (!Preferences.getInstance()
                    .getBoolean("CONVERSATION_BUBBLED_AT_MIGRATED")
            ) {
                // One-time migration in the background that copies each active conversation's
                // modified time into bubbledAt, guarded by its own preference flag.
                Conversation.queryActive().completeInBackground(conversations -> {
                    for (Conversation conversation : conversations) {
                        conversation.setBubbledAt(conversation.getModifiedAt());
                        conversation.update().await();
                    }

                    Preferences.getInstance().setBoolean(
                            "CONVERSATION_BUBBLED_AT_MIGRATED",
                            true
                    );
                });
            }

            // Check the storage hub version on a new thread and wait for it to finish.
            new Task.WaitTask<Unit>() {
                @Override
                public void accessAndWait(@NonNull Function1<? super Unit, Unit> onDone) {
                    // The extension receives onDone, and the waiting task below ends when it is
                    // invoked, so initializeApp blocks until the version check reports back.
                    MPApplicationExtensionsKt
                            .checkStorageHubVersionAsync(MPApplication.this, onDone);
                }
            }
                    .submitOnNewThreadAndWait()
                    .getSynchronouslyOnMain();

            // Read once after the migrations and reused for shortcuts, the user manager and the
            // services below.
            final User user = User.currentUser();

            if (user != null) {
                AppInitializationUtils.updateShortcutsToFeatureVersion(this);
            }

            if (user != null) {
                setCurrentUserInManager(user);
            }

            // On an external install the analytic is sent only in non-debug builds, while the
            // warning is always logged.
            if (_environment.getInstallLocation() == Environment.InstallLocation.EXTERNAL) {
                if (!_environment.isDebugBuild()) {
                    PlatformUtils.AssertNonnull(Analytics.getInstance());
                    Analytics.getInstance().runOnExternalStorage();
                }
                Log.info("WARNING: Running on external storage");
            }

            // EmojiCompat is initialized with the font bundled in the app, so no download is
            // needed, before the app's own emoji provider is installed.
            EmojiCompat.Config config = new BundledEmojiCompatConfig(this);
            EmojiCompat.init(config);
            Emoji.installEmojiProvider();

            PaidProductManager paidProductManager = getPaidProductManager();
            paidProductManager.updateProductStatus();
            paidProductManager.updateFreeTrialState();

            PlatformUtils.AssertNonnull(Analytics.getInstance());
            AnalyticsUtils.logOsChangeIfNeeded(
                    Preferences.getInstance(),
                    Analytics.getInstance(),
                    currentOsVersion
            );

            String appVersion = _environment.getVersionName();
            // With no version name, the app-version-change check is skipped.
            if (appVersion != null) {
                AnalyticsUtils.logAppNumChangeIfNeeded(
                        Preferences.getInstance(),
                        getAppComponent().getAnalyticTracker(),
                        appVersion
                );
            }

            // Asks for the large assets of every AnimatedEmoji value; the downloader decides which
            // are still needed.
            AnimatedEmojiAssetDownloader.downloadLargeWebpAssetsIfNeeded(
                    new HashSet<>(Arrays.asList(AnimatedEmoji.values())),
                    /* Application = */this,
                    PlatformHttpSession.sharedSession()
            );

            // Seconds services start whether or not someone is signed in, while transcript sync
            // and wallet detection need a user.
            SecondsServices.INSTANCE.start();
            if (user != null) {
                getAppComponent().getTranscriptSyncService().start();
                maybeStartDigitalWalletDetection();
            }

            // Runs on the main thread and discards the result; the call only warms up the offered
            // prices.
            PlatformUtils.runOnMain(() -> {
                // Pre-load the offered subscription prices.
                getAppComponent().getSubscriptionOfferedPrices();
            });

            ShareLinkDispenser tellAFriendShareLinkDispenser =
                    getAppComponent().getTellAFriendShareLinkDispenser();

            // The dispenser is registered only if it implements the listener interface; adding it
            // twice would still leave one entry.
            if (tellAFriendShareLinkDispenser instanceof OnShareLinkChangeListener) {
                addOnShareLinkChangeListener(
                        (OnShareLinkChangeListener) tellAFriendShareLinkDispenser
                );
            }

            getAppComponent().getWhatsAppVerificationInitializer().initialize();

            getAppComponent().getMonetizationComponent()
                    .getProductsEngine()
                    .refreshIfNeeded();

            // Set last so the pause handler and isInitialized report true only after every step
            // above has run.
            _initializedApp = true;

            Stopwatch.stop("App init", true);
        }
    }

    @NonNull
    public Intent createLaunchIntent(Context context,
                                     String action,
                                     @Nullable ConversationNotificationInfo conversation,
                                     boolean fromNotification
    ) {
        // NEW_TASK lets an application or service context start the activity, and SINGLE_TOP
        // reuses a root navigation activity already on top instead of stacking another one.
        Intent intent = new BaseActivityLoadIntent(context, RootNavigationActivity.class);
        intent.setAction(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Conversation extras are added only when one is given; FROM_NOTIFICATION is always set.
        if (conversation != null) {
            intent.putExtra("CONVERSATION_ID", conversation.getID());
            intent.putExtra("CONVERSATION_XID", conversation.getXID());
        }
        intent.putExtra("FROM_NOTIFICATION", fromNotification);
        return intent;
    }

    public void launch(@NonNull Context context,
                       String action,
                       Conversation conversation,
                       boolean fromNotification
    ) {
        // Starts the intent built by createLaunchIntent as it is, with no extra extras.
        context.startActivity(createLaunchIntent(context, action, conversation, fromNotification));
    }

    public void launch(@NonNull Context context,
                       String action,
                       @Nullable Bundle extras,
                       Conversation conversation,
                       boolean fromNotification
    ) {
        Intent intent = createLaunchIntent(context, action, conversation, fromNotification);
        if (extras != null) {
            // putExtras runs after the standard extras, so a key in extras with the same name,
            // such as CONVERSATION_ID, replaces the value set by createLaunchIntent.
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void runSyncService() {
        // Passes false to the sync job; runSyncServiceSynchronous below passes true for the
        // synchronous variant.
        SyncJobService.run(this, false);
    }

    public void runSyncServiceSynchronous() {
        SyncJobService.run(this, true);
    }

    @Override
    public void updateAggregateConversationNotification(@NonNull Conversation conversation) {
        // Defaults to IF_VISIBLE mode.
        updateAggregateConversationNotification(
                conversation,
                NotificationManager.AggregateUpdateMode.IF_VISIBLE
        );
    }

    @Override
    public void updateAggregateConversationNotification(long conversationId) {
        // While the kill switch is on, the conversation is loaded by id, narrowed to int, and the
        // legacy manager path is used; otherwise the Room-backed manager takes the long id
        // directly.
        if (FeatureManager.killNotificationAggregationRoomAndroid.get()) {
            updateAggregateConversationNotification(
                    Conversation.queryById((int) conversationId).get(),
                    NotificationManager.AggregateUpdateMode.IF_VISIBLE
            );
            return;
        }
        getAppComponent().getNotificationManagerRoom()
                .updateAggregateConversationNotificationLong(
                        conversationId,
                        NotificationManager.AggregateUpdateMode.IF_VISIBLE,
                        false
                );
    }

    public void updateAggregateConversationNotification(Conversation conversation,
                                                        NotificationManager.AggregateUpdateMode mode
    ) {
        // Same kill switch as above: on means the legacy NotificationManager, off means the
        // Room-backed manager; both are called with false as the last argument.
        if (FeatureManager.killNotificationAggregationRoomAndroid.get()) {
            getNotificationManager()
                    .updateAggregateConversationNotification(this, conversation, mode, false);
            return;
        }
        getAppComponent().getNotificationManagerRoom()
                .updateAggregateConversationNotification(conversation, mode, false);
    }

    /**
     * Reboots the tabs if the subscription tier changed or a reboot is pending, but only while
     * the root navigation activity is shown and nothing is playing or recording.
     *
     * @return true if the tabs were rebooted
     */
    public boolean checkForUpdatedSubscriptionTier() {
        // Because && and || short-circuit, the tier update only runs when a reboot is allowed, and
        // it still runs when a reboot is already pending; for example, unchanged tier plus pending
        // flag still reboots.
        boolean canReboot = getCurrentActivity() instanceof RootNavigationActivity
                && !isPlaying()
                && !isRecording();
        boolean rebootNeeded = Preferences.getInstance().getBoolean("TAB_REBOOT_NEEDED");
        if (canReboot
                && (getAppComponent().getSubscriptionTierUseCases()
                .updateCurrentTierSynchronously(UpdateSubscriptionTierSource.Application)
                || rebootNeeded)
        ) {
            // The pending flag is cleared before the reboot, so the same pending request cannot
            // trigger a second reboot.
            Preferences.getInstance().setBoolean("TAB_REBOOT_NEEDED", false);
            rebootTabs();
            return true;
        }
        return false;
    }

    /**
     * Finishes the tracked root navigation activity and starts either the expired-subscription
     * screen or a fresh root navigation activity; it does nothing unless the root activity is
     * current.
     */
    public void rebootTabs() {
        Activity currentActivity = getCurrentActivity();
        if (!(currentActivity instanceof RootNavigationActivity)) {
            return;
        }

        RootNavigationActivity rootActivity = (RootNavigationActivity) currentActivity;
        PlatformUtils.AssertNonnull(rootActivity);
        // The activity is told the coming finish is a tab reboot before finish is called.
        rootActivity.setAboutToBeDestroyedByIncomingTabReboot();
        rootActivity.finish();

        // No-op animations hide the finish-and-restart; they are only used on the root relaunch
        // path below.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(
                getApplicationContext(),
                R.anim.nop,
                R.anim.nop
        );

        // Users with neither enthusiast nor storage features get the expired-subscription screen,
        // which consumes any pending reboot intent data; otherwise that data stays in place.
        if (!_subscriptionPlanFeatures.getHasEnthusiastFeatures()
                && !_subscriptionPlanFeatures.getHasStorageFeatures()) {
            String action = null;
            Bundle extras = null;
            boolean fromNotification = false;
            if (pendingRebootIntentData != null) {
                action = pendingRebootIntentData.getAction();
                extras = pendingRebootIntentData.getExtras();
                fromNotification = pendingRebootIntentData.getFromNotification();
                pendingRebootIntentData = null;
            }
            startActivity(ExpiredSubscriptionActivity.Companion.buildStartIntent(
                    this,
                    action,
                    extras,
                    fromNotification
            ));
            return;
        }

        // A negative request code makes startActivityForResult behave like startActivity with no
        // result, while still allowing the animation options bundle.
        currentActivity.startActivityForResult(
                createLaunchIntent(this, Intent.ACTION_VIEW, null, false),
                -1,
                options.toBundle()
        );
    }

    /**
     * Observes the process lifecycle; ON_RESUME and ON_PAUSE here fire once for the app as a
     * whole, not once per activity.
     */
    public class ForegroundBackgroundListener implements LifecycleObserver {

        @SuppressWarnings("all")
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // Initialization blocks, for example on the storage version wait, so it runs as a
            // background task and the foreground switch happens on the main thread afterwards.
            Task.submit(() -> {
                initializeApp();

                return null;
            })
                    .completeOnMain(unused -> {
                        // Only a real background-to-foreground change runs the handler; later
                        // resumes while already in the foreground do nothing.
                        if (_inBackground) {
                            Log.info("processLifecycle: entering foreground");
                            _inBackground = false;
                            handleAppEnteredForeground();
                        }
                    });
        }

        @SuppressWarnings("all")
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            // Before app init completes, or when already in the background, a pause changes
            // nothing except clearing the push-open marker.
            if (_initializedApp && !_inBackground) {
                Log.info("processLifecycle: entering background");
                _inBackground = true;
                handleAppEnteredBackground();
            }
            clearOpenFromPush();
        }

    }

    /**
     * Runs once per background-to-foreground change: updates open-day preferences, resets stuck
     * uploads on a cold launch, passes push-open info on, restarts watchdogs and listeners, and
     * sets the guest-pass takeover flag.
     */
    @MainThread
    private void handleAppEnteredForeground() {
        PlatformUtils.AssertMainThread();
        StartupTiming.getInstance().startTimingWarm();
        Log.info("handleAppEnteredForeground");

        final String opensKey = "DAYS_SINCE_LAST_OPEN";
        final KeyValueStore pref = Preferences.getInstance();
        final String openDateKey = "DATE_OF_LAST_APP_OPEN";

        Instant lastDate = pref.getInstant(openDateKey);
        long opens = 0;
        // Counts whole days since the previous open; 3 days and 2 hours ago gives 3, and with no
        // stored date, the days value is left unchanged.
        if (lastDate != null) {
            opens = ChronoUnit.DAYS.between(lastDate, Instant.now());
            pref.setLong(opensKey, opens);
        }
        pref.setInstant(openDateKey, Instant.now());
        final String distributionLogicKey = "APP_OPEN_COUNT_MOD_120";
        final int distributionLogicValue = 120;
        // Counter cycling through 0 to 119: a missing value starts at 0 and becomes 1, and a
        // stored 119 wraps to 0.
        int intendedDistribution =
                (pref.getInteger(distributionLogicKey, 0) + 1) % distributionLogicValue;
        pref.setInteger(distributionLogicKey, intendedDistribution);

        MemoryAnalytics.start();

        PermissionsUtils.updateContactPermissionStatusIfNecessary();
        // Only on the first foreground entry after process start.
        if (_appOpenColdLaunch) {
            // Clear out stuck transmissions
            TransmissionManager.getInstance().resetTransmissions();
        }

        // Receives the push info before the lines below clear it, so each push open is reported
        // once.
        BaseIntf.didEnterForeground(_appOpenColdLaunch, _appOpenPushType, _appOpenConversationXid);

        Log.info("App Opened from Push is " + _appOpenPushType);
        // A non-null push type, as set by markOpenFromPush, marks this open as coming from a push.
        boolean isPushOpen = false;
        if (_appOpenPushType != null) {
            isPushOpen = true;
        }

        _appOpenPushType = null;
        _appOpenConversationXid = null;
        // Later foreground entries in this process count as warm.
        _appOpenColdLaunch = false;

        // Restart the ANR watchdog thread
        _anrReporter.start();

        SyncJobService.handleAppEnteredForeground();

        ConnectionManager.getInstance().listenForConnectivityChanges(this);

        // A pending cancel-uploads run is cancelled because the user came back before it fired.
        stopCancelUploadsTimer();

        // The app-open notification handling is skipped when the app was opened from a push.
        if (!isPushOpen) {
            getNotificationManager().handleAppOpen(this);
        }

        if (_subscriptionPlanFeatures.getHasEnthusiastFeatures()) {
            // Only enthusiast users who can gift a guest pass, have not seen the takeover, and
            // once had a free trial get the show flag set.
            if (
                    getPaidProductManager().canGiftGuestPass()
                            && !Preferences.getInstance()
                            .getBoolean("HAS_SEEN_GUEST_PASS_AVAILABLE_TAKEOVER")
                            && getPaidProductManager().getWasFreeTrialEverActive()
            ) {
                Preferences.getInstance()
                        .setBoolean("NEEDS_TO_SHOW_GUEST_PASS_AVAILABLE_TAKEOVER", true);
            }
        }

        // we do not check flag to have a consistent app behavior in all flavors
        getAppComponent().getGlobalLifecycleListener().onEnteredForeground();
    }

    public boolean isDev() {
        return getEnvironment().getBuildFlavor() == BuildFlavor.DEV;
    }

    /**
     * Runs once per foreground-to-background change: sets background UI mode, stops the watchdog,
     * the connectivity listener and memory analytics, and, after app init with a signed-in user,
     * starts cleanup and the cancel-uploads timer.
     */
    @MainThread
    private void handleAppEnteredBackground() {
        PlatformUtils.AssertMainThread();
        Log.info("handleAppEnteredBackground");
        // ResourceManager is set up in initializeApp, so its UI mode is only changed after that.
        if (_initializedApp) {
            ResourceManager.getInstance().setUiMode(UiMode.BACKGROUND);
        }

        ZoneTimer.getInstance().zoneTimerSnapAndReset();
        BaseIntf.didEnterBackground();

        // stop ANR watchdog thread while app is in background
        _anrReporter.stop();

        ConnectionManager.getInstance().stopListeningForConnectivityChanges(this);

        if (_initializedApp) {
            // Expired-video cleanup, the cancel-uploads timer and the empty-conversation notice
            // run only when a user is signed in.
            if (User.currentUser() != null) {
                // Delete any videos that are past their expired date.
                ExpiredVideoCleanupService.run(this);

                startCancelUploadsTimer();

                EmptyConversationNotificationController controller =
                        _emptyConversationNotificationController;
                if (controller != null) {
                    controller.notifyUserAboutEmptyConversationIfNeeded();
                }
            }

            // Subscribers get the background event only after app init, whether or not a user is
            // signed in.
            EventBus.getInstance().post(new Events.AppEnteringBackground());
        }

        MemoryAnalytics.stop();

        // we do not check flag to have a consistent app behavior in all flavors
        getAppComponent().getGlobalLifecycleListener().onEnteredBackground();
    }

    @MainThread
    private void startCancelUploadsTimer() {
        PlatformUtils.AssertMainThread();
        stopCancelUploadsTimer();
        _cancelUploadsTimer = new PlatformTimer();
        _cancelUploadsTimer.schedule(
                () -> {
                    ApplicationIntf.pauseForBackground();

                    Conversation.queryCountOfMessagesNeedingUpload().completeInBackground(count -> {
                        // Zero pending uploads means no notification; one uses the singular title
                        // and text, and two or more use the plural ones.
                        if (count < 1) {
                            return;
                        }

                        // Send notification to ask user to leave app open instead.
                        String title = count == 1
                                ? getString(R.string.notification_new_video_uploading_title)
                                : getString(R.string.notification_new_videos_uploading_title);
                        String text = count == 1
                                ? getString(R.string.notification_new_video_uploading)
                                : getString(R.string.notification_new_videos_uploading);

                        getNotificationManager()
                                .showNotification(
                                        this,
                                        "incomplete_upload",
                                        NotificationChannelId.Chats,
                                        title,
                                        text,
                                        NotificationManager.CancelMode.APP_OPEN,
                                        null,
                                        NotificationManager.NotificationSound.SYSTEM_DEFAULT
                                ).await();
                    });
                    // Cleared right after the count query is submitted, without waiting for its
                    // result.
                    _cancelUploadsTimer = null;
                }, CANCEL_UPLOADS_DELAY
        );
    }

    @MainThread
    private void stopCancelUploadsTimer() {
        PlatformUtils.AssertMainThread();
        // Safe to call with no timer pending; both the foreground handler and
        // startCancelUploadsTimer call it.
        if (_cancelUploadsTimer != null) {
            _cancelUploadsTimer.cancel();
            _cancelUploadsTimer = null;
        }
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        // Built on first use with this application passed for both constructor arguments, then
        // reused.
        if (_appComponent == null) {
            _appComponent = new AppComponent(this, this);
        }

        return _appComponent;
    }

    public static MPApplication getInstance() {
        // Null before onCreate has run.
        return _instance;
    }

    /** The first-user flow's coordinator, created on first use over the app's preferences. */
    public static synchronized FirstUserExperienceCoordinator getFUXCoordinator() {
        // The static synchronized method ensures concurrent first calls build only one
        // coordinator.
        if (_fuxCoordinator == null) {
            _fuxCoordinator = new FirstUserExperienceCoordinator(
                    co.prisator.marcopolo.utils.Preferences.getInstance(),
                    ApplicationIntf.getUserManager());
        }
        return _fuxCoordinator;
    }


    @NonNull
    @Override
    public Environment getEnvironment() {
        // Non-null once onCreate has run, since that is where the field is set.
        return _environment;
    }

    @Override
    public Context getContext() {
        // Returns the singleton instead of this; after onCreate they are the same object.
        return _instance;
    }

    public BrazeManager getBrazeManager() {
        return _brazeManager;
    }

    public CurrentUserManager getCurrentUserManager() {
        return _currentUserManager;
    }

    @NonNull
    @Override
    public AmplitudeExperimentManager getAmplitudeExperimentManager() {
        AmplitudeExperimentManager manager = _amplitudeExperimentManager;
        // Fails the assertion if called before initializeCore has created the manager.
        PlatformUtils.AssertNonnull(manager);

        return manager;
    }

    public boolean getStartedPressed() {
        return _getStartedPressed;
    }

    public void setGetStartedPressed(boolean gotItPressed) {
        _getStartedPressed = gotItPressed;
    }

    public NotificationManager getNotificationManager() {
        return _notificationManager;
    }

    @Override
    public PaidProductManager getPaidProductManager() {
        return _paidProductManager;
    }

    public GroupPlanManager getFamilyPlanManager() {
        // Fails like getPaidProductManager when called before core init.
        return getPaidProductManager().getGroupPlanManager();
    }

    @Override
    public InviteMessageManager getInviteMessageManager() {
        return _inviteMessageManager;
    }

    @NonNull
    @Override
    public AnalyticComponentIntf getAnalyticComponent() {
        // These component getters all delegate to the AppComponent, creating it on the first call
        // if needed.
        return getAppComponent().getAnalyticComponent();
    }

    @NonNull
    @Override
    public CommonComponent getCommonComponent() {
        return getAppComponent().getCommonComponent();
    }

    @NonNull
    @Override
    public MonetizationUIComponent getMonetizationUiComponent() {
        // Goes through the singleton, which is this same instance once onCreate has run.
        return MPApplication.getInstance().getAppComponent().getMonetizationUIComponent();
    }

    @NonNull
    @Override
    public AiActivityCenterComponent getAiActivityCenterComponent() {
        return getAppComponent().getAiActivityCenterComponent();
    }

    @NonNull
    @Override
    public ContentCardsComponent getContentCardsComponent() {
        return getAppComponent().getContentCardsComponent();
    }

    @NonNull
    @Override
    public ConversationScreenComponent getConversationComponent() {
        return getAppComponent().getConversationScreenComponent();
    }

    @NonNull
    @Override
    public DataLayerComponent getDataLayerComponent() {
        return getAppComponent().getDataLayerComponent();
    }

    @NonNull
    @Override
    public HomeScreenComponent getHomeScreenComponent() {
        return getAppComponent().getHomeScreenComponent();
    }

    @NonNull
    @Override
    public PermissionComponent getPermissionComponent() {
        return getAppComponent().getPermissionComponent();
    }

    @NonNull
    @Override
    public ProPlanComponent getProPlanComponent() {
        return getAppComponent().getProPlanComponent();
    }

    @NotNull
    @Override
    public InviteComponent getInviteComponent() {
        return getAppComponent().getInviteComponent();
    }
}
