/*
 * Extension functions that store typed values in SharedPreferences and expose single keys as
 * coroutine Flows. Instants are kept as epoch milliseconds, enums as their preferencesValue int,
 * and other objects as Base64 text of Java serialization. Every setter goes through update, and
 * the nullable setters remove the key when given null. Each Flow reader builds on flow, which
 * emits the current value once and then re-reads through getValue whenever that same key changes.
 */
package co.prisator.common.utils

import android.content.SharedPreferences
import android.util.Base64
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.utils.SharedPreferencesEnum
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Instant
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

fun SharedPreferences.update(updateBlock: SharedPreferences.Editor.() -> Unit) {
    // apply writes to disk asynchronously, so the caller gets no result and no failure report.
    edit().apply { updateBlock() }.apply()
}

fun SharedPreferences.getInstant(key: String) : Instant? = getInstant(key, null)

fun SharedPreferences.getInstant(key: String, defaultValue: Instant?) : Instant? {
    // Long.MIN_VALUE marks an absent key, so a stored value of exactly Long.MIN_VALUE also returns
    // defaultValue.
    val instant = getLong(key, Long.MIN_VALUE)
    if (instant == Long.MIN_VALUE) {
        return defaultValue
    }
    return Instant.ofEpochMilli(instant)
}

inline fun <reified T> SharedPreferences.getEnum(key: String): T? where T : Enum<T>, T : SharedPreferencesEnum {
    // Int.MIN_VALUE stands for an absent key, so a missing key gives null unless some constant's
    // preferencesValue equals Int.MIN_VALUE.
    val value = getInt(key, Int.MIN_VALUE)
    return enumValues<T>().firstOrNull { it.preferencesValue == value }
}

inline fun <reified T> SharedPreferences.getEnum(key: String, defaultValue: T): T where T : Enum<T>, T : SharedPreferencesEnum {
    val value = getInt(key, Int.MIN_VALUE)
    return enumValues<T>().firstOrNull { it.preferencesValue == value } ?: defaultValue
}

inline fun <reified T> SharedPreferences.getObject(key: String): T? {
    val base64 = getString(key, null) ?: return null
    try {
        val data = Base64.decode(base64, Base64.DEFAULT)
        // The cast is checked only against T's erased class, so generic arguments are not
        // verified. A type mismatch yields null, and a decode or read failure is logged and also
        // yields null.
        return ObjectInputStream(ByteArrayInputStream(data)).readObject() as? T
    } catch (e: Exception) {
        val logger = object : LogProducer {}
        logger.log.error("Error getting object", e)
    }
    return null
}

fun SharedPreferences.setBoolean(key: String, value: Boolean) {
    update { putBoolean(key, value) }
}

fun <T> SharedPreferences.setObject(key: String, value: T) {
    try {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        // If value is not serializable at runtime, writeObject throws. The catch logs the error
        // and leaves the stored key unchanged.
        objectOutputStream.writeObject(value)
        objectOutputStream.flush()
        update { putString(key, Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)) }
    } catch (e: Exception) {
        object : LogProducer {}.log.error("Error setting object", e)
    }
}

fun SharedPreferences.setString(key: String, value: String?) {
    update {
        if (value != null) {
            putString(key, value)
        } else {
            remove(key)
        }
    }
}

fun SharedPreferences.setInt(key: String, value: Int?) {
    update {
        if (value != null) {
            putInt(key, value)
        } else {
            remove(key)
        }
    }
}

fun SharedPreferences.setLong(key: String, value: Long?) {
    update {
        if (value != null) {
            putLong(key, value)
        } else {
            remove(key)
        }
    }
}

fun SharedPreferences.setInstant(key: String, value: Instant?) {
    update {
        if (value != null) {
            putLong(key, value.toEpochMilli())
        } else {
            remove(key)
        }
    }
}

fun <T : SharedPreferencesEnum> SharedPreferences.setEnum(key: String, value: T?) {
    update {
        if (value != null) {
            putInt(key, value.preferencesValue)
        } else {
            remove(key)
        }
    }
}

fun SharedPreferences.remove(key: String) {
    update { remove(key) }
}

