/*
 * Checks that simpleName joins first and last name with one space when both are present and
 * returns only the present one when the other is null. info fixes every field except the two
 * names.
 */
package co.prisator.datalayer.user

import org.junit.Assert.assertEquals
import org.junit.Test

class UserTitleInfoTest {

    private fun info(first: String?, last: String?) = object : UserTitleInfo {
        override val isDeleted = false
        override val firstName = first
        override val lastName = last
        override val phone: String? = null
        override val contactId: String? = null
        override val addedByPhoneNumber = false
        override val inviterId: Long? = null
        override val isProMembershipMember = false
    }

    @Test
    fun simpleNameLeavesOutAMissingName() {
        assertEquals("Ann Lee", info("Ann", "Lee").simpleName)
        assertEquals("Ann", info("Ann", null).simpleName)
        assertEquals("Lee", info(null, "Lee").simpleName)
    }
}
