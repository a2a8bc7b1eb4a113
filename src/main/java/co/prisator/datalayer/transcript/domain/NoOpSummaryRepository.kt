package co.prisator.datalayer.transcript.domain

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.LoadData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Summaries disabled: load always emits a single Disabled and refresh does nothing.
 */
internal class NoOpSummaryRepository : SummaryRepository {
  override fun load(videoXid: VideoXid): Flow<LoadData<String>> = flowOf(LoadData.Disabled)
  override suspend fun refreshSummaries(vxids: List<VideoXid>) {
    // No-op
  }
}
