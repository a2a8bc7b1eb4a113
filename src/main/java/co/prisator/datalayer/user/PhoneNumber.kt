package co.prisator.datalayer.user

/**
 * A phone number as stored in the user table's _phone column.
 */
@JvmInline
value class PhoneNumber(val value: String)
