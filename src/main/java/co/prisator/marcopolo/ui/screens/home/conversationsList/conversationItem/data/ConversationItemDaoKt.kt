/*
 * Holds SQL fragments that are pasted into larger Room queries for the conversation list: filters
 * for which conversations and messages count, correlated subqueries that count per conversation,
 * and column lists that give each joined person or message table its own alias prefix. The
 * fragments name table aliases such as c, m, sender and latestMessage, so any query that uses one
 * must bind those aliases. The fragments that use :currentUserId or :startOfToday also need those
 * parameters bound.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

/**
 * Keeps conversations that are not deleted and not service groups; hidden ones stay only when they
 * are groups, broadcasts or high-priority invites. For example a hidden row with _group = 0,
 * _broadcast = 0 and _highPriorityInvite = 0 is dropped, while a hidden group is kept.
 */
internal const val C_IS_ACTIVE = "c._deleted = 0 AND c._serviceGroup = 0 AND (c._hidden = 0 OR c._group = 1 OR c._broadcast = 1 OR c._highPriorityInvite = 1)"
/**
 * Correlated subquery: c._id comes from the outer row, so it yields one count per conversation and
 * skips deleted, hidden and event messages.
 */
internal const val SELECT_COUNT_MESSAGES_IN_CONVO = """
SELECT count(*)
FROM message 
WHERE _conversation_id = c._id AND _deleted = 0 AND _hidden = 0 AND _event is null
"""
/**
 * Uses the same message filter as the count above but counts distinct _creator_id values, so three
 * messages from two people give 2.
 */
internal const val SELECT_COUNT_DISTINCT_CREATORS_IN_CONVO = """
SELECT count(distinct _creator_id)
FROM message
WHERE _conversation_id = c._id AND _deleted = 0 AND _hidden = 0 AND _event is null
"""
/**
 * The same visibility rule as the two count subqueries, written against alias m for use in joins.
 */
internal const val M_IS_VISIBLE = "m._deleted = 0 AND m._hidden = 0 AND m._event is null"
/**
 * A conversation counts as 1-on-1 when it is neither a group nor a broadcast.
 */
internal const val C_IS_1_ON_1 = "c._group = 0 AND c._broadcast = 0"
/**
 * Counts messages in the outer conversation that the current user created with this specialized
 * type at or after :startOfToday and that are not deleted; a result above 0 means one was already
 * sent today.
 */
internal const val SELECT_COUNT_HAPPY_BIRTHDAY_MESSAGES_CREATED_AFTER_TODAY = """
SELECT count(*) 
FROM message m_withHappyBirthday
WHERE m_withHappyBirthday._conversation_id = c._id AND m_withHappyBirthday._creator_id = :currentUserId
AND m_withHappyBirthday._specializedType = "connect-birthday-happy-birthday" 
AND m_withHappyBirthday._createdAt >= :startOfToday AND m_withHappyBirthday._deleted = '0'
"""
/**
 * Sender columns, each prefixed sender_ so they stay apart from the watcher and other person
 * columns in one flat result row.
 */
internal const val SENDER_ATTRIBUTES = """
sender._id as sender_id
, sender._firstName as sender_firstName
, sender._lastName as sender_lastName
, sender._phone as sender_phone
, sender._deviceContactID as sender_deviceContactID
, sender._addedByPhoneNumber as sender_addedByPhoneNumber
, sender._deleted as sender_deleted
, sender._inviter_id as sender_inviter_id
"""
/**
 * Uses the same person columns as the sender list with the prefix watcher_, plus
 * _lastWatchedMessageAt exposed as watcher_watchedAt.
 */
internal const val WATCHER_ATTRIBUTES = """
watcher._id as watcher_id
, watcher._firstName as watcher_firstName
, watcher._lastName as watcher_lastName
, watcher._phone as watcher_phone
, watcher._deviceContactID as watcher_deviceContactID
, watcher._addedByPhoneNumber as watcher_addedByPhoneNumber
, watcher._deleted as watcher_deleted
, watcher._inviter_id as watcher_inviter_id
, watcher._lastWatchedMessageAt as watcher_watchedAt
"""
/**
 * Reads from a derived table aliased latestMessage that already carries sender_ and watcher_
 * columns. The sender fields are emitted twice, under latestMessage_sender_ and under plain
 * latestMessage_, so both name sets are in the row.
 */
