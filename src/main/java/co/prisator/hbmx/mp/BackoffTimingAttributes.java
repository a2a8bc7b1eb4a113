/*
 * Immutable value holding backoff timing state: a retry time, a backoff length in seconds and a
 * failure count, each set in the constructor and read through a getter.
 */
package co.prisator.hbmx.mp;

public final class BackoffTimingAttributes {
    /**
     * A long while the other two fields are int; no unit or epoch is fixed here, and nothing
     * checks it against the other fields.
     */
    final long mRetryTime;
    final int mBackoffSeconds;
    final int mFailureCount;

    public BackoffTimingAttributes(long retryTime,
                                   int backoffSeconds,
                                   int failureCount) {
        this.mRetryTime = retryTime;
        this.mBackoffSeconds = backoffSeconds;
        this.mFailureCount = failureCount;
    }

    public long getRetryTime() {
        return mRetryTime;
    }

    public int getBackoffSeconds() {
        return mBackoffSeconds;
    }

    public int getFailureCount() {
        return mFailureCount;
    }

    @Override
    public String toString() {
        return "BackoffTimingAttributes{" +
                "mRetryTime=" + mRetryTime +
                ",mBackoffSeconds=" + mBackoffSeconds +
                ",mFailureCount=" + mFailureCount +
                "}";
    }
}
