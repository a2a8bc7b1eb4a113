/*
 * Declares flows of seconds subscriptions paired with their latest second, filtered by hidden,
 * watched or unwatched state or sorted by latest unwatched, plus one nullable subscription looked
 * up by user xid.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.user.UserXid
import kotlinx.coroutines.flow.Flow

interface GetSubscriptionsWithLatestSecondUseCaseIntf {
    fun allSortedByLatestUnwatched(): Flow<List<SecondsSubscriptionWithLatestSecond>>
    fun hidden(): Flow<List<SecondsSubscriptionWithLatestSecond>>
    fun unwatchedSincePreview(): Flow<List<SecondsSubscriptionWithLatestSecond>>
    fun unwatched(): Flow<List<SecondsSubscriptionWithLatestSecond>>
    fun watched(): Flow<List<SecondsSubscriptionWithLatestSecond>>
    fun all(): Flow<List<SecondsSubscriptionWithLatestSecond>>
    fun fromUser(userXid: UserXid?): Flow<SecondsSubscriptionWithLatestSecond?>
}
