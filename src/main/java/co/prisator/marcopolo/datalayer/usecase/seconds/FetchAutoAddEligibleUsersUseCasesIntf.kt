/*
 * Contract for the auto-add use case: invoked for eligible user xids, or observed as a flow of all
 * connections.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.marcopolo.models.User
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.Flow

interface FetchAutoAddEligibleUsersUseCasesIntf {
    suspend operator fun invoke(includeContacts: Boolean): ImmutableSet<String>

    fun getAllConnectionsFlow(): Flow<List<User>>
}
