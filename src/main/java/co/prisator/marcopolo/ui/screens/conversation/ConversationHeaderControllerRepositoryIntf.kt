package co.prisator.marcopolo.ui.screens.conversation

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import co.prisator.marcopolo.models.Conversation

/**
 * Keeps Context and platform calls behind an interface. ConversationHeaderControllerRepository is
 * the Android implementation.
 */
interface ConversationHeaderControllerRepositoryIntf {
    fun stringResource(@StringRes resource: Int): String

    fun stringResource(@StringRes resource: Int, vararg args: Any): String

    fun colorResource(@ColorRes color: Int): Int

    fun assertMainThread()

    /**
     * Returns an empty string rather than null when there is no title.
     */
    fun conversationTitle(conversation: Conversation?): String

    /**
     * Generate "last seen" text from a time supplied in seconds since the Unix epoch.
     *
     * @param lastSeenAtSec Last-seen time to be rendered.
     * @return "last seen" text
     */
    fun lastSeenText(
        conversation: Conversation?,
        lastSeenAtSec: Long,
    ): String

    /**
     * Returns null when there is no invite time to render.
     */
    fun inviteSentAtText(conversation: Conversation?): String?
}
