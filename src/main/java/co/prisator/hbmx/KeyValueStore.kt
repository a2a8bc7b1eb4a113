package co.prisator.hbmx

import android.content.SharedPreferences
import java.time.Instant
import java.util.HashMap

/**
 * Typed key-value storage whose change listeners use the SharedPreferences listener type.
 */
interface KeyValueStore {
    fun clear()
    fun contains(property: String): Boolean
    fun flush()
    fun remove(property: String)

    fun getBoolean(property: String): Boolean
    fun getBoolean(property: String, defaultValue: Boolean): Boolean
    fun setBoolean(property: String, value: Boolean)

    fun getFloat(property: String): Float
    fun getFloat(property: String, defaultValue: Float): Float
    fun setFloat(property: String, value: Float)

    fun getInteger(property: String): Int
    fun getInteger(property: String, defaultValue: Int): Int
    fun setInteger(property: String, value: Int)

    fun getLong(property: String): Long
    fun getLong(property: String, defaultValue: Long): Long
    fun setLong(property: String, value: Long)

    fun getString(property: String): String?
    fun getString(property: String, defaultValue: String?): String?
    fun setString(property: String, value: String?)

    fun getInstant(property: String): Instant?
    fun setInstant(property: String, value: Instant?)

    // NOTE - If the instance is a String, consider getString(property). If the value is an enum,
    // use getEnum(property).
    fun getObject(property: String): Any?
    fun getObject(property: String, logError: Boolean): Any?

    // NOTE - If the instance is a String, consider setString(property, value). If the value is an enum,
    // use setEnum(property, value).
    fun setObject(property: String, value: Any?)

    /**
     * Increments value and returns new value
     */
    fun increment(property: String): Int

    /**
     * Decrements value and returns new value
     */
    fun decrement(property: String): Int

    /**
     * Returns every matching value as a string, with keys optionally stripped of the prefix.
     */
    fun getAllValuesAsStringsByPrefix(prefix: String, stripPrefix: Boolean): HashMap<String, String>

    fun deleteAllValuesWithPrefix(prefix: String?)

    /**
     * Pair each registration with unregisterOnChangeListener using the same listener instance.
     */
    fun registerOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)

    fun unregisterOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
}
