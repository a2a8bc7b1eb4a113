/*
 * Declares the user lookups that callers depend on, so a substitute implementation can be
 * injected. Most of them return flows, while queryByIDs and isSharingEnabled are one-shot suspend
 * calls.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.SharingEnabledResponse
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow

interface UserRepositoryOrmliteIntf {

    fun getById(id: Int): Flow<User?>

    fun getByXid(xid: String): Flow<User?>

    fun getOrmLiteEntity(user: UserRoom): Flow<User?>

    /**
     * A null query is the default, which lets callers omit the search term.
     */
    fun getOnlyContacts(searchQuery: String? = null): Flow<List<UserRoom>>

    fun getEligibleForSubscriptionUsers(searchQuery: String? = null): Flow<List<UserWithOptionalSecondsSubscriptionRoom>>

    fun getSecondsAutoAddApplicable(): Flow<List<User>>

    fun getSecondsAutoAddEligibleOneOnOnes(count: Long): Flow<List<User>>

    fun getSecondsAutoAddEligibleContacts(count: Long): Flow<List<User>>

    fun getSecondsSubscribedUsers(): Flow<List<User>>

    fun getMatchingInOneOnOne(xids: List<String>): Flow<List<User>>

    fun getAllInOneOnOnesOrGroupConversations(searchQuery: String?): Flow<List<User>>

    fun getNonContactConversationsMap(): Flow<Map<User, Conversation>>

    /**
     * The result holds nullable elements, so an id with no matching user can show up as null.
     */
    suspend fun queryByIDs(ids: List<Int>): List<User?>

    suspend fun isSharingEnabled(user: User): SharingEnabledResponse
}
