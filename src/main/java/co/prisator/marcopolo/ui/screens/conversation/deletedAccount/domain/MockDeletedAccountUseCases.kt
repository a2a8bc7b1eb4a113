package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Test double whose return value can be overridden by setting
 * [doesOtherUserHaveDeletedAccount].
 */
class MockDeletedAccountUseCases : DeletedAccountUseCasesIntf {
    /**
     * Set this before calling the method.
     */
    var doesOtherUserHaveDeletedAccount: Boolean = false

    /**
     * The value is read once per call, so flows already returned keep the old value.
     */
    override fun doesOtherUserHaveDeletedAccount(
        conversation: DeletedAccountConversation,
    ): Flow<Boolean> = flowOf(doesOtherUserHaveDeletedAccount)
}
