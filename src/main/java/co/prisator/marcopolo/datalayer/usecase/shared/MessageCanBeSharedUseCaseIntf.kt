/*
 * Sets out the sharing checks: one overload for each message model, a per-conversation preference
 * lookup that reports failure through Result instead of throwing, and a default preference set.
 */
package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences
import co.prisator.marcopolo.models.Message

public interface MessageCanBeSharedUseCaseIntf {
    public suspend fun isSharingEnabled(message: MessageRoom): Boolean

    public suspend fun isSharingEnabled(message: Message): Boolean

    public suspend fun getUserSharingPreferences(
        conversation: ConversationRoom,
    ): Result<UsersSharingPreferences>

    public suspend fun getDefaultUserSharingPreferences(): UsersSharingPreferences
}
