package co.prisator.common.utils

/**
 * Requires each implementer to supply one Int through preferencesValue.
 */
interface SharedPreferencesEnum {
    val preferencesValue: Int
}
