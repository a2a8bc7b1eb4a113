/*
 * Asks another user for access to their album. It reads one snapshot of the subscription to that
 * user and stops if a request is already pending. If the subscription is hidden, it only unhides
 * it. Otherwise it stores a pending subscription and sends the message as a note in the OrmLite
 * conversation with that user. Any exception, including a missing xid, is caught and returned as a
 * failed Result.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.common.rx.awaitTask
import co.prisator.datalayer.seconds.data.SubscriptionType
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.utils.currentUser
import kotlinx.coroutines.flow.first

class RequestAlbumUseCase(
    private val userRepository: UserRepositoryOrmliteIntf,
    private val subscriptionRepository: SecondsSubscriptionRepositoryIntf
) : RequestAlbumUseCaseIntf {

    override suspend operator fun invoke(user: UserRoom, message: String): Result<Unit> {
        return runCatching {
            // The server id is required because the subscription repository looks up every
            // subscription by UserXid.
            val userXid = user.xid ?: throw IllegalArgumentException("Unexpected User without the server id (xid). Are they registered?")

            val watcherId = UserXid(userXid)

            var subscription = subscriptionRepository.getSubscription(watcherId).first()

            // A request is already pending for this user.
            if (subscription?.subscriptionType == SubscriptionType.PENDING) {
                return@runCatching
            }

            // if the subscription is hidden, it only needs to be unhidden.
            if (subscription != null && subscription.isHidden) {
                subscriptionRepository.unhideSubscription(watcherId)
                return@runCatching
            } else {
                // Otherwise create a pending subscription and send the request note.
                subscriptionRepository.createPendingSubscription(watcherId)
            }

            // The pending subscription is already stored at this point, and nothing here removes
            // it if a later step fails.
            val ormLiteUser = userRepository.getOrmLiteEntity(user).first() ?: throw RuntimeException("Could not get OrmLite equivalent of UserRoom entity")
            val conversation = Conversation.queryOrCreateByRecipient(ormLiteUser).awaitTask()
            val note = Message.createNote(conversation, ApplicationIntf.getUserManager()?.currentUser, message, NoteBackground.Blue, -1)
                .awaitTask()

            // If the created note is null, `!!` throws, and runCatching turns that into a failed
            // Result.
            TransmissionManager.getInstance().uploadVideo(note!!)
        }
    }
}
