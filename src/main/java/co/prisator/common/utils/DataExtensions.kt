package co.prisator.common.utils

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

/**
 * Put an Enum as an extra into a hashbundle, using its ordinal value.
 * Do *not* rearrange the definitions after using this extension point or
 * the mapping *will* change.
 */
fun <T : Enum<T>> Bundle.putEnumExtra(name: String, victim: T) {
    // Only the ordinal is stored, so the enum's declaration order acts as the stored format.
    putInt(name, victim.ordinal)
}

/**
 * Get an Enum as an extra from a hashbundle, using its ordinal value,
 * falling back to a serialized value stored under the same name.
 * Do *not* rearrange the definitions after using this extension point or
 * the mapping *will* change.
 */
inline fun <reified T : Enum<T>> Bundle.getEnumExtra(name: String): T? {
    // -1 marks the key as absent, since no ordinal is negative.
    val value = getInt(name, -1)
    return if (value != -1 && T::class.java.enumConstants?.get(value) != null) {
        T::class.java.enumConstants?.get(value)
    } else {
        // Reached when no ordinal was stored. This reads a value put with putSerializable under
        // the same name, or gives null.
        getSerializable(name) as T?
    }
}

/**
 * Put an Enum as an extra into an intent, using its ordinal value.
 * Do *not* rearrange the definitions after using this extension point or
 * the mapping *will* change.
 */
fun <T : Enum<T>> Intent.putEnumExtra(name: String, victim: T): Intent = putExtra(name, victim.ordinal)

/**
 * Get an Enum as an extra from an intent, using its ordinal value.
 * Do *not* rearrange the definitions after using this extension point or
 * the mapping *will* change.
 */
inline fun <reified T : Enum<T>> Intent.getEnumExtra(name: String): T? {
    // -1 means the key is absent, because no ordinal is negative.
    val number = this.getIntExtra(name, -1)
    if (number == -1) {
        return null
    }
    return T::class.java.enumConstants?.get(number)
}

/**
 * Extension function to retrieve a Parcelable from an Intent with a non-nullable return type.
 *
 * @param name The key associated with the Parcelable.
 * @return The Parcelable associated with the key; throws if the Parcelable is not found.
 */
inline fun <reified T : Parcelable> Intent.getNonNullParcelableExtra(name: String): T {
    // Throws NullPointerException when the key is absent or holds null.
    return this.getParcelableExtra(name)!!
}

/**
 * Extension function to put a non-null Parcelable into an Intent.
 *
 * @param name The key used to associate the Parcelable.
 * @param t The Parcelable object to be added to the Intent.
 */
inline fun <reified T : Parcelable> Intent.putNonNullParcelableExtra(name: String, t: T) {
    this.putExtra(name, t)
}

/**
 * Function to handle the safe unwrapping of two nullable types, and execute block if not null.
 */
inline fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    // block may itself return null, so a null result does not show that an argument was null.
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

/**
 * Function to handle the safe unwrapping of three nullable types, and execute block if not null.
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    block: (T1, T2, T3) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

/**
 * Function to handle the safe unwrapping of four nullable types, and execute block if not null.
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    block: (T1, T2, T3, T4) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}
