package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain

import kotlinx.coroutines.flow.Flow

/** Domain layer entry point for conversation screen. */
interface DeletedAccountUseCasesIntf {
    /**
     * Emits whether the other participant has deleted their account.
     */
    fun doesOtherUserHaveDeletedAccount(
        conversation: DeletedAccountConversation,
    ): Flow<Boolean>
}
