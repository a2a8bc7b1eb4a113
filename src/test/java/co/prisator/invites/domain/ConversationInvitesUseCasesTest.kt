/*
 * Checks ConversationInvitesUseCases.findOrCreateInviteConversation over a relaxed conversation
 * repository. An unregistered contact with no one-to-one conversation, no storyline messages and
 * an invited conversation gets a new conversation that is stored hidden, an invite created, and a
 * ShowInviteFlow result. A contact whose existing conversation already has an invite link sent, or
 * a registered contact, gets EnterConversation with no upsert.
 */
package co.prisator.invites.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.conversation.data.ConversationRepositoryIntf
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.invite.InviteRepository
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.invites.share.domain.DirectInviteTarget
import co.prisator.invites.share.domain.InviteRecipient
import io.mockk.coEvery
import io.mockk.coVerify
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationInvitesUseCasesTest {

    /**
     * The same creation location is passed in and expected back inside the invite target.
     */
    private val location = ConversationCreationLocation.CONVERSATION

    @Test
    fun tappingAnUnreachableContactWithNoHistoryStartsAnInviteInAHiddenConversation() = runBlocking {
        val contact = UserRoom(userId = 11L, xid = "user-11", phone = "+15550111", firstName = "Bo", isRegistered = false)
        val created = ConversationRoom(conversationId = 7L, xid = "conv-7")
        // Relaxed so calls that are not stubbed, such as upsert, return defaults and can be
        // verified.
        val conversations = mockk<ConversationRepositoryIntf>(relaxed = true)
        // No existing one-to-one conversation, so the use case goes on to find or create one at
        // the location.
        coEvery { conversations.findOneOneOneWith(any()) } returns null
        coEvery { conversations.findOrCreateConversation(any(), location) } returns created
        coEvery { conversations.countStorylineMessages(any()) } returns 0L
        coEvery { conversations.isInvitedConversation(any()) } returns true
        val invites = mockk<InviteRepository>(relaxed = true)
        val useCases = ConversationInvitesUseCases(conversations, invites, mockk(relaxed = true), mockk(relaxed = true))

        val result = useCases.findOrCreateInviteConversation(contact, location)

        // The target lists the contact's phone, first name and xid as the only recipient of
        // conversation 7.
        assertEquals(
            ConversationInvitesUseCases.InviteResult.ShowInviteFlow(
                ConversationId(7L),
                DirectInviteTarget(ConversationId(7L), listOf(InviteRecipient("+15550111", "Bo", UserXid("user-11"))), location),
            ),
            result,
        )
        // The created conversation is stored hidden and not flagged as a high-priority invite.
        coVerify { conversations.upsert(created.copy(isHidden = true, isHighPriorityInvite = false)) }
        // The invite source is ADD_CONTACTS_TAB even though the creation location is CONVERSATION.
        coVerify { invites.createInvite(ConversationId(7L), InviteSource.ADD_CONTACTS_TAB) }
    }

    @Test
    fun aReachableContactOrAnAlreadySentInviteOpensTheConversation() = runBlocking {
        // inviteLinkSentAt is set, which stands for the already sent invite in the first call
        // below.
        val existing = ConversationRoom(conversationId = 8L, xid = "conv-8", inviteLinkSentAt = 1_000L)
        val conversations = mockk<ConversationRepositoryIntf>(relaxed = true)
        coEvery { conversations.findOneOneOneWith(any()) } returns existing
        coEvery { conversations.countStorylineMessages(any()) } returns 0L
        coEvery { conversations.isInvitedConversation(any()) } returns false
        val useCases = ConversationInvitesUseCases(conversations, mockk(relaxed = true), mockk(relaxed = true), mockk(relaxed = true))

        assertEquals(
            ConversationInvitesUseCases.InviteResult.EnterConversation(ConversationId(8L)),
            useCases.findOrCreateInviteConversation(UserRoom(userId = 12L, phone = "+15550112"), location),
        )
        assertEquals(
            ConversationInvitesUseCases.InviteResult.EnterConversation(ConversationId(8L)),
            useCases.findOrCreateInviteConversation(
                UserRoom(userId = 13L, phone = "+15550113", isRegistered = true),
                location,
            ),
        )
        // Neither call writes a conversation back.
        coVerify(exactly = 0) { conversations.upsert(any()) }
    }
}
