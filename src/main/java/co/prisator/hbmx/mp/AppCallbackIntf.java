/*
 * Callbacks the app supplies through ApplicationIntf.createSingletonsPreDB, covering restart
 * requests, soft and hard data resets, and failed retryable API calls.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AppCallbackIntf {

    void onRestartNeeded(@Nullable String reasonLocalized);

    void onSoftResetData();

    void onHardResetData(@NonNull String reasonLocalized);

    void onRetryableApiCallFailed(@NonNull String apiName, @NonNull String message);
}
