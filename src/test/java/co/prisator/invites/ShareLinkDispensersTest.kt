/*
 * Checks the two share link dispensers. UserManagerShareLinkDispenser reads the user manager's
 * tell-a-friend link, appends a share_method parameter on request, and on reset revokes the link,
 * fetching a new one only when revocation returns null. GroupShareLinkDispenser reads a
 * conversation and its members from mocked DAOs; for a restricted group it creates a link only
 * when the current user is an admin, and a stored link is either kept or replaced by a new one
 * that is written back through the DAO.
 */
package co.prisator.invites

import co.prisator.contracts.datalayer.data.ConversationXid as StoredConversationXid
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.conversationuser.data.ConversationUserRoom
import co.prisator.datalayer.conversationuser.data.ConversationUserWithUserRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.GroupShareLinkResponse
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.invites.experiments.InvitesFeatureManager
import io.mockk.coVerify
import io.mockk.every
import io.mockk.mockk
import io.mockk.verify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareLinkDispensersTest {

    /**
     * A fixed feature manager with verbose logging cleanup off, shared by both kinds of dispenser.
     */
    private val featureManager = object : InvitesFeatureManager {
        override fun isVerboseLoggingCleanupEnabled() = false
    }

    @Test
    fun personalLinkIsTaggedWithItsShareMethodAndKeptWhenAResetFails() = runBlocking {
        val userManager = mockk<UserManagerIntf>()
        every { userManager.getShareLink(ShareLinkChannel.TELL_A_FRIEND) } returns "https://links.example/S/first"
        // Dispatchers.Unconfined runs the dispenser's work on the calling thread, so its results
        // can be read right after each call.
        val dispenser = UserManagerShareLinkDispenser(ShareLinkChannel.TELL_A_FRIEND, userManager, featureManager, Dispatchers.Unconfined)

        // The query parameter is the share method's value, appended with ? to the plain link.
        assertEquals(
            "https://links.example/S/first?share_method=${ShareLinkShareMethod.QrCode.value}",
            dispenser.getShareLinkWithAttribute(ShareLinkShareMethod.QrCode),
        )

        // A non-null Status counts as failure even with NO_ERROR as its code, so this reset fails
        // and the first link stays published.
        every { userManager.revokeShareLink(ShareLinkChannel.TELL_A_FRIEND) } returns
            Status(ErrorCode.NO_ERROR, "", "server said no", "", 0, "", HashMap())
        every { userManager.getShareLink(ShareLinkChannel.TELL_A_FRIEND) } returns "https://links.example/S/second"
        assertTrue(dispenser.reset().isFailure)
        assertEquals("https://links.example/S/first", dispenser.shareLink.value)

        // A null Status is success: the reset then fetches the link again and publishes the second
        // one.
        every { userManager.revokeShareLink(ShareLinkChannel.TELL_A_FRIEND) } returns null
        assertTrue(dispenser.reset().isSuccess)
        assertEquals("https://links.example/S/second", dispenser.shareLink.value)
    }

    /**
     * Builds a dispenser for conversation group-1 whose DAOs emit the given conversation and
     * members once, with the given current user.
     */
    private fun groupDispenser(
        conversation: ConversationRoom,
        members: List<ConversationUserWithUserRoom>,
        currentUserId: Long,
        ops: ConversationOpsIntf,
        conversationDao: ConversationDao,
    ): GroupShareLinkDispenser {
        every { conversationDao.getByXid("group-1") } returns flowOf(conversation)
        val conversationUserDao = mockk<ConversationUserDao>()
        // any() matches the second argument, so the members are returned whatever is passed there.
        every { conversationUserDao.getConversationUsersWithUsers(conversation.conversationId, any()) } returns flowOf(members)
        val currentUserManager = mockk<CurrentUserManager>()
        every { currentUserManager.currentUserId } returns currentUserId
        return GroupShareLinkDispenser(
            "group-1", ops, conversationDao, conversationUserDao, currentUserManager, featureManager,
            coroutineDispatcher = Dispatchers.Unconfined,
        )
    }

    private fun member(userId: Long, isAdmin: Boolean) = ConversationUserWithUserRoom(
        ConversationUserRoom(conversationId = 5L, userId = userId, isAdmin = isAdmin),
        UserRoom(userId = userId),
    )

    @Test
    fun restrictedGroupLinkIsMadeOnlyForAdminsAndAStoredGroupLinkIsReused() {
        val restricted = ConversationRoom(conversationId = 5L, xid = "group-1", isGroup = true, isRestricted = true)
        // User 1 is a plain member and user 2 an admin of the restricted group.
        val members = listOf(member(1L, isAdmin = false), member(2L, isAdmin = true))

        val ops = mockk<ConversationOpsIntf>()
        every { ops.createGroupShareLink(any()) } returns GroupShareLinkResponse(null, "share", "https://links.example/groups/new")
        // Relaxed so updateGroupShareUrl can be called and then verified without stubbing.
        val dao = mockk<ConversationDao>(relaxed = true)

        val asMember = groupDispenser(restricted, members, currentUserId = 1L, ops, dao)
        // A non-admin of a restricted group gets no link, and no creation call is made.
        assertNull(asMember.shareLink.value)
        verify(exactly = 0) { ops.createGroupShareLink(any()) }

        // An old stored link without a group path is replaced by a new one, which is stored.
        val asAdmin = groupDispenser(restricted.copy(groupShareUrl = "https://links.example/old"), members, currentUserId = 2L, ops, dao)
        assertEquals("https://links.example/groups/new", asAdmin.shareLink.value)
        coVerify { dao.updateGroupShareUrl(StoredConversationXid("group-1"), "https://links.example/groups/new") }

        // A fresh ops mock with nothing stubbed, so any create call would throw as well as fail
        // the verify below.
        val ops2 = mockk<ConversationOpsIntf>()
        val open = restricted.copy(isRestricted = false, groupShareUrl = "https://links.example/joinGROUP/kept")
        val anyone = groupDispenser(open, emptyList(), currentUserId = 1L, ops2, mockk(relaxed = true))
        // An open group whose stored link has the joinGROUP path keeps it, even with no members.
        assertEquals("https://links.example/joinGROUP/kept", anyone.shareLink.value)
        verify(exactly = 0) { ops2.createGroupShareLink(any()) }
    }
}
