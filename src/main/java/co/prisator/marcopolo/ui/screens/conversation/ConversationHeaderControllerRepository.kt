/*
 * Adapts the conversation header's repository interface to Android. String lookups go through the
 * held Context, colors through the getColor helper, and main-thread checks through PlatformUtils.
 * Header texts are built from a possibly null Conversation. Last-seen and invite texts are both
 * formatted by StringUtils.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.StringUtils

/**
 * Concrete implementation of [ConversationHeaderControllerRepositoryIntf] that
 * wraps Android APIs.
 */
class ConversationHeaderControllerRepository(
    private val _context: Context,
) : ConversationHeaderControllerRepositoryIntf {
    override fun stringResource(@StringRes resource: Int): String = _context.getString(resource)

    override fun stringResource(
        @StringRes resource: Int,
        vararg args: Any,
    ): String = _context.getString(resource, *args)

    override fun colorResource(
        @ColorRes color: Int,
    ): Int = getColor(color)

    override fun assertMainThread() = PlatformUtils.AssertMainThread()

    /**
     * A null conversation gives an empty title rather than null.
     */
    override fun conversationTitle(conversation: Conversation?): String = conversation?.buildFullTitle().orEmpty()

    /**
     * Falls back to the approximate last-seen text when the stored presence-disabled flag is true
     * or the partner hides their active date; otherwise exact "active now"/"active ago" wording is
     * used.
     */
    override fun lastSeenText(
        conversation: Conversation?,
        lastSeenAtSec: Long,
    ): String =
        if (PlatformKeyValueStore.getInstance().getBoolean("HMBX_UMGR_PRESENCE_DISABLED") ||
            isActiveDateHidden(conversation)
        ) {
            StringUtils.createApproximateLastSeenText(_context, lastSeenAtSec)
        } else {
            StringUtils.createLastSeenText(
                _context,
                lastSeenAtSec,
                R.string.conversation_status_active_now,
                R.string.conversation_status_active_ago,
            )
        }

    /**
     * Returns null when the conversation, its other user or that user's invite time is missing;
     * otherwise the time is formatted with the pending-since strings.
     */
    override fun inviteSentAtText(conversation: Conversation?): String? {
        return conversation?.otherUser?.inviteSentAtSec?.let { inviteSentAtSec ->
            StringUtils.createLastSeenText(
                _context,
                inviteSentAtSec,
                R.string.add_friends_pending_since_now,
                R.string.add_friends_pending_since_ago,
            )
        }
    }

    /**
     * Group conversations never count as hidden. A missing other user or a null flag also gives
     * false, so only an explicit true hides the date.
     */
    private fun isActiveDateHidden(conversation: Conversation?): Boolean =
        (conversation?.takeIf { !it.isGroup }?.otherUser)?.isActiveDateHidden == true
}
