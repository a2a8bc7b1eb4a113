package co.prisator.marcopolo.datalayer.repository.conversationUser

/**
 * Query to check that any user attached to a conversation has not registered or needs to reauthenticate
 */
const val HAS_UNREACHABLE_USERS =
    "(SELECT COUNT(*) FROM (SELECT * FROM user WHERE ${USER_IS_UNREACHABLE} AND ${USER_IS_IN_CONVERSATION})) > 0"

/**
 * Where condition for users that have not registered or need to reauthenticate
 */
const val USER_IS_UNREACHABLE = "(_registered = 0 OR _noRecentAuth = 1)"

/**
 * Where condition to only query users that are in a conversation
 *
 * `conversation` is the original Table present in the root query
 */
const val USER_IS_IN_CONVERSATION =
    "_id IN (SELECT _user_id FROM conversationuser WHERE conversation._id = conversationuser._conversation_id)"
