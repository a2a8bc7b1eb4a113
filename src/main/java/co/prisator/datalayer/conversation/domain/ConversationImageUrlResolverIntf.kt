/*
 * Declares suspending lookups that return an ImageUrl, either from conversation data or from a
 * conversation xid alone.
 */
package co.prisator.datalayer.conversation.domain

import co.prisator.datalayer.conversation.ImageUrl

/**
 * Resolves image urls for conversations.
 */
interface ConversationImageUrlResolverIntf {
    suspend fun resolve(
        conversationInfo: ConversationImageUrlInfo,
        isRounded: Boolean = false,
        isCompose: Boolean = false
    ): ImageUrl
    /**
     * Unlike resolve, isRounded has no default here, so callers must choose it.
     */
    suspend fun resolveShareCastImageUrl(
        conversationInfo: ConversationImageUrlInfo,
        isRounded: Boolean,
        isCompose: Boolean = false
    ): ImageUrl
    suspend fun resolve(conversationXid: String, isRounded: Boolean): ImageUrl
}
