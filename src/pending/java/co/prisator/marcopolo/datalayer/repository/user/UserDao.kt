/*
 * SQL fragments for user queries, kept as constants so they can be spliced into WHERE clauses; the
 * subquery is nested inside the NOT IN filter.
 */
package co.prisator.marcopolo.datalayer.repository.user

const val HOME_SCREEN = 9
/**
 * AND binds tighter than OR, so a user matches if they are in a non-broadcast, non-group
 * conversation with a high-priority invite, or in a hidden non-group one whose _creationLocation
 * equals HOME_SCREEN.
 */
const val USER_IDS_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN =
    """
    (SELECT DISTINCT(_user_id) FROM conversation JOIN conversationuser ON conversation._id == conversationuser._conversation_id
            WHERE _broadcast == 0 AND _group == 0
            AND _highPriorityInvite == 1 
            OR (_hidden == 1 AND _group == 0 AND _creationLocation == $HOME_SCREEN))
    """
const val IS_NOT_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN =
    "(_id NOT IN $USER_IDS_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN)"
const val IS_A_DEVICE_CONTACT = "(_deviceContactID NOT NULL)"
const val HAS_POSITIVE_QUALITY =
    "(_contactQuality > 0 OR (_contactQuality == -2 AND _clientContactQuality >= 0))"
const val IS_NOT_REGISTERED = "(_registered == 0)"
