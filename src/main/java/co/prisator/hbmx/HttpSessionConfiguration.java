/*
 * Bundles a connection limit and three timeouts into one object whose fields are final. Values
 * pass through the constructor unchanged and come back out through the matching getters, and
 * toString prints each Duration in its ISO-8601 form, such as PT30S.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

import java.time.Duration;

/**
 * HttpSessionConfiguration is a value-type configuration for HTTPSession objects. It declares the number of simultaneous connections, connection
 * timeout, send timeout, and receive timeout.
 */
@SuppressWarnings("ALL")
public final class HttpSessionConfiguration {
    final int mSimultaneousConnectionCount;
    final @NonNull Duration mConnectTimeout;
    final @NonNull Duration mSendTimeout;
    final @NonNull Duration mReceiveTimeout;


    public HttpSessionConfiguration(
            int simultaneousConnectionCountArg,
            @NonNull Duration connectTimeoutArg,
            @NonNull Duration sendTimeoutArg,
            @NonNull Duration receiveTimeoutArg) {
        // No range check is made here: a zero or negative count, or a zero or negative Duration,
        // is stored exactly as passed.
        mSimultaneousConnectionCount = simultaneousConnectionCountArg;
        mConnectTimeout = connectTimeoutArg;
        mSendTimeout = sendTimeoutArg;
        mReceiveTimeout = receiveTimeoutArg;
    }


    public int getSimultaneousConnectionCount() {
        return mSimultaneousConnectionCount;
    }

    public @NonNull Duration getConnectTimeout() {
        return mConnectTimeout;
    }

    public @NonNull Duration getSendTimeout() {
        return mSendTimeout;
    }

    public @NonNull Duration getReceiveTimeout() {
        return mReceiveTimeout;
    }

    @Override
    public String toString() {
        // Example: a count of 4 with 30-second timeouts prints
        // mSimultaneousConnectionCount=4,mConnectTimeout=PT30S, and so on for the other two
        // timeouts.
        return "HttpSessionConfiguration{" +
                "mSimultaneousConnectionCount=" + mSimultaneousConnectionCount +
                "," + "mConnectTimeout=" + mConnectTimeout +
                "," + "mSendTimeout=" + mSendTimeout +
                "," + "mReceiveTimeout=" + mReceiveTimeout +
        "}";
    }

}
