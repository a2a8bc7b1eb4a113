/*
 * Sets up application-wide services from an Environment: analytics, a rolling on-disk trace log,
 * crash-reporting kits, the database access layer and remote log shipping. A single instance is
 * created by the static initialize and returned by getInstance, which throws if called earlier.
 * Logging is wired into the logback ROOT logger. A Crashlytics appender and a Logentries appender
 * receive INFO and above, while an asynchronous appender writes every event to files under the
 * data directory's logs folder. Those files roll by size or after a period supplied by
 * TraceLogManagerIntf. The trace appender is built during initialize but joins ROOT only through
 * startTracelogging, unless it replaces one that was already attached.
 */
package co.prisator.marcopolo;

import android.content.Context;

import c.a.a.a.l;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.filter.ThresholdFilter;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.encoder.LayoutWrappingEncoder;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.LogLevel;
import co.prisator.hbmx.PlatformImpl;
import co.prisator.hbmx.TraceLogManagerIntf;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.logging.CrashlyticsAppender;
import co.prisator.marcopolo.logging.IdAppendingLayout;
import co.prisator.marcopolo.logging.LogentriesAppender;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.crashlytics.android.a_2;
import com.crashlytics.android.b.e_2;
import com.crashlytics.android.c.g_2;
import com.crashlytics.android.ndk.b_2;
import com.digits.sdk.android.au;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.s;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.slf4j.LoggerFactory;

public class ModelLibrary {

    static final org.slf4j.Logger Log = LoggerFactory.getLogger(ModelLibrary.class);

    private static ModelLibrary _instance;

    /**
     * Written under the class lock in initialize but read without it by getSessionID; volatile
     * makes a replaced Environment visible to those reads.
     */
    private volatile Environment _environment;
    private Context _context;
    /**
     * Kept across reinitializations so the next run can detach and stop it. It stays null, or
     * keeps its previous value, when the log directory cannot be created.
     */
    private AsyncAppender tracelogAppender;

    private ModelLibrary(final Context context) {
        _context = context;
    }

    public Context getContext() {
        return _context;
    }

    /**
     * Each run adds new Crashlytics and Logentries appenders to ROOT. With reinitialize, the
     * appenders from earlier runs are detached and stopped first.
     */
    private synchronized void initialize(final Environment environment) {
        // Must be assigned before the setup calls, because each of them reads it.
        _environment = environment;

        setupAnalytics();
        setupTraceLogging();
        setupFabricKits();

        CommonDaoManager.initialize(_context);

        setupLogentries();
    }

    private void setupAnalytics() {
        Log.debug("Initializing analytics");
        CommonApplication.getInstance().initializeAnalytics();
        // In unit tests analytics is still initialized, then disabled.
        if (_environment.isUnitTest) {
            Analytics.getInstance().disable();
        }
    }

    public void setupAnalyticsForUser() {
        Analytics.getInstance().identify(User.currentUserXid());
    }

