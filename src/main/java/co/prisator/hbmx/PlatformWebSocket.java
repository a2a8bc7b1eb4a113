/*
 * Opens a WebSocket through OkHttp and relays its events to one set of caller callbacks. The
 * caller runs open() first, which builds the client request and keeps the returned socket; send()
 * and close() then act on that socket. The inner listener turns text and binary frames into byte
 * arrays and maps failures to a status. close() runs on a background task, so it returns before
 * the close frame is sent.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformWebSocket implements WebSocketIntf {

    private static final Logger Log = LoggerFactory.getLogger(PlatformWebSocket.class);

    /**
     * The client sends a ping every 5 seconds for as long as the socket lives.
     */
    private OkHttpClient _client = new OkHttpClient.Builder()
            .pingInterval(5, TimeUnit.SECONDS)
            .build();
    private WebSocket _socket;
    private SocketListener _socketListener = new SocketListener();
    private WebSocketCallbackIntf _callbacks;

    @Override
    public void open(@NonNull String url, @NonNull String bearerToken, @Nullable WebSocketCallbackIntf callbacks) {
        // Stored before the connect call, because the listener reads it as soon as events arrive;
        // null is allowed and silences every event.
        _callbacks = callbacks;

        Request.Builder builder = new Request.Builder().url(url);
        // The token is used as the whole header value, so the caller must include any scheme
        // prefix.
        builder.addHeader("Authorization", bearerToken);
        Request request = builder.build();

        // The only place _socket is set, so send() and close() do nothing useful before open().
        _socket = _client.newWebSocket(request, _socketListener);
    }

    @Override
    public void close() {
        // This closes the socket created in open(). A socket that is still connecting sends its
        // close frame once it opens.
        _socketListener.close();
    }

    @Override
    public void send(@NonNull byte[] data) {
        _socket.send(ByteString.of(data));
    }

    public class SocketListener extends WebSocketListener {

        private WebSocket _socket;

        private SocketListener() {}

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            _socket = webSocket;
            if (_callbacks != null) {
                _callbacks.didOpen();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                if (_callbacks != null) {
                    // Text frames are encoded as UTF-8 so callers get bytes from both message
                    // paths.
                    _callbacks.didReceiveData(text.getBytes("UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                Log.warn("Unsupported encoding", e);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (_callbacks != null) {
                _callbacks.didReceiveData(bytes.toByteArray());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {

        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (_callbacks != null) {
                _callbacks.didClose();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            int code = response != null ? response.code() : 0;
            // Only an HTTP 403 counts as an authentication error. A network failure with no
            // response gives code 0, which maps to FAILED_TO_CONNECT.
            ErrorCode errorCode = code == 403 ? ErrorCode.AUTHENTICATION_FAILED : ErrorCode.FAILED_TO_CONNECT;

            Status status = new StatusException(t)
                .setSpecificError("websocket-on-failure")
                .setExplicitErrorCode(errorCode)
                .toStatus();

            if (_callbacks != null) {
                _callbacks.didFail(status);
            }
        }

        public void close() {
            Task.submit(() -> {
                // Inside the lambda, this is the listener, so concurrent close requests are
                // serialized on it.
                synchronized (this) {
                    if (PlatformWebSocket.this._socket == null) {
                        return null;
                    }

                    try {
                        // 1000 is the normal-closure code from the WebSocket standard, sent with
                        // no reason text.
                        PlatformWebSocket.this._socket.close(1000, null);
                    } catch (Exception ex) {
                        Log.warn("Failed to close socket", ex);
                    }
                }

                return null;
            });
        }
    }
}
