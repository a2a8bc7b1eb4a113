/*
 * SQL fragments spliced into ConversationUserDao queries. Their subqueries refer to
 * conversation._id, so they work only inside queries whose outer FROM is conversation.
 */
@file:JvmName("ConversationUserDaoKt")

package co.prisator.datalayer.conversationuser.data

//region Queries

const val USER_IS_UNREACHABLE = "(_registered = 0 OR _noRecentAuth = 1)"
const val USER_IS_IN_CONVERSATION = "_id IN (SELECT _user_id FROM conversationuser " +
    "WHERE conversation._id = conversationuser._conversation_id)"

const val HAS_UNREACHABLE_USERS =
    "(SELECT COUNT(*) FROM (SELECT * FROM user WHERE " +
        "$USER_IS_UNREACHABLE " +
        "AND $USER_IS_IN_CONVERSATION)) > 0"
