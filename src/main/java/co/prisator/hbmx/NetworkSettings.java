/*
 * Groups the radio technology with the proxy settings in a final class whose fields are set once
 * by the constructor and read back through getters.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

/**
 * NetworkSettings is a composite object that stores a group of settings that describes the network state.
 */
@SuppressWarnings("ALL")
public final class NetworkSettings {
    final @NonNull RadioTechnology mRadioTechnology;
    final boolean mProxyEnabled;
    /**
     * The host is required to be non-null even when mProxyEnabled is false, so readers check the
     * flag before using the host or the port.
     */
    final @NonNull String mProxyHost;
    final int mProxyPort;


    public NetworkSettings(
            @NonNull RadioTechnology radioTechnologyArg,
            boolean proxyEnabledArg,
            @NonNull String proxyHostArg,
            int proxyPortArg) {
        mRadioTechnology = radioTechnologyArg;
        mProxyEnabled = proxyEnabledArg;
        mProxyHost = proxyHostArg;
        // The port is stored without a range check, so any int, including zero or a negative
        // value, is accepted.
        mProxyPort = proxyPortArg;
    }


    public @NonNull RadioTechnology getRadioTechnology() {
        return mRadioTechnology;
    }

    public boolean getProxyEnabled() {
        return mProxyEnabled;
    }

    public @NonNull String getProxyHost() {
        return mProxyHost;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    @Override
    public String toString() {
        return "NetworkSettings{" +
                "mRadioTechnology=" + mRadioTechnology +
                "," + "mProxyEnabled=" + mProxyEnabled +
                "," + "mProxyHost=" + mProxyHost +
                "," + "mProxyPort=" + mProxyPort +
        "}";
    }

}
