/*
 * Toggles a message's bookmark through the repository and reports the outcome as a Result.
 */
package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf

class MessageBookmarkUseCase(
    private val messageRepository: MessageRepositoryIntf,
) : MessageBookmarkUseCaseIntf {
    override suspend fun toggle(message: MessageRoom): Result<Unit> {
        // getOrThrow rethrows a failed repository Result, and runCatching wraps it along with any
        // other exception.
        return runCatching { messageRepository.toggleBookmark(message).getOrThrow() }
    }
}
