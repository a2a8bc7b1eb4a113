/*
 * Turns a message into a share action for the caller, running every lookup on the IO dispatcher.
 * The xid and room overloads only resolve their input and pass it on, so all three end in the
 * Message overload, which makes the decision. A message with sharing disabled yields a restriction
 * notice naming its creator, a note yields a text payload, and anything else has its video saved
 * first. The class keeps no state of its own beyond the injected repositories and helpers.
 */
package co.prisator.marcopolo.datalayer.usecase.shared

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.marcopolo.datalayer.repository.message.MessageDao
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.datalayer.repository.video.VideoDownloadHelperIntf
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf.Creator
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf.Note
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf.ShareAction
import co.prisator.marcopolo.datalayer.usecase.shared.MessageShareUseCasesIntf.VideoShareInfo
import co.prisator.marcopolo.models.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 1)
class StorageHubMessageShareUseCases(
    private val userRepository: UserRepositoryOrmliteIntf,
    private val messageSharingUseCases: MessageCanBeSharedUseCaseIntf,
    private val messageRepository: MessageRepositoryIntf,
    private val messageDao: MessageDao,
    private val videoDownloadService: VideoDownloadHelperIntf,
) : MessageShareUseCasesIntf {

    /**
     * Takes only the first value the DAO's flow emits for this xid; if that value is null, the !!
     * throws before any sharing check runs.
     */
    override suspend fun startShare(messageXid: String): ShareAction =
        withContext(Dispatchers.IO) {
            val messageRoom = messageDao.getByXid(messageXid).first()!!
            startShare(messageRoom)
        }

    /**
     * The repository turns the stored room into a Message; a null result throws at the !! here
     * rather than reaching the decision below.
     */
    override suspend fun startShare(messageRoom: MessageRoom): ShareAction =
        withContext(Dispatchers.IO) {
            val message = messageRepository.getMessage(messageRoom)
            startShare(message!!)
        }

    override suspend fun startShare(message: Message): ShareAction =
        withContext(Dispatchers.IO) {
            // The sharing check comes first, so a restricted note or video never gets a note
            // payload or triggers a video save.
            when {
                // sharing is not enabled for this message
                !messageSharingUseCases.isSharingEnabled(message) -> {
                    // Unlike the other branches, the creator name here comes from a user lookup by
                    // creatorID rather than from the message's embedded creator.
                    ShareAction.ShowSharingRestricted(
                        creatorName = userRepository.getById(message.creatorID).first()?.shortName ?: ""
                    )
                }
                // handle shared notepolo message
                message.isNotePolo -> {
                    ShareAction.ShareNote(
                        note = Note(
                            messageXid = message.xid,
                            text = message.text,
                            conversationXid = message.conversationXID,
                            creator = getMessageCreator(message),
                        )
                    )
                }
                // handle shared video message
                else -> {
                    // The save returns a Result, and fold maps it into a share action, so a failed
                    // save comes back as VideoDownloadFailed instead of being thrown.
                    videoDownloadService
                        .saveVideo(message)
                        .fold(
                            onSuccess = {
                                ShareAction.VideoDownloaded(
                                    videoShareInfo = VideoShareInfo(
                                        videoDetails = it,
                                        messageXid = message.xid,
                                        conversationXid = message.conversationXID,
                                        creator = getMessageCreator(message),
                                    )
                                )
                            },
                            onFailure = {
                                ShareAction.VideoDownloadFailed(
                                    throwable = it
                                )
                            }
                        )
                }
            }
        }

    /**
     * Reads name and current-user status from the creator object carried on the message, with no
     * repository call.
     */
    private fun getMessageCreator(message: Message): Creator =
        Creator(
            name = message.creator.shortName,
            isCurrentUser = message.creator.isCurrentUser,
        )
}
