package co.prisator.contracts.datalayer.data

/**
 * Typed wrapper over Long, so it cannot be passed where UserId is expected.
 */
@JvmInline
value class ConversationId(val value: Long)

/**
 * The short name some callers use for [ConversationId].
 */
typealias Cid = ConversationId
