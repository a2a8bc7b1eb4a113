/*
 * Delegate set through PushManagerIntf.setDelegate; told of pushes arriving over the websocket and
 * of a reestablished connection.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface PushManagerDelegateIntf {
    void onConnectionReestablished();
    void onPushFromWebsocket(
        @NonNull HashMap<String,String> payload,
        @NonNull String uniqueIdentifier);
}
