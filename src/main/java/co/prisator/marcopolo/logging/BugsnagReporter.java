/*
 * Wires the Bugsnag client at startup and filters every event through one error callback.
 * initialize builds the singleton, which sets release stage and app metadata, then registers the
 * callback and starts Bugsnag. identify and fuxComplete add user and onboarding metadata later.
 * The callback drops non-ERROR events unless a feature flag allows them, and limits repeat ANR
 * reports. It unwraps HbmxException into a second notify of its inner throwable, and gives the
 * remaining errors a grouping hash and context built from their top stack frame.
 */
package co.prisator.marcopolo.logging;

import android.content.Context;

import androidx.annotation.NonNull;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.HbmxException;
import co.prisator.hbmx.MemoryAnalytics;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.marcopolo.Environment;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.anr.ANRError;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.bugsnag.android.Event;
import com.bugsnag.android.Severity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class BugsnagReporter {
    /**
     * Set by initialize; holding it keeps the configured reporter, and the state its callback
     * reads, reachable.
     */
    private static BugsnagReporter _instance;
    /**
     * Becomes true after the first ERROR event reaches shouldReportFatalError; read and written
     * only inside that synchronized method.
     */
    private boolean _hasFatalError;
    /**
     * Holds the inner throwable only while it is being re-notified on this thread, so the callback
     * can recognise that event by identity and promote it to ERROR.
     */
    private final ThreadLocal<Throwable> _renotifiedError = new ThreadLocal<>();

    public static void initialize(@NonNull final Context context) {
        _instance = new BugsnagReporter(context);
    }

    public static void identify(@NonNull final User user) {
        Bugsnag.setUser(user.getXID(), "", "");
        Bugsnag.addMetadata("user", "beta", ApplicationIntf.getUserManager().isBetaUser());

        int loginTime = ApplicationIntf.getUserManager().getLoginTime();
        // A zero login time is skipped. Example: login at 1,000,000 s and now 1,172,800 s gives
        // 172,800 s, which is 2 days.
        if (loginTime != 0) {
            long now_seconds = System.currentTimeMillis() / 1000;

            long dsl = now_seconds - loginTime;
            Bugsnag.addMetadata("user", "days-since-login", TimeUnit.SECONDS.toDays(dsl));
        }
    }

    public static void fuxComplete() {
        // Overwrites the during-fux value set at startup once onboarding finishes.
        Bugsnag.addMetadata("custom", "during-fux", false);
    }

    private BugsnagReporter(@NonNull final Context context) {
        Configuration bugsnagConfig = Configuration.load(context);

        // Environment Metadata
        Environment env = MPApplication.getInstance().getEnvironment();

        // A debug build reports as local even for the PROD flavor, because the debug check comes
        // first.
        if (env.isDebugBuild()) {
            bugsnagConfig.setReleaseStage("local");
        } else if (env.getBuildFlavor() == BuildFlavor.PROD) {
            bugsnagConfig.setReleaseStage("production");
        } else {
            bugsnagConfig.setReleaseStage("development");
        }

        bugsnagConfig.addMetadata("app", "build", env.getBuildNumber());
        bugsnagConfig.addMetadata("app", "sessionID", env.getSessionID());
        bugsnagConfig.addMetadata("app", "deviceID", ApplicationIntf.getUserManager().getDeviceID());
        // true until the FUX_COMPLETED preference is set; fuxComplete switches it off for the
        // current process.
        bugsnagConfig.addMetadata("custom", "during-fux", !Preferences.getInstance().getBoolean("FUX_COMPLETED"));

        // Returning false discards the event; returning true sends it.
        bugsnagConfig.addOnError(event -> {
            if (event.getOriginalError() != null && event.getOriginalError() == _renotifiedError.get()) {
                event.setSeverity(Severity.ERROR);
            }
            // Non-ERROR events are dropped while the flag is off, and sent unchanged while it is
            // on.
            if (event.getSeverity() != Severity.ERROR && !FeatureManager.bugsnagNonFatalAndroid.get()) {
                return false;
            }
            if (event.getSeverity() != Severity.ERROR) {
                return true;
            }

            if (!shouldReportFatalError(event)) {
                return false;
            }

            Throwable original = event.getOriginalError();
            if (original == null) {
                return false;
            }

            // The wrapper is never sent: its inner throwable is notified instead with the
            // wrapper's tag, headline and optional tab entry, and that inner event runs through
            // this same callback again.
            if (original instanceof HbmxException) {
                HbmxException hbmxEx = (HbmxException) original;
                _renotifiedError.set(hbmxEx.getInnerThrowable());
                Bugsnag.notify(hbmxEx.getInnerThrowable(), innerEvent -> {
                    if (!(innerEvent.getOriginalError() instanceof OutOfMemoryError)) {
                        String headingTag = "[" + hbmxEx.getTagText() + "] ";
                        String headline = hbmxEx.getHeadlineText();
                        String tabKey = hbmxEx.getTabKey();

                        innerEvent.addMetadata("custom", "headline", headline);
                        innerEvent.addMetadata("custom", "heading-tag", headingTag);
                        // An empty tab key adds no extra entry.
                        if (tabKey.length() > 0) {
                            innerEvent.addMetadata("custom", tabKey, hbmxEx.getTabVal());
                        }
                    }

                    return true;
                });
                // Cleared after notify so later events from this thread are not promoted to ERROR.
                _renotifiedError.remove();
                return false;
            }

            if (original instanceof OutOfMemoryError) {
                event.addMetadata("custom", "mem-pressure", MemoryAnalytics.getInstance().getReportString());
            }

            // For a re-notified inner event, this is where the heading-tag and headline added
            // above are read back; other events fall back to empty strings.
            Map<String, Object> metadata = event.getMetadata("custom");
            if (metadata == null) {
                metadata = new HashMap<>();
            }

            Object headingTag = metadata.get("heading-tag");
            String headingTagStr = headingTag instanceof String ? (String) headingTag : "";
            Object headline = metadata.get("headline");
            String headlineStr = headline instanceof String ? (String) headline : "";

            event.addMetadata("custom", "tier", new SubscriptionPlanFeatures().getCurrentTierLoggingName());

            StackTraceElement topElement = original.getStackTrace()[0];
            // Keeps the simple class name, e.g. co.prisator.a.Foo with method bar gives "Foo.bar".
            String className = topElement.getClassName().substring(topElement.getClassName().lastIndexOf('.') + 1);
            String tabText = className + "." + topElement.getMethodName();

            // Groups by exception class plus file and line of the top frame, e.g.
            // java.lang.IllegalStateException, Foo.java and 42 are joined as one string.
            event.setGroupingHash(original.getClass().getName() + topElement.getFileName() + topElement.getLineNumber());
            // Gives "[tag] headline" when a headline exists, otherwise the heading tag followed by
            // "Foo.bar"; events without a tag get no prefix.
            event.setContext(headingTagStr + (headlineStr.length() == 0 ? tabText : headlineStr));

            return true;
        });

        Bugsnag.start(context, bugsnagConfig);
    }

    /**
     * The first ERROR event always passes and sets the flag. After that, non-ANR errors still
     * pass, but an ANRError is dropped.
     */
    private synchronized boolean shouldReportFatalError(@NonNull final Event event) {
        if (!_hasFatalError || !(event.getOriginalError() instanceof ANRError)) {
            _hasFatalError = true;
            return true;
        }

        return false;
    }
}
