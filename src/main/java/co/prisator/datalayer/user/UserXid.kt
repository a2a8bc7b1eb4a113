package co.prisator.datalayer.user

/**
 * Identifier of a user, implemented as an inline value class with a single `raw` value.
 */
@JvmInline
value class UserXid(val raw: String)
