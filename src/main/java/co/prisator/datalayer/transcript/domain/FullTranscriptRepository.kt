/*
 * Contract for streaming a video's full transcript as loading, unavailable or available states.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.datalayer.common.LoadData
import co.prisator.contracts.datalayer.data.VideoXid

import kotlinx.coroutines.flow.Flow

interface FullTranscriptRepository {
    fun load(xid: VideoXid): Flow<LoadData<FullTranscript>>
}
