// Stand-in for the Embrace SDK (io.embrace.android.embracesdk, not served by any registry): a log message's severity.
package io.embrace.android.embracesdk;

public enum Severity {
    INFO,
    WARNING,
    ERROR
}
