package co.prisator.marcopolo.services

/**
 * Keys for conversation sync properties
 */
object ConversationsSyncKeys {
    /**
     * Property name carrying a user's external id in sync data.
     */
    const val USER_EXTERNAL_ID = "external_id"
}
