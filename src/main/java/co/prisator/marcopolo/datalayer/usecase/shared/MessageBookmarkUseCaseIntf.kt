/*
 * Contract for flipping a message's bookmark state, with failures returned inside a Result.
 */
package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.datalayer.conversation.MessageRoom

interface MessageBookmarkUseCaseIntf {
    suspend fun toggle(message: MessageRoom): Result<Unit>
}
