/*
 * Forwards each logback event to a Logentries AndroidLogger after rendering it with a layout. The
 * logger is created once in the constructor; the layout is either set by the caller or built in
 * start() from a default pattern. append writes only when both exist, so events are silently
 * dropped when either is missing.
 */
package co.prisator.marcopolo.logging;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.Layout;

import co.prisator.marcopolo.MPApplication;

import com.logentries.logger.AndroidLogger;

import java.io.IOException;

/**
 * A logback appender that sends messages to Logentries.
 */
public final class LogentriesAppender extends AppenderBase<ILoggingEvent> {

    /**
     * Default pattern: thread, logger name and message, with no date or level.
     */
    private static final String DEFAULT_SUFFIX_PATTERN = "[%thread] %logger %msg";

    @Nullable
    private Layout<ILoggingEvent> _layout;
    @Nullable
    private AndroidLogger _logger;

    public LogentriesAppender(@NonNull String appKey, @NonNull Context context) {
        try {
            // On IOException the logger stays null, so the appender still starts but every append
            // is a no-op.
            _logger = AndroidLogger.createInstance(context, false, true, false, null, 0, appKey, false);
        } catch (IOException ignored) {
        }
    }

    public LogentriesAppender(@NonNull String appKey) {
        // Uses the application context of the MPApplication singleton, so that instance must exist
        // before this constructor runs.
        this(appKey, MPApplication.getInstance().getApplicationContext());
    }

    @Override
    public void start() {

        // A layout set through setLayout before start is kept; the default is built only when none
        // was set.
        if (_layout == null) {
            _layout = buildLayout();
        }

        super.start();
    }

    public void setLayout(@NonNull Layout<ILoggingEvent> layout) {
        _layout = layout;
    }

    @Nullable
    public Layout<ILoggingEvent> getLayout() {
        return _layout;
    }

    @Override
    public void append(ILoggingEvent event) {
        // The logger is null after a failed creation, and the layout is null if append runs before
        // start.
        if (_layout != null && _logger != null) {
            String message = _layout.doLayout(event);
            // Log message to Logentries
            _logger.log(message);
        }
    }

    /**
     * Build the default pattern layout for this appender, used when no layout was set before start().
     *
     * @return - new started PatternLayout.
     */
    @NonNull
    private Layout<ILoggingEvent> buildLayout() {
        PatternLayout layout = new PatternLayout();
        layout.setPattern(DEFAULT_SUFFIX_PATTERN);
        // Takes this appender's logback context as it stands when start() runs.
        layout.setContext(this.getContext());
        layout.start();

        return layout;
    }

    /**
     * Put the underlying Logentries logger into or out of background mode.
     */
    public void setBackgroundMode(boolean backgroundMode) {
        if (_logger != null) {
            // Does nothing when logger creation failed.
            _logger.setBackgroundMode(backgroundMode);
        }
    }
}
