/*
 * Declares an upload service: card and video creation suspend and return a SecondRoom, with the
 * video result wrapped in a Result.
 */
package co.prisator.marcopolo.datalayer.repository.second

import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondRoom
import java.io.File

interface SecondsUploadServiceIntf {
    suspend fun createCard(text: String, color: Color): SecondRoom
    suspend fun enqueueUpload(videoFile: File): Result<SecondRoom>
    fun start()
    fun triggerPending()
}
