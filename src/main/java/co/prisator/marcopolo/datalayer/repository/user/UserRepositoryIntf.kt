/*
 * Declares the user data contract: most lookups return a Flow that callers collect for ongoing
 * results, while queryByIDs and isSharingEnabled are suspend calls that give one result. Results
 * come either as the User model or as the Room row types UserRoom and
 * UserWithOptionalSecondsSubscriptionRoom.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.SharingEnabledResponse
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow

interface UserRepositoryIntf {

    /**
     * getById and getByXid_IT_CKqA emit a nullable User, so collectors must handle the absent
     * case.
     */
    fun getById(id: Int): Flow<User?>
    fun getByXid_IT_CKqA(xid: String): Flow<User?>

    fun getOrmLiteEntity(user: UserRoom): Flow<User>
    fun getOnlyContacts(searchQuery: String? = null): Flow<List<UserRoom>>
    fun getEligibleForSubscriptionUsers(
        searchQuery: String? = null
    ): Flow<List<UserWithOptionalSecondsSubscriptionRoom>>

    fun getSecondsAutoAddApplicable(): Flow<List<User>>
    fun getSecondsAutoAddEligibleOneOnOnes(
        count: Long
    ): Flow<List<User>>

    fun getSecondsAutoAddEligibleContacts(
        count: Long
    ): Flow<List<User>>

    fun getSecondsSubscribedUsers(): Flow<List<User>>
    fun getMatchingInOneOnOne(xids: List<String>): Flow<List<User>>

    fun getAllInOneOnOnesOrGroupConversations(
        searchQuery: String?
    ): Flow<List<User>>

    fun getNonContactConversationsMap(): Flow<Map<User, Conversation>>

    suspend fun queryByIDs(ids: List<Int>): List<User>
    suspend fun isSharingEnabled(user: User): SharingEnabledResponse
}
