/*
 * Factory for backoff-timing records; create may return null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

public interface BackoffTimingTableIntf {
    @Nullable
    BackoffTimingIntf create();
}
