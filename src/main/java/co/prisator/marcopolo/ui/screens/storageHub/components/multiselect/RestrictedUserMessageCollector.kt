/*
 * Turns each emitted conversation title into a ShowRestrictedUser action. Its text depends on how
 * many users have sharing disabled. That list is read from the processor's preferences on every
 * emission rather than captured once.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.FlowCollector

class RestrictedUserMessageCollector<T>(
    private val downstream: FlowCollector<StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser>,
    private val processor: StorageHubMultiSelectComponentProcessor,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream values must be strings; any other value throws ClassCastException here.
        val conversationTitle = value as String
        val disabledUsers = processor.userSharingPreferencesUseCase.preferencesValue.disabledUsers

        // Exactly one disabled user gives a message naming that user, or an empty name when
        // firstName is null. Zero or several disabled users fall to the conversation-title
        // message.
        val action = if (disabledUsers.size == 1) {
            // One user is restricted
            StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser(
                StringResObject(
                    resId = R.string.storage_hub_single_user_sharing_restricted,
                    formatArgs = arrayOf<Any>(disabledUsers[0].firstName ?: "")
                )
            )
        } else {
            // Multiple users are restricted
            StorageHubMultiSelectComponentProcessor.Action.ShowRestrictedUser(
                StringResObject(
                    resId = R.string.storage_hub_multiple_users_sharing_restricted,
                    formatArgs = arrayOf<Any>(conversationTitle)
                )
            )
        }
        downstream.emit(action)
    }
}
