package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain

import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.suspendCoroutine

/**
 * Handles group photo functionality.
 *
 * This class provides reactive streams for photo data and authorization,
 * and delegates photo updates to ImageUtils.
 */
class GroupPhotoUseCaseV3(
    private val conversationDao: ConversationDao,
) {
    /**
     * Get current conversation room with photo-related data,
     * together with whether the current user may edit the photo.
     */
    fun getConversationPhoto(conversationId: Long): Flow<ConversationPhotoModel> =
        conversationDao.getById(conversationId)
            .map { room ->
                ConversationPhotoModel(
                    room,
                    canEditPhoto(room),
                )
            }

    /**
     * Determines if the current user can edit the group photo.
     *
     * **Authorization Rules:**
     * - Admins can always edit (even in restricted conversations)
     * - Non-admins can edit only in non-restricted conversations
     */
    internal fun canEditPhoto(conversationRoom: ConversationRoom?): Boolean {
        // A missing room, such as when the flow emits null for an unknown id, is treated as having
        // no edit rights.
        if (conversationRoom == null) {
            return false
        }
        return if (conversationRoom.currentUserIsAdmin) {
            true // Admins can always edit
        } else {
            // Non-admins can edit only if not restricted
            !conversationRoom.isRestricted
        }
    }

    /**
     * Process photo data from camera or gallery and set the conversation photo.
     * This delegates to ImageUtils.
     */
    suspend fun processNewPhoto(
        conversationId: Long,
        imageXid: String,
        imageData: ByteArray,
        contentType: ImageContentType,
        source: TileImageAnalytics.Source,
    ): Result<Unit> =
        try {
            withContext(Dispatchers.IO) {
                // Waiting uses suspendCoroutine resumed from the task's main-thread callback, so
                // this coroutine suspends rather than holding a thread while the icon is set.
                val task =
                    Task.submit(
                        Callable {
                            // Get the conversation model
                            val conversationModel =
                                Conversation.queryById(conversationId.toInt()).synchronouslyOnMain
                                    ?: throw IllegalStateException("Conversation not found")

                            ImageUtils.setImageAsConversationIcon(
                                imageXid,
                                imageData,
                                contentType,
                                conversationModel,
                                source,
                            )
                        },
                    )

                // Wait for the task's result, delivered on the main thread
                val error = suspendCoroutine<Throwable?> { continuation ->
                    task.completeOnMain(TaskResult { continuation.resumeWith(Result.success(it)) })
                }

                // The task reports its outcome as a nullable Throwable, where null means success.
                // Rethrowing here sends a failure into the catch below, so callers get
                // Result.failure instead of an exception.
                if (error != null) {
                    throw error
                }
            }
            // Reached only when the task reported no error.
            Result.success(Unit)
        } catch (e: Exception) {
            // Only Exception subclasses become a failure result. Other throwables propagate to the
            // caller.
            Result.failure(e)
        }
}
