package co.prisator.marcopolo.logging;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// %d / %date converter that always formats in the US locale, so log timestamps read the same on
// every device language. The pattern option (e.g. %d{HH:mm:ss}) is honoured.
public class USDateConverter extends ClassicConverter {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private SimpleDateFormat _format;

    @Override
    public void start() {
        String pattern = getFirstOption();
        if (pattern == null || pattern.isEmpty() || "ISO8601".equalsIgnoreCase(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        try {
            _format = new SimpleDateFormat(pattern, Locale.US);
        } catch (IllegalArgumentException e) {
            addWarn("Could not use date pattern [" + pattern + "], falling back to " + DEFAULT_PATTERN, e);
            _format = new SimpleDateFormat(DEFAULT_PATTERN, Locale.US);
        }
        super.start();
    }

    @Override
    public String convert(ILoggingEvent event) {
        synchronized (this) {
            return _format.format(new Date(event.getTimeStamp()));
        }
    }
}
