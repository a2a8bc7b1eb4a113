package co.prisator.datalayer.conversation.domain

@Deprecated("Please, consider implementing the operation on ConversationRepository if you have time.")
interface TemporaryConversationDeleter {

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun delete(id: Long, notifyServer: Boolean)
}
