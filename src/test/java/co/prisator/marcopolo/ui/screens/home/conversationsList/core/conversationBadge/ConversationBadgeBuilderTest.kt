/*
 * Drives ConversationBadgeBuilder with hand-made badge inputs and checks which badge wins when
 * several conditions hold at once. Strings come from the real app resources through a minimal
 * resource provider, so expected texts are read with the same ids the builder uses. Taken
 * together, the cases rank an invite above the unread count, the unread count above a broadcast
 * owner's private message indicator, and that indicator above the new label.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.conversation.domain.ConversationBadgeInfo
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadge
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadgeBuilder
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationBadgeBuilderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Only string, display metrics and configuration lookups are backed by the context; every
     * other member throws when called, so a test that reaches one fails loudly.
     */
    private val strings = object : ResourceProviderIntf {
        override fun stringResource(resource: Int, vararg args: Any?): String = context.getString(resource, *args)
        override val displayMetrics get() = context.resources.displayMetrics
        override val configuration get() = context.resources.configuration
        override fun quantityStringResource(resource: Int, quantity: Int, vararg args: Any?) = error("unused")
        override fun colorResource(resource: Int) = error("unused")
        override fun drawableResource(resource: Int) = error("unused")
        override fun dimenResource(resource: Int) = error("unused")
        override fun getFont(resource: Int) = error("unused")
        override fun dpsToPixels(dps: Int) = error("unused")
        override fun formatDateTime(instant: Instant, flags: Int) = error("unused")
        override fun approximateLastSeenForUser(lastSeenSec: Long) = error("unused")
    }

    /**
     * Defaults describe a conversation with nothing pending, so each test sets only the fields it
     * varies; as a data class it also gives copy for variants.
     */
    private data class Info(
        override val currentUserRole: ConversationUserRole? = null,
        override val joinState: ConversationJoinState? = null,
        override val needsAttention: Boolean = false,
        override val unreadMessageCount: Int = 0,
        override val unreadPrivateMessageCount: Int = 0,
        override val isBroadcast: Boolean = false,
    ) : ConversationBadgeInfo

    private val builder = ConversationBadgeBuilder(strings)

    /**
     * Casts to the Text kind, so a badge of another kind fails the test with a cast error instead
     * of a comparison.
     */
    private fun text(badge: ConversationBadge) = (badge as ConversationBadge.Text).text.text

    @Test
    fun anInviteOutranksUnreadMessages() {
        val badge = builder.build(Info(joinState = ConversationJoinState.BROADCAST_INVITED, unreadMessageCount = 3))

        assertEquals(context.getString(R.string.conversation_badge_status_invited), text(badge))
    }

    @Test
    fun unreadCountComesBeforePrivateMessagesAndTheNewLabel() {
        // An owner of a broadcast with one unread private message who needs attention. The first
        // build adds 2 unread messages and shows the unread count of 2; without them, the private
        // indicator wins.
        val owner = Info(currentUserRole = ConversationUserRole.OWNER, isBroadcast = true, unreadPrivateMessageCount = 1, needsAttention = true)

        assertEquals(
            context.getString(R.string.conversation_badge_status_unread, 2),
            text(builder.build(owner.copy(unreadMessageCount = 2))),
        )
        assertEquals(ConversationBadge.PrivateMessageIndicator, builder.build(owner))
    }

    @Test
    fun privateMessagesCountOnlyForBroadcastOwners() {
        // The same owner in a non-broadcast conversation: the private message no longer counts, so
        // needing attention falls through to the new label in its colour.
        val member = Info(currentUserRole = ConversationUserRole.OWNER, isBroadcast = false, unreadPrivateMessageCount = 1, needsAttention = true)

        val badge = builder.build(member) as ConversationBadge.Text

        assertEquals(context.getString(R.string.conversation_badge_status_new), badge.text.text)
        assertEquals(R.color.summer_sky, badge.text.color)
    }

    @Test
    fun nothingToShowGivesAnEmptyTextBadge() {
        // A joined broadcast with zero unread messages and no attention still yields a Text badge,
        // holding the app's empty string resource.
        assertEquals(
            context.getString(R.string.empty),
            text(builder.build(Info(joinState = ConversationJoinState.BROADCAST_JOINED))),
        )
    }
}
