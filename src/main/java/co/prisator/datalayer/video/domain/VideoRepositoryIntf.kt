/*
 * Declares the video repository contract: a flow of one video by id, creation of an empty record,
 * cache purge and deletion with a cancel reason, and flows for thumbnail URLs.
 */
package co.prisator.datalayer.video.domain

import co.prisator.datalayer.video.data.VideoRoom
import co.prisator.hbmx.mp.TxCancelReason
import kotlinx.coroutines.flow.Flow

interface VideoRepositoryIntf {
    fun getBy(videoXid: String): Flow<VideoRoom>
    /**
     * The default update returns its argument unchanged.
     */
    suspend fun createEmpty(
        xid: String? = null,
        updateOrmLite: Boolean = false,
        update:(VideoRoom) -> VideoRoom = { it }
    ): VideoRoom?

    suspend fun purgeFromCache(videoXid: String, reason: TxCancelReason)
    suspend fun delete(videoXid: String, reason: TxCancelReason)
    /**
     * Both the flow and each emitted value may be null.
     */
    suspend fun createAnimatedThumb(videoXid: String): Flow<String?>?

    suspend fun getVideoThumbUrl(videoXid: String): Flow<VideoThumbUrls>?
}
