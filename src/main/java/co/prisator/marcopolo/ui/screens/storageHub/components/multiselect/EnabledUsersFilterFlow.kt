/*
 * Collects the upstream preferences through an EnabledUsersFilterCollector, so downstream
 * collectors only receive preferences whose disabledUsers is not empty.
 */
package co.prisator.marcopolo.ui.screens.storageHub.components.multiselect

import co.prisator.datalayer.conversation.sharingpreferences.domain.UsersSharingPreferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledUsersFilterFlow(
    private val upstream: Flow<UsersSharingPreferences>,
) : Flow<UsersSharingPreferences> {

    override suspend fun collect(collector: FlowCollector<UsersSharingPreferences>) {
        upstream.collect(EnabledUsersFilterCollector(collector))
    }
}
