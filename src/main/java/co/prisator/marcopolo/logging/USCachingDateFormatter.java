package co.prisator.marcopolo.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats timestamps with the US locale, reusing the result of the previous call
 * when the same timestamp is formatted again.
 */
public class USCachingDateFormatter
{
    /**
     * The cache hits only when the exact same millisecond value is formatted twice in a row.
     */
    long lastTimestamp = -1;
    String cachedStr = null;

    final SimpleDateFormat sdf;

    public USCachingDateFormatter(String pattern) {
        // Locale.US keeps month and day names the same whatever the device locale is.
        sdf = new SimpleDateFormat(pattern, Locale.US);
    }

    public final String format(long now) {
        //
        // SimpleDateFormat is not thread safe, we need to lock.
        //
        String result;
        // Reading and updating the cache happen under the same lock, so a caller never pairs a
        // timestamp with another call's string.
        synchronized (this) {
            if (now != lastTimestamp) {
                lastTimestamp = now;
                cachedStr = sdf.format(new Date(now));
            }
            result = cachedStr;
        }
        return result;
    }

    public void setTimeZone(TimeZone tz) {
        sdf.setTimeZone(tz);
    }
}
