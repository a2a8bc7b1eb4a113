/*
 * Test double whose flow emits the mutable flag's current value, ignoring which conversation is
 * passed.
 */
package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FakeDeletedAccountUseCases : DeletedAccountUseCasesIntf {

    var doesOtherUserHaveDeletedAccount = false

    override fun doesOtherUserHaveDeletedAccount(conversation: DeletedAccountConversation): Flow<Boolean> {
        // The value is read at call time, so set the flag before collecting.
        return flowOf(doesOtherUserHaveDeletedAccount)
    }
}
