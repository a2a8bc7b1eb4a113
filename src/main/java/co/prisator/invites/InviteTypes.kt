/*
 * Declares read-only conversation and user views for invite logic, pairing plain fields with the
 * underlying platform interface object.
 */
package co.prisator.invites

import co.prisator.hbmx.mp.ConversationIntf
import co.prisator.hbmx.mp.UserIntf

interface InviteTypes {
    interface Conversation {
        val id: Long
        /**
         * Invite eligibility filters this set, so the current user is never a candidate.
         */
        val membersExcludingSelf: Set<User>
        val groupShareUrl: String?
        val type: ConversationType
        val title: String?
        val conversationIntf: ConversationIntf
    }

    interface User {
        val userIntf: UserIntf
        val id: Long
        val phone: String?
        val isRegistered: Boolean
        val xid: String?
        val isDeleted: Boolean
        val noRecentAuth: Boolean
    }

    enum class ConversationType {
        ONE_ON_ONE, GROUP, FAMILY_GROUP, BROADCAST, TEST_BOT;
    }
}
