/*
 * Declares string and conversation-title lookups. includeCount defaults to false when callers omit
 * it.
 */
package co.prisator.marcopolo.utils

import androidx.annotation.StringRes
import co.prisator.marcopolo.models.Conversation

interface ResourceProviderIntf {
    fun getString(@StringRes resId: Int): String
    fun titleForConversation(conversation: Conversation, includeCount: Boolean = false): String
}
