/*
 * Wraps a country code string as its own type while delegating CharSequence to it.
 */
package co.prisator.datalayer.whatsappVerification.data.models

@JvmInline
value class CountryCode(val value: String) : CharSequence by value
