/*
 * Wraps one private SharedPreferences file, named after the app package, as a typed KeyValueStore
 * for booleans, numbers, strings, Java-serialized objects and instants. Reads go straight to
 * SharedPreferences, and most writes go through the update extension, which applies edits
 * asynchronously; clear and flush commit synchronously. Objects are stored as Base64 strings and
 * instants as epoch-millisecond longs, so both share the plain string and long key space. The
 * companion holds one process-wide instance, which init must create before getInstance is called.
 */
package co.prisator.hbmx

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.annotation.VisibleForTesting
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Instant
import org.slf4j.LoggerFactory

class PlatformKeyValueStore @VisibleForTesting constructor(context: Context) : KeyValueStore {
    /**
     * Every accessor uses this single file, so reading a key with a getter of a different type
     * than it was written with makes SharedPreferences throw ClassCastException.
     */
    val _sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Missing keys read as false here; the other one-argument getters likewise fall back to 0F,
     * 0L, 0 or null.
     */
    override fun getBoolean(property: String): Boolean {
        return getBoolean(property, false)
    }

    override fun getBoolean(property: String, defaultValue: Boolean): Boolean {
        return _sharedPreferences.getBoolean(property, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setBoolean(property: String, value: Boolean) {
        _sharedPreferences.update {
            putBoolean(property, value)
        }
    }

    override fun getFloat(property: String): Float {
        return getFloat(property, 0F)
    }

    override fun getFloat(property: String, defaultValue: Float): Float {
        return _sharedPreferences.getFloat(property, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setFloat(property: String, value: Float) {
        _sharedPreferences.update {
            putFloat(property, value)
        }
    }

    override fun getLong(property: String): Long {
        return getLong(property, 0L)
    }

    override fun getLong(property: String, defaultValue: Long): Long {
        return _sharedPreferences.getLong(property, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setLong(property: String, value: Long) {
        _sharedPreferences.update {
            putLong(property, value)
        }
    }

    override fun getInteger(property: String): Int {
        return getInteger(property, 0)
    }

    override fun getInteger(property: String, defaultValue: Int): Int {
        return _sharedPreferences.getInt(property, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setInteger(property: String, value: Int) {
        _sharedPreferences.update {
            putInt(property, value)
        }
    }

    override fun getString(property: String): String? {
        return _sharedPreferences.getString(property, null)
    }

    override fun getString(property: String, defaultValue: String?): String? {
        return _sharedPreferences.getString(property, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setString(property: String, value: String?) {
        // SharedPreferences treats putString with a null value as a removal, so
        // setString(property, null) behaves like remove.
        _sharedPreferences.update {
            putString(property, value)
        }
    }

    override fun getObject(property: String): Any? {
        return getObject(property, true)
    }

    /**
     * Reverses setObject by Base64-decoding the stored string and reading it with Java
     * deserialization. A missing key returns null without logging; any failure, such as a string
     * written by setString that is not valid Base64, also returns null and is logged only when
     * logError is true.
     */
    override fun getObject(property: String, logError: Boolean): Any? {
        val marshalledObject = getString(property)
        if (marshalledObject == null) {
            return null
        }
        try {
            val objectBytes = Base64.decode(marshalledObject, Base64.DEFAULT)
            val bais = ByteArrayInputStream(objectBytes)
            val ois = ObjectInputStream(bais)

            return ois.readObject()
        } catch (ex: Exception) {
            if (logError) {
                _Log.error("Error getting object", ex)
            }
        }
        return null
    }

    /**
     * If serialization fails, for example because value is not Serializable, the error is logged
     * and nothing is written; a null value serializes to a null marker that getObject reads back
     * as null.
     */
    override fun setObject(property: String, value: Any?) {
        try {
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)

            // Write the object
            oos.writeObject(value)
            oos.flush()

            // Marshal it
            val encodedObject = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            setString(property, encodedObject)
        } catch (ex: Exception) {
            _Log.error("Error setting object", ex)
        }
    }

    override fun increment(property: String): Int {
        // A missing key counts as 0, so the first increment stores and returns 1; plain Int
        // arithmetic means Int.MAX_VALUE wraps to Int.MIN_VALUE.
        val value = getInteger(property, 0)
        val newValue = value + 1
        setInteger(property, newValue)
        return newValue
    }

    override fun decrement(property: String): Int {
        val value = getInteger(property, 0)
        val newValue = value - 1
        setInteger(property, newValue)
        return newValue
    }

    override fun getInstant(property: String): Instant? {
        // Long.MIN_VALUE marks absence, so a missing key, or a stored value of exactly
        // Long.MIN_VALUE, yields null. An instant 1500 ms past the epoch is stored as 1500L and
        // read back unchanged.
        val epochMillis = getLong(property, Long.MIN_VALUE)
        return if (epochMillis == Long.MIN_VALUE) {
            null
        } else {
            Instant.ofEpochMilli(epochMillis)
        }
    }

    override fun setInstant(property: String, value: Instant?) {
        // Removing rather than writing a marker lets getInstant report null through its
        // missing-key path.
        if (value == null) {
            remove(property)
        } else {
            setLong(property, value.toEpochMilli())
        }
    }

    override fun contains(property: String): Boolean {
        return _sharedPreferences.contains(property)
    }

    @SuppressLint("CommitPrefEdits")
    override fun remove(property: String) {
        _sharedPreferences.update {
            remove(property)
        }
    }

    @SuppressLint("CommitPrefEdits", "ApplySharedPref")
    override fun clear() {
        // Unlike the update-based writes, this blocks the calling thread until the cleared file is
        // written.
        _sharedPreferences.edit().clear().commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun flush() {
        // Synchronous commit through [SharedPreferences.Editor.commit]
        _sharedPreferences.edit().commit()
    }

    override fun getAllValuesAsStringsByPrefix(prefix: String, stripPrefix: Boolean): HashMap<String, String> {
        val matchingValues = HashMap<String, String>()

        // An empty prefix matches every key. With prefix "a_" and stripPrefix true, key "a_b" is
        // returned as "b".
        for (key in _sharedPreferences.all.keys) {
            if (key.startsWith(prefix)) {
                val resultKey = if (stripPrefix) key.substring(prefix.length) else key
                matchingValues[resultKey] = getString(key)!!
            }
        }

        return matchingValues
    }

    override fun deleteAllValuesWithPrefix(prefix: String?) {
        for (key in _sharedPreferences.all.keys) {
            if (key.startsWith(prefix!!)) {
                remove(key)
            }
        }
    }

    /**
     * Registered directly on the shared file, so listeners hear changes made by update, remove and
     * clear here.
     */
    override fun registerOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        _sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        _sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        private val _Log = LoggerFactory.getLogger(PlatformKeyValueStore::class.java)

        /**
         * Set once by init and never replaced, so later init calls with another Context are
         * ignored.
         */
        private var _instance: PlatformKeyValueStore? = null

        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            if (_instance == null) {
                _instance = PlatformKeyValueStore(context)
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): PlatformKeyValueStore {
            // Throws instead of returning null when init has not run yet.
            return _instance ?: throw RuntimeException("Getting the Preferences instance before it's been initialized")
        }
    }
}
