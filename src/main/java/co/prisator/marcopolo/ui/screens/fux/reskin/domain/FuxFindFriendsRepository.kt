/*
 * Data source for find-friends: suggested contacts, full search results and a set of user IDs that
 * the user has chosen to skip.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.contracts.datalayer.data.UserId

interface FuxFindFriendsRepository {

    /**
     * Callers that omit limit get at most 100 suggestions.
     */
    suspend fun getSuggestedContacts(limit: Int = 100): List<FuxContact>
    suspend fun addToSkipList(userId: UserId)
    suspend fun getSkipList(): Set<UserId>
    suspend fun getAllContacts(searchQuery: String): List<FuxContact>
}