    private void setupFabricKits() {
        // Unit tests skip both the crash kits and the Crashlytics log appender.
        if (_environment.isUnitTest) {
            return;
        }

        Log.debug("Initializing Crashlytics");
        g_2.a_2 crashlyticsUserListenerBuilder = new g_2.a_2();
        Analytics crashlyticsListener = Analytics.getInstance();
        if (crashlyticsListener == null) {
            throw new IllegalArgumentException("listener must not be null.");
        }
        if (crashlyticsUserListenerBuilder.a != null) {
            throw new IllegalStateException("listener already set.");
        }
        crashlyticsUserListenerBuilder.a = crashlyticsListener;

        a_2.a_3 crashlyticsKitBuilder = new a_2.a_3();
        g_2 crashlyticsCore = crashlyticsUserListenerBuilder.a();
        if (crashlyticsKitBuilder.c != null) {
            throw new IllegalStateException("CrashlyticsCore Kit already set.");
        }
        crashlyticsKitBuilder.c = crashlyticsCore;

        TwitterAuthConfig authConfig =
            new TwitterAuthConfig(
                _environment.getTwitterDigitsKey(),
                _environment.getTwitterDigitsToken());

        // Build the Crashlytics kit from its builder, filling in defaults for unset parts
        l[] kits = new l[4];
        // Because c was assigned just above, a non-null d here would throw.
        if (crashlyticsKitBuilder.d != null) {
            if (crashlyticsKitBuilder.c != null) {
                throw new IllegalStateException("Must not use Deprecated methods delay(), disabled(), listener(), pinningInfoProvider() with core()");
            }
            crashlyticsKitBuilder.c = crashlyticsKitBuilder.d.a();
        }
        // Any part still unset gets a fresh default, so the constructor below always receives
        // three non-null parts.
        if (crashlyticsKitBuilder.a == null) {
            crashlyticsKitBuilder.a = new com.crashlytics.android.a.a_2();
        }
        if (crashlyticsKitBuilder.b == null) {
            crashlyticsKitBuilder.b = new e_2();
        }
        if (crashlyticsKitBuilder.c == null) {
            crashlyticsKitBuilder.c = new g_2();
        }
        kits[0] = new a_2(crashlyticsKitBuilder.a, crashlyticsKitBuilder.b, crashlyticsKitBuilder.c);
        kits[1] = new b_2();
        kits[2] = new s(authConfig);
        kits[3] = new au();

        c.a.a.a.d_2.a(_context, kits);

        a_2.a("DevBuild",
            _environment.getBuildFlavor() == BuildFlavor.DEV);
        a_2.a("Debuggable",
            _environment.isDebuggable());
        a_2.a("BuildNumber",
            _environment.getBuildNumber());

        // The cast assumes logback is the slf4j binding; any other binding would throw
        // ClassCastException here.
        LoggerContext context = (LoggerContext)LoggerFactory.getILoggerFactory();
        // INFO and above get sent to Crashlytics

        PatternLayoutEncoder crashlyticsLayoutEncoder = new PatternLayoutEncoder();
        crashlyticsLayoutEncoder.setContext(context);
        // %logger{15} shortens package segments to fit about 15 characters, e.g.
        // co.prisator.marcopolo.ModelLibrary becomes c.h.m.ModelLibrary. Unlike the other two
        // layouts, this pattern ends in %n.
        crashlyticsLayoutEncoder.setPattern("%date{yyyy-MM-dd'T'HH:mm:ssZ} %-5level %logger{15} - %msg [%thread]%n");
        crashlyticsLayoutEncoder.start();

        ThresholdFilter crashlyticsFilter = new ThresholdFilter();
        crashlyticsFilter.setLevel("INFO");
        crashlyticsFilter.start();

        CrashlyticsAppender crashlyticsAppender = new CrashlyticsAppender();
        crashlyticsAppender.setContext(context);
        crashlyticsAppender.setName("crashlytics");
        crashlyticsAppender.setEncoder(crashlyticsLayoutEncoder);
        crashlyticsAppender.addFilter(crashlyticsFilter);
        crashlyticsAppender.start();
        // Replacing by the name "crashlytics" means a reinitialize swaps the appender instead of
        // adding a second one.
        replaceRootAppender(context, crashlyticsAppender);
    }

    /**
     * Looks up an existing ROOT appender with the same name, then detaches and stops it before
     * adding the new one; with no match it only adds. The appender must already have its name set.
     */
    private static void replaceRootAppender(LoggerContext context, Appender<ILoggingEvent> appender) {
        Logger root = context.getLogger("ROOT");
        Appender<ILoggingEvent> old = root.getAppender(appender.getName());
        if (old != null) {
            root.detachAppender(old);
            old.stop();
        }
        root.addAppender(appender);
    }

    private void setupLogentries() {
        LoggerContext context = (LoggerContext)LoggerFactory.getILoggerFactory();

        ThresholdFilter logentriesFilter = new ThresholdFilter();
        logentriesFilter.setLevel("INFO");
        logentriesFilter.start();

        IdAppendingLayout leLayout = new IdAppendingLayout();
        leLayout.setContext(context);
        leLayout.setPattern("%date{yyyy-MM-dd'T'HH:mm:ssZ} %-5level %logger{15} - %msg [%thread]");
        leLayout.start();

        LogentriesAppender logentriesAppender = new LogentriesAppender();
        logentriesAppender.setFacility("USER");
        logentriesAppender.setSsl(true);
        logentriesAppender.setContext(context);
        logentriesAppender.setName("logentries");
        logentriesAppender.setLayout(leLayout);
        logentriesAppender.addFilter(logentriesFilter);
        // The Logentries token comes from the environment; the appender is named "logentries" so
        // replaceRootAppender can swap it on a later run.
        logentriesAppender.setToken(_environment.getLogentriesToken());
        logentriesAppender.start();
        replaceRootAppender(context, logentriesAppender);
    }

