/*
 * Callback for push handling: it gets each push with its payload, id, message type and state, and
 * is told when processing completes.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface PushDelegateIntf {
    void onProcessingComplete();
    void onPushReceived(
        @NonNull HashMap<String,String> payload,
        @NonNull String uniqueIdentifier,
        @NonNull PushMessageType type,
        @NonNull PushReceivedState state);
}
