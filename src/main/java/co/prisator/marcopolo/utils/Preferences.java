package co.prisator.marcopolo.utils;

import androidx.annotation.NonNull;

import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.PlatformKeyValueStore;

/**
 * The app's key-value store under the name that the app's own classes import. It is the same
 * store that co.prisator.datalayer.common.Preferences hands out, so a value set through either is
 * read through the other.
 */
public final class Preferences {

    private Preferences() {
        throw new AssertionError();
    }

    /**
     * PlatformKeyValueStore.init must have run first.
     */
    @NonNull
    public static KeyValueStore getInstance() {
        return PlatformKeyValueStore.getInstance();
    }
}
