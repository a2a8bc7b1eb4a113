/*
 * A Logback appender that mirrors every log line into the Crashlytics log. For ERROR-level events
 * it also records an exception in Crashlytics and, for most exception types, sends that exception
 * to Bugsnag. The exception is the logged throwable, or one built from the message when none was
 * logged.
 */
package co.prisator.marcopolo.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.AppenderBase;

import co.prisator.hbmx.tasks.NonFatalLogError;

import com.bugsnag.android.Bugsnag;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrashlyticsAppender extends AppenderBase<ILoggingEvent> {
    private static final Logger Log = LoggerFactory.getLogger(CrashlyticsAppender.class);

    private PatternLayoutEncoder encoder;

    @Override
    public void start() {
        // Without a layout the appender stays unstarted, so append returns at once for every
        // event.
        if (encoder == null || encoder.getLayout() == null) {
            addError("No layout set for the appender named [" + name + "].");
            return;
        }
        super.start();
    }

    @Override
    public void append(ILoggingEvent event) {
        if (!isStarted()) {
            return;
        }

        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();

        // Every level is formatted and logged as breadcrumb text; only ERROR and above go further.
        String log = encoder.getLayout().doLayout(event);
        instance.log(log);

        if (event.getLevel().isGreaterOrEqual(Level.ERROR)) {
            // The cast assumes Logback's ThrowableProxy implementation.
            ThrowableProxy throwableProxy = (ThrowableProxy)event.getThrowableProxy();
            Throwable throwable;

            if (throwableProxy == null || throwableProxy.getThrowable() == null) {
                // Remove logging frames from the stack trace
                throwable = new Exception(event.getFormattedMessage());
                // The synthetic exception's frames are filtered by substring so the reported trace
                // begins in the code that called the logger.
                StackTraceElement[] stackFrames = throwable.getStackTrace();
                List<StackTraceElement> snipped = new ArrayList<>();
                for (StackTraceElement frame : stackFrames) {
                    if (!frame.toString().contains("ch.qos.logback") && !frame.toString().contains("CrashlyticsAppender")) {
                        snipped.add(frame);
                    }
                }
                throwable.setStackTrace(snipped.toArray(new StackTraceElement[0]));
            } else {
                throwable = throwableProxy.getThrowable();
            }

            instance.recordException(throwable);

            // NonFatalLogError and AssertionError go only to Crashlytics; any exception from
            // Bugsnag.notify is swallowed so logging never throws back to the caller.
            if (!(throwable instanceof NonFatalLogError) && !(throwable instanceof AssertionError)) {
                try {
                    Bugsnag.notify(throwable, nativeEvent -> {
                        nativeEvent.setContext(event.getFormattedMessage());
                        return true;
                    });
                } catch (java.lang.Exception ignored) { }
            }

            Log.debug("Logging non-fatal event to Crashlytics");
        }
    }

    /**
     * Must be set before start, or start refuses to run the appender.
     */
    public void setEncoder(PatternLayoutEncoder psa) {
        encoder = psa;
    }
}
