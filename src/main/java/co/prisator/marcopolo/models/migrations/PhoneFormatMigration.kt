/*
 * Holds a stored phone string together with the E.164 string that replaces it.
 */
package co.prisator.marcopolo.models.migrations

data class PhoneFormatMigration(val sourceNumber: String, val newNumber: String)