// Emits the current value, then the new value each time the given key changes.
fun <T> SharedPreferences.flow(key: String, defaultValue: T?, getValue: () -> T?): Flow<T?> =
    callbackFlow {
        // Later emissions send getValue() as is, without defaultValue, so they may be null.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                trySend(getValue())
            }
        }
        // The listener is registered before the first read, so a change in between is not lost; it
        // only causes one extra emission.
        registerOnSharedPreferenceChangeListener(listener)
        val inplyce = getValue()
        // defaultValue applies only to this first emission, and only when getValue returns null.
        val it = inplyce ?: defaultValue
        send(it)
        // The listener stays referenced by this lambda until the collector cancels, and then it is
        // unregistered.
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }.buffer(Channel.UNLIMITED)

fun SharedPreferences.boolean_(key: String, defaultValue: Boolean = false): Flow<Boolean> =
    flow(key, defaultValue) { getBoolean(key, defaultValue) }.filterNotNull()

fun SharedPreferences.string(key: String): Flow<String?> = flow(key, null) { getString(key, null) }

fun SharedPreferences.string(key: String, defaultValue: String): Flow<String> =
    flow(key, defaultValue) { getString(key, defaultValue) }.filterNotNull()

/**
 * With the default argument, a missing key emits Int.MIN_VALUE.
 */
fun SharedPreferences.int(key: String, defaultValue: Int = Int.MIN_VALUE): Flow<Int> =
    flow(key, defaultValue) { getInt(key, defaultValue) }.filterNotNull()

fun SharedPreferences.long(key: String, defaultValue: Long = Long.MIN_VALUE): Flow<Long> =
    flow(key, defaultValue) { getLong(key, defaultValue) }.filterNotNull()

fun <T> SharedPreferences.hashSet(key: String): Flow<HashSet<T>> =
    flow(key, hashSetOf()) {
        getString(key, null)?.let { base64 ->
            try {
                val data = Base64.decode(base64, Base64.DEFAULT)
                // The unchecked cast does not verify element types; a mismatch surfaces only when
                // elements are used. A failure maps to null, which the map below turns into an
                // empty set.
                ObjectInputStream(ByteArrayInputStream(data)).readObject() as? HashSet<T>
            } catch (e: Exception) {
                val logger = object : LogProducer {}
                logger.log.error("Error getting object", e)
                null
            }
        }
    }.map { it ?: hashSetOf() }

fun <T> SharedPreferences.list(key: String): Flow<List<T>> =
    flow(key, listOf()) {
        getString(key, null)?.let { base64 ->
            try {
                val data = Base64.decode(base64, Base64.DEFAULT)
                // As with hashSet, element types are unchecked, and a null or failed read becomes
                // an empty list.
                ObjectInputStream(ByteArrayInputStream(data)).readObject() as? List<T>
            } catch (e: Exception) {
                val logger = object : LogProducer {}
                logger.log.error("Error getting object", e)
                null
            }
        }
    }.map { it ?: listOf() }

fun SharedPreferences.instant(key: String, defaultValue: Instant? = null): Flow<Instant> =
    flow(key, defaultValue) {
        // With the null default, an absent key produces null, which filterNotNull drops, so
        // nothing is emitted for it.
        val instant = getLong(key, Long.MIN_VALUE)
        if (instant == Long.MIN_VALUE) {
            return@flow defaultValue
        }
        Instant.ofEpochMilli(instant)
    }.filterNotNull()

inline fun <reified T> SharedPreferences.enum(key: String, defaultValue: T): Flow<T> where T : Enum<T>, T : SharedPreferencesEnum =
    flow(key, defaultValue) {
        // Reading with the default's own preferencesValue makes a missing key resolve to
        // defaultValue. Any stored int that matches no constant also falls back to defaultValue.
        val value = getInt(key, defaultValue.preferencesValue)
        enumValues<T>().firstOrNull { it.preferencesValue == value } ?: defaultValue
    }.filterNotNull()

inline fun <reified T> SharedPreferences.enum(key: String): Flow<T?> where T : Enum<T>, T : SharedPreferencesEnum =
    flow(key, null) {
        // A missing key or an unmatched stored int emits null.
        val value = getInt(key, Int.MIN_VALUE)
        enumValues<T>().firstOrNull { it.preferencesValue == value }
    }
