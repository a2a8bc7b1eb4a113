/*
 * Contract for types that each expose one integer through preferencesValue.
 */
package co.prisator.contracts.utils

interface SharedPreferencesEnum {
    val preferencesValue: Int
}
