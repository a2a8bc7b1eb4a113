/*
 * Exposes single preference keys of a KeyValueStore as LiveData or Flow that emit again whenever
 * that key changes. PreferencesLiveData reads through getCurrentValue when it is built and again
 * when it becomes active, and listens for store changes only while it has active observers. The
 * extension functions differ in how they read the stored type and how they stand in for missing
 * values: with sentinels, with defaults, or with empty or zero values. The Flow variants wrap the
 * same LiveData with asFlow, so they collect only while the LiveData is observed.
 */
package co.prisator.marcopolo.utils

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import co.prisator.hbmx.KeyValueStore
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

abstract class PreferencesLiveData<T>(
    val _key: String,
    val _preferences: KeyValueStore
) : LiveData<T>() {

    /**
     * A null key is treated as a change that may affect this key, so the value is reread rather
     * than ignored.
     */
    private val _listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key != null && key != _key) {
            return@OnSharedPreferenceChangeListener
        }
        value = getCurrentValue()
    }

    init {
        value = getCurrentValue()
    }

    abstract fun getCurrentValue(): T?

    public override fun onActive() {
        super.onActive()
        // Changes made while inactive were not heard, because the listener was unregistered, so
        // the value is reread here. The equality check avoids a needless dispatch.
        val latest = getCurrentValue()
        if (value != latest) {
            value = latest
        }
        _preferences.registerOnChangeListener(_listener)
    }

    public override fun onInactive() {
        super.onInactive()
        // Removing the listener keeps the store from holding on to this object while nobody
        // observes it.
        _preferences.unregisterOnChangeListener(_listener)
    }
}

fun KeyValueStore.liveDataInt(key: String): LiveData<Int?> {
    return object : PreferencesLiveData<Int?>(key, this) {
        override fun getCurrentValue(): Int? {
            // Int.MIN_VALUE marks a missing value
            val value = _preferences.getInteger(_key, Int.MIN_VALUE)
            // A stored value that really is Int.MIN_VALUE is therefore also reported as null.
            return if (value == Int.MIN_VALUE) {
                null
            } else {
                value
            }
        }
    }
}

fun KeyValueStore.liveDataBoolean(key: String, defaultValue: Boolean = false): LiveData<Boolean> {
    return object : PreferencesLiveData<Boolean>(key, this) {
        override fun getCurrentValue(): Boolean {
            return _preferences.getBoolean(_key, defaultValue)
        }
    }
}

fun KeyValueStore.liveDataString(key: String): LiveData<String?> {
    return object : PreferencesLiveData<String?>(key, this) {
        override fun getCurrentValue(): String? {
            return _preferences.getString(_key)
        }
    }
}

fun <T> KeyValueStore.liveDataArrayList(key: String): LiveData<ArrayList<T>?> {
    return object : PreferencesLiveData<ArrayList<T>?>(key, this) {
        override fun getCurrentValue(): ArrayList<T>? {
            // Only the container type is checked at run time; the element type T is erased and not
            // verified.
            return (_preferences.getObject(_key) as? ArrayList<T>)
        }
    }
}

inline fun <reified T : Enum<T>> KeyValueStore.liveDataEnum(key: String): LiveData<T?> {
    // The stored int is an ordinal. A value outside the enum's range, such as 5 for a
    // three-constant enum, maps to null.
    return liveDataInt(key).map { it?.let { enumValueOrNull<T>(it) } }
}

fun KeyValueStore.long(key: String): Flow<Long?> {
    return object : PreferencesLiveData<Long?>(key, this) {
        override fun getCurrentValue(): Long? {
            // Long.MIN_VALUE marks a missing value
            val value = _preferences.getLong(_key, Long.MIN_VALUE)
            // As with liveDataInt, a stored Long.MIN_VALUE reads as missing.
            return if (value == Long.MIN_VALUE) {
                null
            } else {
                value
            }
        }
    }.asFlow()
}

fun KeyValueStore.instant(key: String): Flow<Instant?> {
    return object : PreferencesLiveData<Instant?>(key, this) {
        override fun getCurrentValue(): Instant? {
            return _preferences.getInstant(_key)
        }
    }.asFlow()
}

fun KeyValueStore.boolean(key: String, defaultValue: Boolean = false): Flow<Boolean> {
    return object : PreferencesLiveData<Boolean>(key, this) {
        override fun getCurrentValue(): Boolean {
            return _preferences.getBoolean(key, defaultValue)
        }
    }.map { it == true }.asFlow()
}

fun <T> KeyValueStore.hashSet(key: String): Flow<HashSet<T>> {
    return object : PreferencesLiveData<HashSet<T>?>(key, this) {
        override fun getCurrentValue(): HashSet<T>? {
            return (_preferences.getObject(key) as? HashSet<T>)
        }
    }.map { it ?: HashSet<T>() }.asFlow()
}

fun KeyValueStore.integer(key: String): Flow<Int> {
    return object : PreferencesLiveData<Int?>(key, this) {
        override fun getCurrentValue(): Int? {
            return _preferences.getInteger(key)
        }
    }.map { it ?: 0 }.asFlow()
}

fun KeyValueStore.flowBoolean(key: String, defaultValue: Boolean = false): Flow<Boolean> {
    return object : PreferencesLiveData<Boolean>(key, this) {
        override fun getCurrentValue(): Boolean {
            return _preferences.getBoolean(_key, defaultValue)
        }
    }.asFlow().map { it ?: defaultValue }
}

inline fun <reified T : Enum<T>> KeyValueStore.enum(key: String): Flow<T?> {
    // Uses the same ordinal mapping as liveDataEnum, exposed as a Flow.
    return liveDataInt(key).map { it?.let { enumValueOrNull<T>(it) } }.asFlow()
}

/**
 * The constant of [T] whose ordinal is [ordinal], or null when there is none, as for a stored
 * ordinal that the enum no longer has.
 */
inline fun <reified T : Enum<T>> enumValueOrNull(ordinal: Int): T? = enumValues<T>().getOrNull(ordinal)