internal const val LATEST_MESSAGE_ATTRIBUTES = """
latestMessage.mxid as latestMessage_xid
, latestMessage._createdAt as latestMessage_createdAt
, latestMessage._specializedType as latestMessage_specializedType
, latestMessage._receivedAt as latestMessage_receivedAt
, latestMessage._Viewed as latestMessage_isViewed
, latestMessage.sender_id as latestMessage_sender_id
, latestMessage.sender_firstName as latestMessage_sender_firstName
, latestMessage.sender_lastName as latestMessage_sender_lastName
, latestMessage.sender_phone as latestMessage_sender_phone
, latestMessage.sender_deviceContactID as latestMessage_sender_deviceContactID
, latestMessage.sender_addedByPhoneNumber as latestMessage_sender_addedByPhoneNumber
, latestMessage.sender_deleted as latestMessage_sender_deleted
, latestMessage.sender_inviter_id as latestMessage_sender_inviter_id
, latestMessage.sender_firstName as latestMessage_firstName
, latestMessage.sender_lastName as latestMessage_lastName
, latestMessage.sender_phone as latestMessage_phone
, latestMessage.sender_deviceContactID as latestMessage_deviceContactID
, latestMessage.sender_addedByPhoneNumber as latestMessage_addedByPhoneNumber
, latestMessage.sender_deleted as latestMessage_deleted
, latestMessage.sender_inviter_id as latestMessage_inviter_id
, latestMessage.watcher_id as latestMessage_watcher_id
, latestMessage.watcher_firstName as latestMessage_watcher_firstName
, latestMessage.watcher_lastName as latestMessage_watcher_lastName
, latestMessage.watcher_phone as latestMessage_watcher_phone
, latestMessage.watcher_deviceContactID as latestMessage_watcher_deviceContactID
, latestMessage.watcher_addedByPhoneNumber as latestMessage_watcher_addedByPhoneNumber
, latestMessage.watcher_deleted as latestMessage_watcher_deleted
, latestMessage.watcher_inviter_id as latestMessage_watcher_inviter_id
, latestMessage.watcher_watchedAt as latestMessage_watcher_watchedAt
"""
/**
 * Columns from the source aliased nonReadTranscribed, all prefixed nonReadTranscribed_: message
 * id, text, author fields and creation time.
 */
internal const val TRANSCRIBED_MESSAGE_ATTRIBUTES = """
nonReadTranscribed.mid as nonReadTranscribed_mid
, nonReadTranscribed.text as nonReadTranscribed_text
, nonReadTranscribed._firstName as nonReadTranscribed_firstName
, nonReadTranscribed._lastName as nonReadTranscribed_lastName
, nonReadTranscribed._phone as nonReadTranscribed_phone
, nonReadTranscribed._deviceContactID as nonReadTranscribed_deviceContactID
, nonReadTranscribed._addedByPhoneNumber as nonReadTranscribed_addedByPhoneNumber
, nonReadTranscribed._deleted as nonReadTranscribed_deleted
, nonReadTranscribed._inviter_id as nonReadTranscribed_inviter_id
, nonReadTranscribed._createdAt as nonReadTranscribed_createdAt
"""
/**
 * The creator id is taken from the conversation's _creatorXID, not from the bcastCreator row, so
 * it does not depend on that join.
 */
internal const val BROADCAST_CREATOR_ATTRIBUTES = """
c._creatorXID as bcastCreator_xid
, bcastCreator._firstName as bcastCreator_firstName
, bcastCreator._lastName as bcastCreator_lastName
, bcastCreator._phone as bcastCreator_phone
, bcastCreator._deviceContactID as bcastCreator_deviceContactID
, bcastCreator._addedByPhoneNumber as bcastCreator_addedByPhoneNumber
, bcastCreator._deleted as bcastCreator_deleted
, bcastCreator._inviter_id as bcastCreator_inviter_id
"""
/**
 * Mirrors the creator list for the conversation's inviter and takes the id from c._invitedByXID.
 */
internal const val BROADCAST_INVITER_ATTRIBUTES = """
c._invitedByXID as bcastInviter_xid
, bcastInviter._firstName as bcastInviter_firstName
, bcastInviter._lastName as bcastInviter_lastName
, bcastInviter._phone as bcastInviter_phone
, bcastInviter._deviceContactID as bcastInviter_deviceContactID
, bcastInviter._addedByPhoneNumber as bcastInviter_addedByPhoneNumber
, bcastInviter._deleted as bcastInviter_deleted
, bcastInviter._inviter_id as bcastInviter_inviter_id
"""
/**
 * Person columns for the groupCelebrant alias, prefixed groupCelebrant_.
 */
internal const val GROUP_CELEBRANT_ATTRIBUTES = """
groupCelebrant._id as groupCelebrant_id
, groupCelebrant._firstName as groupCelebrant_firstName
, groupCelebrant._lastName as groupCelebrant_lastName
, groupCelebrant._phone as groupCelebrant_phone
, groupCelebrant._deviceContactID as groupCelebrant_deviceContactID
, groupCelebrant._addedByPhoneNumber as groupCelebrant_addedByPhoneNumber
, groupCelebrant._deleted as groupCelebrant_deleted
, groupCelebrant._inviter_id as groupCelebrant_inviter_id
"""
