/*
 * Holds one conversation's user sharing preferences and exposes them both as a current value and
 * as a flow. It starts with empty lists, then loads the real preferences once in a coroutine
 * started at construction. Readers should expect the empty value first and a later update.
 */
package co.prisator.marcopolo.ui.screens.storageHub.core.domain

import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences
import co.prisator.marcopolo.datalayer.usecase.shared.MessageCanBeSharedUseCaseIntf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class ConversationUserSharingPreferencesUseCase(
    val conversationId: Long,
    conversationRepository: ConversationRepository,
    messageCanBeSharedUseCase: MessageCanBeSharedUseCaseIntf,
    coroutineScope: CoroutineScope,
) {
    /**
     * The empty lists stay in place if the conversation is never found.
     */
    private val _preferences = MutableStateFlow(UsersSharingPreferences(emptyList(), emptyList()))

    val preferencesValue: UsersSharingPreferences
        get() = _preferences.value

    val preferences: Flow<UsersSharingPreferences>
        get() = _preferences

    init {
        coroutineScope.launch {
            // Only the first emission of the repository flow is used; if the flow completes empty,
            // the coroutine returns and nothing changes.
            val room = conversationRepository
                .getById(conversationId)
                .firstOrNull()
                ?: return@launch

            // Fall back to the default preferences when the conversation's preferences can't be loaded
            _preferences.value = messageCanBeSharedUseCase
                .getUserSharingPreferences(room)
                .getOrDefault(messageCanBeSharedUseCase.getDefaultUserSharingPreferences())
        }
    }
}