    private void setupTraceLogging() {
        final LoggerContext context = (LoggerContext)LoggerFactory.getILoggerFactory();

        final ThresholdFilter tracelogFilter = new ThresholdFilter();
        // ALL lets every level through, so the trace files also receive DEBUG and TRACE events
        // that the remote appenders filter out.
        tracelogFilter.setLevel("ALL");

        final String logDir = PlatformImpl.getInstance().getDataDirectory() + "/logs";
        // If the directory cannot be created, trace logging is skipped and any earlier
        // tracelogAppender is left as it was.
        if (!PlatformImpl.getInstance().createDirectory(logDir)) {
            Log.warn("Couldn't create logging directory {}", logDir);
            return;
        }

        final TraceLogManagerIntf tlm = TraceLogManagerIntf.create(logDir);

        IdAppendingLayout tracelogLayout = new IdAppendingLayout();
        tracelogLayout.setContext(context);
        tracelogLayout.setPattern("%date{yyyy-MM-dd'T'HH:mm:ssZ} %-5level %logger{15} - %msg [%thread]");

        LayoutWrappingEncoder<ILoggingEvent> tracelogEncoder = new LayoutWrappingEncoder<>();
        tracelogEncoder.setLayout(tracelogLayout);

        final SizeAndTimeBasedFNATP<ILoggingEvent> tracelogFNATP =
                new SizeAndTimeBasedFNATP<ILoggingEvent>() {
                    @Override
                    protected void computeNextCheck() {
                        // The next time-based check is set to now plus the manager's rolling
                        // frequency, not to the period in the date pattern. Example: a frequency
                        // of 3600 schedules a check one hour after each computation.
                        nextCheck = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(tlm.getRollingFreqSeconds());
                    }
                };

        TimeBasedRollingPolicy<ILoggingEvent> tracelogRollingPolicy =
            new TimeBasedRollingPolicy<ILoggingEvent>() {
                String activeFileName;
                // Matches names made only of digits followed by ".log", such as "1234.log"; names
                // like "hb-trace.log" do not match.
                final Pattern logPatt = Pattern.compile("\\d+\\.log");
                @Override
                public void start() {
                    super.start();
                    // set active file name here
                    activeFileName = logDir
                            + "/"
                            + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                            + ".log";
                }

                @Override
                public String getActiveFileName() {
                    return activeFileName;
                }
                
                @Override
                public void rollover() throws RolloverFailure {
                    String oldFileName = activeFileName;
                    // Takes the text after the last '/' and drops the four characters of ".log".
                    // Example: ".../logs/1234.log" gives 1234.
                    long oldTimeSec = Long.parseLong(oldFileName.substring(oldFileName.lastIndexOf('/') + 1, oldFileName.length() - 4));
                    File old = new File(oldFileName);
                    activeFileName = logDir + "/" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + ".log";
                    if (old.exists()) {
                        File f = new File(logDir);
                        String[] logFiles = f.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return logPatt.matcher(filename).matches();
                            }
                        });
                        // Sorting names lexically puts them in time order only while every
                        // epoch-second count has the same number of digits.
                        Arrays.sort(logFiles);
                        
                        // Deletes the oldest matching files so that maxFiles minus one remain
                        // besides the new active file. Example: 7 files with maxFiles 5 gives a
                        // bound of 3, deleting 3 and leaving 4 plus the new file. With fewer files
                        // the bound is zero or negative and nothing is deleted.
                        for (int i = 0; i < logFiles.length - tlm.getMaxFiles() + 1; i++) {
                            File fileToDelete = new File(logDir, logFiles[i]);
                            boolean result = fileToDelete.delete();
                            if (!result) {
                                Log.warn("Couldn't delete old log file {}", logFiles[i]);
                            }
                        }
                        
                        // Reports the closed file's absolute path together with the start second
                        // parsed from its name.
                        tlm.logFileArchived(old.getAbsolutePath(), oldTimeSec);
                    } else {
                        Log.warn("Couldn't rollover log file because file doesn't exist: {}", old.getAbsolutePath());
                    }
                }
            };
        tracelogRollingPolicy.setContext(context);
        tracelogRollingPolicy.setTimeBasedFileNamingAndTriggeringPolicy(tracelogFNATP);
        // The overridden rollover never uses this pattern; it picks the epoch-named files itself.
        tracelogRollingPolicy.setMaxHistory(tlm.getMaxFiles() - 1);
        tracelogRollingPolicy.setFileNamePattern(logDir + "/hb-trace-%d{yyyyMMddHHmmss}.log");

        tracelogFNATP.setContext(context);
        // Converts the byte limit to a kilobyte string using integer division. Example: 5242880
        // bytes gives "5120kb"; anything under 1024 bytes gives "0kb".
        tracelogFNATP.setMaxFileSize(tlm.getMaxFileSizeBytes() / 1024L + "kb");
        tracelogFNATP.setTimeBasedRollingPolicy(tracelogRollingPolicy);

        RollingFileAppender<ILoggingEvent> tracelogFileAppender =
            new RollingFileAppender<ILoggingEvent>() {
                @Override
                protected void append(ILoggingEvent event) {
                    super.append(event);
                    // Each ERROR event is reported to the manager after it has been written.
                    if (event.getLevel() == Level.ERROR) {
                        tlm.errorLogReceived(LogLevel.ERROR);
                    }
                }
            };
        tracelogFileAppender.setRollingPolicy(tracelogRollingPolicy);
        tracelogFileAppender.setTriggeringPolicy(tracelogFNATP);
        tracelogFileAppender.setFile(logDir + "/hb-trace.log");
        tracelogFileAppender.setAppend(true);
        tracelogFileAppender.setEncoder(tracelogEncoder);
        tracelogFileAppender.setContext(context);
        tracelogFileAppender.addFilter(tracelogFilter);

        Logger root = context.getLogger("ROOT");
        boolean wasAttached = false;
        if (tracelogAppender != null) {
            // detachAppender reports whether the previous appender was on ROOT; that answer
            // decides whether the replacement is attached below.
            wasAttached = root.detachAppender(tracelogAppender);
            tracelogAppender.stop();
        }
        tracelogAppender = new AsyncAppender();
        tracelogAppender.setContext(context);
        tracelogAppender.setName("async-hb-tracelog");
        // A queue of 2000 events with a discarding threshold of 0 drops no events by level when it
        // fills; callers wait instead. Caller data is captured on the logging thread before the
        // event is queued.
        tracelogAppender.setQueueSize(2000);
        tracelogAppender.setDiscardingThreshold(0);
        tracelogAppender.setIncludeCallerData(true);
        tracelogAppender.addAppender(tracelogFileAppender);

        // Links the policy to its appender before the policy is started.
        tracelogRollingPolicy.setParent(tracelogFileAppender);

        // Components are started inner-first, so each is running before the component that uses it
        // starts.
        tracelogFilter.start();
        tracelogLayout.start();
        tracelogRollingPolicy.start();
        tracelogFNATP.start();
        tracelogFileAppender.start();
        tracelogAppender.start();
        // A first-time appender is not attached here; it waits for startTracelogging.
        if (wasAttached) {
            root.addAppender(tracelogAppender);
        }
    }

    /**
     * Attaches the trace appender built by the last successful setupTraceLogging; does nothing if
     * none was built.
     */
    public void startTracelogging() {
        LoggerContext context = (LoggerContext)LoggerFactory.getILoggerFactory();
        if (tracelogAppender != null) {
            context.getLogger("ROOT").addAppender(tracelogAppender);
        }
    }

    public String getSessionID() {
        return _environment.getSessionID();
    }

    /**
     * Only the first call creates the instance, and the context from that call is kept. Later
     * calls do nothing unless reinitialize is true, in which case setup reruns on the same
     * instance with the new environment.
     */
    public static synchronized void initialize(Context context,
                                               Environment environment,
                                               boolean reinitialize) {
        if (_instance == null) {
            _instance = new ModelLibrary(context);
            _instance.initialize(environment);
        } else if (reinitialize) {
            _instance.initialize(environment);
        }
    }

    public static synchronized void initialize(Context context,
                                               Environment environment) {
        ModelLibrary.initialize(context, environment, false);
    }

    public static synchronized ModelLibrary getInstance() {
        if (_instance == null) {
            // The error is logged with a stack trace before throwing, so the misplaced caller
            // appears in the logs.
            Throwable t = new Throwable("Getting the ModelLibrary instance before it's been initialized");
            Log.error(t.getMessage(), t);
            throw new RuntimeException("Getting the ModelLibrary instance before it's been initialized");
        }
        return _instance;
    }
}
