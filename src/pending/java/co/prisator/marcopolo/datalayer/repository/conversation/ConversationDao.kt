/*
 * SQL WHERE fragments over conversation flag columns, used to build conversation queries.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

/**
 * A hidden conversation still counts as active if it is a group, a broadcast or a high-priority
 * invite.
 */
const val IS_ACTIVE = "_deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1)"

const val IS_1_ON_1 = "_broadcast = 0 AND _group = 0"

/**
 * Unlike IS_ACTIVE, a hidden group counts only as a high-priority invite.
 */
const val IS_ACTIVE_GROUP = """
    _group = 1
    AND _deleted = 0
    AND _serviceGroup = 0
    AND (_hidden = 0 OR _highPriorityInvite = 1)
"""
