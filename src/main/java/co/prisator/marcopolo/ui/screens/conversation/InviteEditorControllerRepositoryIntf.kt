package co.prisator.marcopolo.ui.screens.conversation

import androidx.annotation.StringRes
import co.prisator.marcopolo.models.Conversation
import kotlin.Pair

/**
 * Lets the controller get strings, the invite link and the starter message without holding a
 * Context itself.
 */
interface InviteEditorControllerRepositoryIntf {
    fun stringResource(@StringRes @Suppress("SameParameterValue") resource: Int, vararg args: Any): String
    /**
     * The Boolean is true when the conversation had no padded link of its own.
     */
    fun paddedLink(conversation: Conversation): Pair<String, Boolean>
    fun initialMessage(conversation: Conversation, paddedLink: String): String
}
