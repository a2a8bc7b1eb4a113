/*
 * Builds GroupMemberInfoScreenViewModelV3 from stored ids and AppComponent members. Each create
 * call reads new use cases and wraps the stored xid string in ConversationXid for a
 * network-enabled share-link dispenser. The requested class passes when it is that view model or a
 * supertype of it.
 */
package co.prisator.marcopolo.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.presentation.GroupMemberInfoScreenViewModelV3

class GroupMemberInfoViewModelV3Factory(
    private val conversationId: Long,
    private val targetUserId: Long,
    private val appComponent: AppComponent,
    private val conversationXid: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GroupMemberInfoScreenViewModelV3::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GroupMemberInfoScreenViewModelV3(
                conversationId = ConversationId(conversationId),
                targetUserId = targetUserId,
                useCases = appComponent.newGroupMemberInfoUseCaseV3,
                analyticTracker = appComponent.analyticTracker,
                shareLinkDispenser = appComponent.groupShareLinkDispenser(ConversationXid(conversationXid)),
                availableShareAppsUseCase = appComponent.availableShareAppsUseCase
            ) as T
        }
        // For example, asking for a subclass of GroupMemberInfoScreenViewModelV3, or an unrelated
        // class, ends here with IllegalArgumentException naming that class.
        throw IllegalArgumentException("cannot create $modelClass")
    }
}
