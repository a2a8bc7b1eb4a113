/*
 * Builds the users eligible for automatic adding to seconds subscribers: one-on-one users first,
 * then, when asked, contacts capped so the subscriber total stays within a stop count read from
 * preferences. invoke reduces those users to a set of xids. getAllConnectionsFlow joins the
 * current subscribers with the one-on-one users and recomputes whenever the subscriber list
 * changes.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.models.User
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class FetchAutoAddEligibleUsersUseCases(
    private val subscriberRepository: SecondsSubscriberRepositoryIntf,
    private val userRepository: UserRepositoryOrmliteIntf
) : FetchAutoAddEligibleUsersUseCasesIntf {

    private suspend fun fetchAutoAddEligibleUsers(
        includeContacts: Boolean
    ): List<User> {
        // This cap applies only to the one-on-one query and is separate from the stop count, so
        // the current count below can already exceed it.
        val maxCountOfUsersToReturn = 100
        val oneOnOneUsers = userRepository
            .getSecondsAutoAddEligibleOneOnOnes(maxCountOfUsersToReturn.toLong())
            .first()

        if (!includeContacts) {
            return oneOnOneUsers
        }

        // Counts existing subscribers plus the one-on-ones just fetched, so contacts only fill the
        // room that is left.
        val currentCount = subscriberRepository
            .subscribersCount
            .first()
            .toInt() + oneOnOneUsers.count()

        val prefsStopCount = Preferences.getInstance()
            .getInteger("HBMX_SECONDS_AUTO_ADD_SUBSCRIBERS_STOP_COUNT")
        val autoAddSubscribersStopCount = if (prefsStopCount <= 0) {
            currentCount + 50 // without a configured stop count, allow up to 50 more
        } else {
            prefsStopCount
        }

        // Example: stop count 120, 30 subscribers and 40 one-on-ones give a current count of 70,
        // so up to 50 contacts are requested.
        val maxCountOfContactsToReturn = autoAddSubscribersStopCount - currentCount

        // Zero or negative room, such as a stop count of 60 against a current count of 70, skips
        // the contacts query entirely.
        return if (maxCountOfContactsToReturn <= 0) {
            oneOnOneUsers
        } else {
            oneOnOneUsers +
                userRepository
                    .getSecondsAutoAddEligibleContacts(maxCountOfContactsToReturn.toLong())
                    .first()
        }
    }

    /**
     * Users without an xid are dropped, and the persistent set collapses repeated xids.
     */
    override suspend operator fun invoke(includeContacts: Boolean): ImmutableSet<String> {
        return fetchAutoAddEligibleUsers(includeContacts = includeContacts)
            .map { it.xid }
            .filterNotNull()
            .toPersistentSet()
    }

    override fun getAllConnectionsFlow(): Flow<List<User>> =
        subscriberRepository
            .subscribers
            .map {
                // Subscribers whose xid has no stored user are skipped rather than failing the
                // list.
                it.mapNotNull { room ->
                    userRepository.getByXid(room.subscriberXid).firstOrNull()
                }
            }
            .transformLatest { emitAll(flowOf(it + fetchAutoAddEligibleUsers(false))) }
}
