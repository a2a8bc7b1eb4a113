@file:JvmName("KeyValueStoreKt")

package co.prisator.hbmx

/**
 * Reads an enum stored by its ordinal, falling back to [defaultValue] when none is stored.
 */
inline fun <reified T : Enum<T>> KeyValueStore.getEnum(property: String, defaultValue: T? = null): T? {
    // Int.MIN_VALUE marks a missing entry; getOrNull maps it, and any out-of-range ordinal, to the
    // default.
    val ordinal = getInteger(property, Int.MIN_VALUE)
    return enumValues<T>().getOrNull(ordinal) ?: defaultValue
}

/**
 * Stores an enum by its ordinal; a null value removes the property.
 */
fun <T : Enum<T>> KeyValueStore.setEnum(property: String, value: T?) {
    if (value == null) {
        remove(property)
    } else {
        // Reordering the enum's constants changes which constant a stored ordinal reads back as.
        setInteger(property, value.ordinal)
    }
}
