/*
 * Converts the stored set of departed member id strings in each snapshot into a UserXid list for
 * downstream.
 */
package co.prisator.datalayer.proMembership.data

import androidx.datastore.preferences.core.Preferences

import co.prisator.datalayer.user.UserXid

import kotlinx.coroutines.flow.FlowCollector

class MembersLeftMapCollector(
    private val downstream: FlowCollector<List<UserXid>>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key emits an empty list, not null.
        value[ProMembershipDataStore.PREFERENCES_MEMBERS_LEFT]
            ?.map { UserXidString -> UserXid(UserXidString) }
            .orEmpty()
            .let { downstream.emit(it) }
    }
}
