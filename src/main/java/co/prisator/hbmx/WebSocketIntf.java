/*
 * Binary web socket client: open with a URL, a bearer token and an optional callback, then send
 * bytes or close.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WebSocketIntf {
    void open(@NonNull String url,
              @NonNull String bearerToken,
              @Nullable WebSocketCallbackIntf callback);

    void close();

    void send(@NonNull byte[] data);
}
