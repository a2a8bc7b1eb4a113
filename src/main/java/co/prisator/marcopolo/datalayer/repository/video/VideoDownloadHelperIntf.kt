/*
 * Saves a message's video either as a suspend call returning a Result, or asynchronously through
 * success and failure callbacks.
 */
package co.prisator.marcopolo.datalayer.repository.video

import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.utils.VideoUtils

interface VideoDownloadHelperIntf {

    suspend fun saveVideo(message: Message): Result<VideoUtils.VideoDetails>

    fun saveVideoAsync(message: Message, onSuccess: (VideoUtils.VideoDetails) -> Unit, onFailure: (Throwable) -> Unit)
}
