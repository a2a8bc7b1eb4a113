package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences

import kotlinx.coroutines.flow.FlowCollector

// Passes preferences on only when at least one user has sharing disabled.
class EnabledUsersFilterCollector(
    private val collector: FlowCollector<UsersSharingPreferences>,
) : FlowCollector<UsersSharingPreferences> {
    override suspend fun emit(value: UsersSharingPreferences) {
        // An empty disabled list is swallowed, so downstream hears nothing while every user
        // shares.
        if (value.disabledUsers.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
