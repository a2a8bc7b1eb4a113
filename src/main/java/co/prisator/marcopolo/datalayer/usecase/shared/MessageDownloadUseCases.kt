/*
 * Decides whether a message's video should be saved and returns a DownloadAction describing the
 * outcome. A single message is handled by startDownload: note messages are skipped, and a failed
 * sharing check stops the download with the creator's short name. Otherwise the video helper saves
 * the video. The MessageRoom overload loads the stored message and reuses that path. The bulk flow
 * checks sharing preferences once per conversation, then calls it for each permitted message with
 * verification already marked done.
 */
package co.prisator.marcopolo.datalayer.usecase.shared

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.marcopolo.datalayer.repository.message.MessageRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.datalayer.repository.video.VideoDownloadHelperIntf
import co.prisator.marcopolo.models.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Two collaborators share the MessageCanBeSharedUseCaseIntf type: the first is used for
 * single-message checks, the second for the bulk preferences lookup.
 */
class MessageDownloadUseCases(
    private val userRepository: UserRepositoryOrmliteIntf,
    private val messageSharingUseCases: MessageCanBeSharedUseCaseIntf,
    private val messageRepository: MessageRepositoryIntf,
    private val videoDownloadService: VideoDownloadHelperIntf,
    private val conversationRepository: ConversationRepository,
    private val messageCanBeSharedUseCase: MessageCanBeSharedUseCaseIntf,
) : MessageDownloadUseCasesIntf, LogProducer {
	override suspend fun downloadableMessages(messageXids: List<String>): List<MessageRoom> {
		// Xids with no stored message are dropped and note messages are filtered out, so the
		// result can be shorter than the input or empty.
		return messageXids.mapNotNull { messageId ->
			messageRepository.getByXid(messageId).firstOrNull()
		}.filterNot {
			it.isNotePolo
		}
	}

	override suspend fun startDownload(
		message: Message,
		sharingVerificationCompleted: Boolean,
	): MessageDownloadUseCasesIntf.DownloadAction {
		return withContext(Dispatchers.IO) {
			if (message.isNotePolo) {
				return@withContext MessageDownloadUseCasesIntf.DownloadAction.None
			}

			// Callers that already verified sharing pass true, which skips this per-message check;
			// the bulk flow relies on this.
			if (!sharingVerificationCompleted && !messageSharingUseCases.isSharingEnabled(message)) {
				// If no creator is found, the restriction carries an empty name.
				val creator = userRepository.getById(message.creatorID).first()
				return@withContext MessageDownloadUseCasesIntf.DownloadAction.ShowSharingRestricted(
					creator?.getShortName() ?: ""
				)
			}

			val result = videoDownloadService.saveVideo(message)
			// A failed save is logged and returned as an action carrying the exception rather than
			// thrown.
			return@withContext when {
				result.isSuccess -> MessageDownloadUseCasesIntf.DownloadAction.VideoDownloaded
				else -> {
					log.error(
						"Failed to download video ${message.videoXID}. " +
							"Error: ${result.exceptionOrNull()}"
					)
					MessageDownloadUseCasesIntf.DownloadAction.VideoDownloadFailed(
						result.exceptionOrNull()
					)
				}
			}
		}
	}

	override suspend fun startDownload(
		messageRoom: MessageRoom,
		sharingVerificationCompleted: Boolean,
	): MessageDownloadUseCasesIntf.DownloadAction {
		return withContext(Dispatchers.IO) {
			val messageOrm = messageRepository.getMessage(messageRoom)
			// The non-null assertion throws if no stored message matches the room.
			startDownload(messageOrm!!, sharingVerificationCompleted)
		}
	}

	override suspend fun startBulkDownload(
		messages: List<MessageRoom>,
		conversationId: Long,
	): Flow<MessageDownloadUseCasesIntf.DownloadAction> {
		return flow {
			// A missing conversation ends the flow after emitting exactly one failure action.
			val conversation = conversationRepository.getById(conversationId).first()
			if (conversation == null) {
				emit(
					MessageDownloadUseCasesIntf.DownloadAction.VideoDownloadFailed(
						IllegalArgumentException("Cannot find conversation with id $conversationId")
					)
				)
				return@flow
			}

			val sharingPreferencesResult = messageCanBeSharedUseCase.getUserSharingPreferences(conversation)
			// A failed preferences lookup likewise emits one failure and stops before any
			// download.
			sharingPreferencesResult.exceptionOrNull()?.let { throwable ->
				emit(MessageDownloadUseCasesIntf.DownloadAction.VideoDownloadFailed(throwable))
				return@flow
			}

			val sharingPreferences = sharingPreferencesResult.getOrThrow()
			val enabledUserIds = sharingPreferences.enabledUsers.map { it.userId }
			// Messages whose creator has not enabled sharing are dropped and produce no emission.
			// For example, 5 messages with 2 from enabled creators yield 2 actions.
			val downloadable = messages.filter { enabledUserIds.contains(it.creatorId) }
			for (message in downloadable) {
				emit(startDownload(message, sharingVerificationCompleted = true))
			}
		}.flowOn(Dispatchers.IO)
	}
}
