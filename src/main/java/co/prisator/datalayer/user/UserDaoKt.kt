/*
 * Defines SQL fragments for building WHERE clauses in user queries. Each fragment is wrapped in
 * parentheses so it can be joined with AND or OR safely.
 */
@file:JvmName("UserDaoKt")

package co.prisator.datalayer.user

const val IS_A_DEVICE_CONTACT = "(_deviceContactID NOT NULL)"

/**
 * Passes if the server quality is above 0, or if it is -2 and the client quality is 0 or more. For
 * example, -2 with 0 passes, while -2 with -1 fails.
 */
const val HAS_POSITIVE_QUALITY: String =
    "(_contactQuality > 0 OR (_contactQuality == -2 AND _clientContactQuality >= 0))"

const val IS_NOT_REGISTERED = "(_registered == 0)"
const val HOME_SCREEN = 9
/**
 * AND binds tighter than OR. So a user matches through a non-broadcast one-on-one conversation
 * with a high-priority invite, or through a hidden one-on-one conversation created at HOME_SCREEN.
 */
const val USER_IDS_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN = """
    (SELECT DISTINCT(_user_id) FROM conversation JOIN conversationuser ON conversation._id == conversationuser._conversation_id
            WHERE _broadcast == 0 AND _group == 0
            AND _highPriorityInvite == 1
            OR (_hidden == 1 AND _group == 0 AND _creationLocation == $HOME_SCREEN))
    """

const val IS_NOT_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN =
    "(_id NOT IN $USER_IDS_IN_ONE_ON_ONE_CONVERSATIONS_WITH_HIGH_PRIORITY_INVITES_OR_HIDDEN)"

const val IS_NOT_SERVICE_ACCOUNT =
    "(_phone IS NULL OR _phone != '${UserConstants.TEST_BOT_PHONE}')"

const val USER_U_IS_NOT_SERVICE_ACCOUNT =
    "(u._phone IS NULL OR u._phone != '${UserConstants.TEST_BOT_PHONE}')"

/**
 * A null :searchQuery matches every row; otherwise the text must appear inside the phone, first
 * name or last name.
 */
const val SEARCH_USER_CONTACT_QUERY =
    "(:searchQuery IS NULL OR (_phone LIKE '%' || :searchQuery || '%' OR _firstName LIKE '%' || :searchQuery || '%' OR _lastName LIKE '%' || :searchQuery || '%'))"
