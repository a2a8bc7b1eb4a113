/*
 * Declares the contract for reading and changing seconds subscriptions. Queries return Flows that
 * emit lists, single nullable entries or a count, some joined with user data. Suspend functions
 * hide, unhide, mute and unmute a publisher, mark previews, record views, add pending entries and
 * refresh.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscription

import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionWithUser
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionWithUserRoom
import kotlinx.coroutines.flow.Flow

interface SecondsSubscriptionRepositoryIntf {

    fun getAllSubscriptionsWithUser(includeHidden: Boolean): Flow<List<SecondsSubscriptionWithUser>>

    fun getSubscriptionWithUser(userXid: UserXid): Flow<SecondsSubscriptionWithUserRoom?>

    fun getUnwatchedWithUser(): Flow<List<SecondsSubscriptionWithUser>>

    fun getUnwatchedSinceLastPreviewedWithUser(): Flow<List<SecondsSubscriptionWithUser>>

    fun getWatchedWithUser(): Flow<List<SecondsSubscriptionWithUser>>

    fun getHiddenSubscriptionsWithUser(): Flow<List<SecondsSubscriptionWithUser>>

    fun getAllPendingSubscriptionsWithUser(): Flow<List<SecondsSubscriptionWithUser>>

    /**
     * The includeHidden flag lets the caller choose whether hidden subscriptions may be among the
     * emitted entries.
     */
    fun getAllSubscriptions(includeHidden: Boolean): Flow<List<SecondsSubscriptionRoom>>

    fun getSubscription(publisherXid: UserXid): Flow<SecondsSubscriptionRoom?>

    /**
     * Unlike getSubscription, this lookup also takes includeHidden, so a hidden subscription can
     * be excluded from what it emits.
     */
    fun getRegularSubscription(
        publisherXid: UserXid,
        includeHidden: Boolean
    ): Flow<SecondsSubscriptionRoom?>

    fun getUnwatchedSubscriptions(): Flow<List<SecondsSubscriptionRoom>>

    fun getWatchedSubscriptions(): Flow<List<SecondsSubscriptionRoom>>

    fun getUnwatchedSubscriptionsCount(): Flow<Int>

    /**
     * includeHidden defaults to false, so callers that omit it pass false.
     */
    fun getSubscriptions(
        publisherXids: List<UserXid>,
        includeHidden: Boolean = false
    ): Flow<List<SecondsSubscriptionRoom>>

    /**
     * Hide, unhide, mute and unmute each take the publisher's id and report the outcome as a
     * Result<Unit>.
     */
    suspend fun hideSubscription(publisherXid: UserXid): Result<Unit>

    suspend fun unhideSubscription(publisherXid: UserXid): Result<Unit>

    suspend fun muteSubscription(publisherXid: UserXid): Result<Unit>

    /**
     * markAllAsPreviewed, updateViewedAt and createPendingSubscription return Unit, so callers get
     * no Result to check.
     */
    suspend fun markAllAsPreviewed()

    suspend fun unmuteSubscription(publisherXid: UserXid): Result<Unit>

    suspend fun updateViewedAt(second: SecondRoom)

    suspend fun createPendingSubscription(publisherXid: UserXid)

    /**
     * refreshSubscriptions has no parameters, while refresh takes one publisher's id; both return
     * a Result.
     */
    suspend fun refreshSubscriptions(): Result<Unit>

    suspend fun refresh(publisherXid: UserXid): Result<Unit>
}
