package co.prisator.contracts.datalayer.data

/**
 * Parts join without a separator, so shifted boundaries or hash collisions share ids.
 */
@JvmInline
value class MentionId(val raw: Int) {
    // Derives the id from the hash of the concatenated mention parts.
    constructor(mxid: String, mentionText: String, context: String) : this(
        (mxid + mentionText + context).hashCode(),
    )
}
