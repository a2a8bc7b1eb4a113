/*
 * Declares the lookups a conversation list cell relies on: formatted and quantity-based strings,
 * colors resolved to Ints, an approximate last-seen text from a Long, and a title for a
 * Conversation.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import co.prisator.marcopolo.models.Conversation

interface ConversationsListCellControllerRepositoryIntf {
    fun stringResource(@StringRes resource: Int, vararg args: Any): String
    fun quantityStringResource(@PluralsRes id: Int, quantity: Int, vararg args: Any): String
    fun colorResource(@ColorRes color: Int): Int
    fun createApproximateLastSeenText(lastSeenAtSec: Long): String
    fun conversationTitle(conversation: Conversation): String
}
