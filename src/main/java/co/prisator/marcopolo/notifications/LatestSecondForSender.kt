/*
 * Returns the first value emitted by a new SecondRepository's latest-second flow for the given
 * sender id, or null.
 */
package co.prisator.marcopolo.notifications

import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import kotlinx.coroutines.flow.first

private suspend fun latestSecondForSender(senderXid: String): SecondRoom? =
    SecondRepository().getLatestSecondForSubscription(senderXid).first()
