/*
 * Resolves string resources and conversation titles against the Context given at construction, so
 * callers of ResourceProviderIntf never need a Context of their own.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import androidx.annotation.StringRes
import co.prisator.marcopolo.models.Conversation

class ResourceProvider(private val applicationContext: Context) : ResourceProviderIntf {
    override fun getString(@StringRes resId: Int): String {
        return applicationContext.getString(resId)
    }

    override fun titleForConversation(conversation: Conversation, includeCount: Boolean): String {
        return conversation.buildFullTitle(applicationContext, includeCount)
    }
}
