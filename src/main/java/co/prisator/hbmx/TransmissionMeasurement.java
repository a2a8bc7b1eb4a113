/*
 * Result holder pairing an optional Status error with four ints: initial and subsequent latency,
 * and download and upload rates, each set once in the constructor.
 */
package co.prisator.hbmx;

import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public final class TransmissionMeasurement {
    final Status mError;
    final int mInitialLatencyMs;
    final int mSubsequentLatencyMs;
    final int mDownloadKbps;
    final int mUploadKbps;

    /**
     * Stores every value as given; a null error is allowed, and the four ints are kept whether or
     * not an error is present.
     */
    public TransmissionMeasurement(@Nullable Status error,
                                   int initialLatencyMs,
                                   int subsequentLatencyMs,
                                   int downloadKbps,
                                   int uploadKbps) {
        this.mError = error;
        this.mInitialLatencyMs = initialLatencyMs;
        this.mSubsequentLatencyMs = subsequentLatencyMs;
        this.mDownloadKbps = downloadKbps;
        this.mUploadKbps = uploadKbps;
    }

    @Nullable
    public Status getError() {
        return mError;
    }

    public int getInitialLatencyMs() {
        return mInitialLatencyMs;
    }

    public int getSubsequentLatencyMs() {
        return mSubsequentLatencyMs;
    }

    public int getDownloadKbps() {
        return mDownloadKbps;
    }

    public int getUploadKbps() {
        return mUploadKbps;
    }

    /**
     * Prints mError through Status.toString, or "null" when it is absent.
     */
    @Override
    public String toString() {
        return "TransmissionMeasurement{" +
                "mError=" + mError +
                ",mInitialLatencyMs=" + mInitialLatencyMs +
                ",mSubsequentLatencyMs=" + mSubsequentLatencyMs +
                ",mDownloadKbps=" + mDownloadKbps +
                ",mUploadKbps=" + mUploadKbps +
        "}";
    }
}
