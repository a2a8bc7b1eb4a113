/*
 * Forwards every KeyValueStore call unchanged to PlatformKeyValueStore.getInstance(), looked up
 * afresh on each call, and holds no state of its own. The one instance is built when the class
 * loads, and getInstance does not touch the platform store, so it can be called at any time; only
 * the forwarding methods need the store to exist. Defaults, results for missing keys, null
 * handling, listener behaviour and threading are all whatever the platform store does.
 */
package co.prisator.marcopolo.utils;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.PlatformKeyValueStore;

import java.time.Instant;
import java.util.HashMap;

/**
 * The app's key-value store under the name that the app's own classes import. Every call goes to
 * the platform store that co.prisator.datalayer.common.Preferences hands out too, so a value set
 * through either is read through the other.
 */
public final class Preferences implements KeyValueStore {

    /**
     * Built eagerly; the private constructor keeps it the only instance.
     */
    private static final Preferences _instance = new Preferences();

    private Preferences() {
    }

    /**
     * PlatformKeyValueStore.init must have run before the store is used.
     */
    @NonNull
    public static Preferences getInstance() {
        return _instance;
    }

    @NonNull
    private static KeyValueStore store() {
        // Not cached, so each call reaches whatever instance the platform store returns at that
        // moment.
        return PlatformKeyValueStore.getInstance();
    }

    @Override
    public void clear() {
        store().clear();
    }

    @Override
    public boolean contains(@NonNull String property) {
        return store().contains(property);
    }

    @Override
    public void flush() {
        store().flush();
    }

    @Override
    public void remove(@NonNull String property) {
        store().remove(property);
    }

    @Override
    public boolean getBoolean(@NonNull String property) {
        // The value for a missing key is left to the platform store; the overload below lets the
        // caller choose it.
        return store().getBoolean(property);
    }

    @Override
    public boolean getBoolean(@NonNull String property, boolean defaultValue) {
        return store().getBoolean(property, defaultValue);
    }

    @Override
    public void setBoolean(@NonNull String property, boolean value) {
        store().setBoolean(property, value);
    }

    @Override
    public float getFloat(@NonNull String property) {
        return store().getFloat(property);
    }

    @Override
    public float getFloat(@NonNull String property, float defaultValue) {
        return store().getFloat(property, defaultValue);
    }

    @Override
    public void setFloat(@NonNull String property, float value) {
        store().setFloat(property, value);
    }

    @Override
    public int getInteger(@NonNull String property) {
        return store().getInteger(property);
    }

    @Override
    public int getInteger(@NonNull String property, int defaultValue) {
        return store().getInteger(property, defaultValue);
    }

    @Override
    public void setInteger(@NonNull String property, int value) {
        store().setInteger(property, value);
    }

    @Override
    public long getLong(@NonNull String property) {
        return store().getLong(property);
    }

    @Override
    public long getLong(@NonNull String property, long defaultValue) {
        return store().getLong(property, defaultValue);
    }

    @Override
    public void setLong(@NonNull String property, long value) {
        store().setLong(property, value);
    }

    @Nullable
    @Override
    public String getString(@NonNull String property) {
        // May return null, as the annotation allows, for instance when nothing is stored under the
        // key.
        return store().getString(property);
    }

    @Nullable
    @Override
    public String getString(@NonNull String property, @Nullable String defaultValue) {
        return store().getString(property, defaultValue);
    }

    @Override
    public void setString(@NonNull String property, @Nullable String value) {
        // A null value is passed through as it is; what storing null does is the platform store's
        // rule.
        store().setString(property, value);
    }

    @Nullable
    @Override
    public Instant getInstant(@NonNull String property) {
        return store().getInstant(property);
    }

    @Override
    public void setInstant(@NonNull String property, @Nullable Instant value) {
        store().setInstant(property, value);
    }

    @Nullable
    @Override
    public Object getObject(@NonNull String property) {
        return store().getObject(property);
    }

    @Nullable
    @Override
    public Object getObject(@NonNull String property, boolean logError) {
        // logError is passed through untouched; this class logs nothing itself.
        return store().getObject(property, logError);
    }

    @Override
    public void setObject(@NonNull String property, @Nullable Object value) {
        store().setObject(property, value);
    }

    @Override
    public int increment(@NonNull String property) {
        // Returns the platform store's result; the counting itself happens there, not here.
        return store().increment(property);
    }

    @Override
    public int decrement(@NonNull String property) {
        return store().decrement(property);
    }

    @NonNull
    @Override
    public HashMap<String, String> getAllValuesAsStringsByPrefix(@NonNull String prefix, boolean stripPrefix) {
        // The map comes straight from the platform store; stripPrefix decides there whether keys
        // keep the prefix.
        return store().getAllValuesAsStringsByPrefix(prefix, stripPrefix);
    }

    @Override
    public void deleteAllValuesWithPrefix(@Nullable String prefix) {
        // A null prefix is forwarded as it is, with its meaning left to the platform store.
        store().deleteAllValuesWithPrefix(prefix);
    }

    @Override
    public void registerOnChangeListener(@NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener is held by the platform store, not by this class, so it hears every change
        // that store reports.
        store().registerOnChangeListener(listener);
    }

    @Override
    public void unregisterOnChangeListener(@NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
        store().unregisterOnChangeListener(listener);
    }
}
