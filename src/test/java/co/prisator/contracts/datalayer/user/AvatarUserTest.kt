/*
 * Checks AvatarUser's name fallbacks: initials, full name and short name drawn from first and last
 * name, then the phone when no name is usable, plus the initials of AvatarUser.empty.
 */
package co.prisator.contracts.datalayer.user

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AvatarUserTest {

    @Test
    fun namesFallBackFromFullNameToFirstOrLastThenPhone() {
        val both = AvatarUser("Ann", "Lee", "+1 555", null, UserSubscriptionLevel.Pro)
        val lastOnly = AvatarUser(null, "Lee", "+1 555", null, UserSubscriptionLevel.Pro)
        // An empty first name counts as missing, just like null.
        val phoneOnly = AvatarUser("", null, "+1 555", null, UserSubscriptionLevel.None)

        assertEquals(listOf("AL", "Ann Lee", "Ann"), listOf(both.initials, both.fullName, both.shortName))
        // Initials need both name parts; with only a last name they fall back to "#", while the
        // name fields use the last name.
        assertEquals(listOf("#", "Lee", "Lee"), listOf(lastOnly.initials, lastOnly.fullName, lastOnly.shortName))
        assertEquals(listOf("#", "+1 555", "+1 555"), listOf(phoneOnly.initials, phoneOnly.fullName, phoneOnly.shortName))
        // The empty user has "?" as initials, unlike the "#" of a user with a partial name.
        assertEquals("?", AvatarUser.empty.initials)
    }
}
