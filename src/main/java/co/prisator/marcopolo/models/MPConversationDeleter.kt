/*
 * Adapts the callback-based Conversation task API to a suspend function. It looks up the
 * conversation by id and, when the result arrives on a background callback, deletes it with the
 * chosen server-notification flag and waits for the delete to finish. The coroutine is then
 * resumed normally, or with the exception thrown along the way. Every resume checks isCompleted
 * first, so the continuation is resumed at most once.
 */
package co.prisator.marcopolo.models

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.conversation.domain.TemporaryConversationDeleter
import co.prisator.hbmx.tasks.TaskResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

@Deprecated("Please, consider implementing the operation on ConversationRepository if you have time.")
class MPConversationDeleter : TemporaryConversationDeleter {

    override suspend fun delete(id: ConversationId, notifyServer: Boolean) {
        return suspendCancellableCoroutine { impl ->
            try {
                Conversation.queryById(id.value.toInt())
                    .completeInBackground(
                        object : TaskResult<Conversation> {
                            override fun onResult(result: Conversation) {
                                try {
                                    // The Boolean argument is mapped onto the NotifyServerState
                                    // enum that Conversation.delete takes.
                                    result.delete(
                                        if (notifyServer) Conversation.NotifyServerState.TRUE
                                        else Conversation.NotifyServerState.FALSE
                                    ).await()
                                } catch (e: Exception) {
                                    if (!impl.isCompleted) {
                                        impl.resumeWithException(e)
                                    }
                                    return
                                }
                                if (!impl.isCompleted) {
                                    impl.resume(Unit)
                                }
                            }
                        }
                    )
            } catch (e: Exception) {
                // Catches exceptions thrown synchronously while starting the lookup, before any
                // callback has run.
                if (!impl.isCompleted) {
                    impl.resumeWithException(e)
                }
            }
        }
    }
}
