/*
 * Defines how a video's summary text is read as a flow of load states and how summaries for
 * several videos are refreshed in one suspend call.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.LoadData
import kotlinx.coroutines.flow.Flow

public interface SummaryRepository {
    public fun load(videoXid: VideoXid): Flow<LoadData<String>>
    public suspend fun refreshSummaries(vxids: List<VideoXid>)
}
