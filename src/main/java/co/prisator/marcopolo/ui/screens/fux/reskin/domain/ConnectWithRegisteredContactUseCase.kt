/*
 * Declares connecting with a registered contact from a given creation location, returning the
 * matched user and conversation id as a Result.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.models.User

interface ConnectWithRegisteredContactUseCase {
    suspend operator fun invoke(
        contact: FuxContact,
        conversationCreationLocation: ConversationCreationLocation,
    ): Result<Response>

    data class Response(
        val user: User,
        val conversationId: ConversationId,
    )
}
