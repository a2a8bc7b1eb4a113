package co.prisator.datalayer.conversation.data

// Defines rules to be an "active" conversation.
const val CONVERSATION_C_IS_ACTIVE =
    "c._deleted = 0 AND c._serviceGroup = 0 AND (c._hidden = 0 OR c._group = 1 OR c._broadcast = 1 OR c._highPriorityInvite = 1)"

/**
 * Same rule as CONVERSATION_C_IS_ACTIVE, for queries without the c alias.
 */
const val IS_ACTIVE =
    "_deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1)"
const val IS_1_ON_1 = "_broadcast = 0 AND _group = 0"
const val CONVERSATION_C_IS_1_ON_1 = "c._broadcast = 0 AND c._group = 0"
/**
 * Stricter than IS_ACTIVE: a hidden group counts only as a high-priority invite.
 */
const val IS_ACTIVE_GROUP = """
    _group = 1
    AND _deleted = 0
    AND _serviceGroup = 0
    AND (_hidden = 0 OR _highPriorityInvite = 1)
"""

/**
 * The enclosing query must bind :conversationId.
 */
const val USER_IDS_IN_CONVERSATION =
    "(SELECT _user_id FROM conversationuser WHERE _conversation_id == :conversationId)"

// Visible messages created after the conversation's storyline mark, plus the conversation's intro message.
const val MESSAGE_M_IS_VISIBLE_ON_STORYLINE = """
m._hidden = 0
AND m._blocked = 0
AND m._deleted = 0
AND (
(m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
OR m._text IS NOT NULL
)
AND m._event IS NULL
AND (m._createdAt > IFNULL(c._storylineMark, 0) OR m._id = c._introMessageXID)
"""
