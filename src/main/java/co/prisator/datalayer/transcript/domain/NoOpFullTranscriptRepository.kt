/*
 * Answers every transcript load with one LoadData.Disabled value from flowOf, so collectors get
 * that single emission and then completion, and nothing is fetched.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.contracts.datalayer.data.VideoXid
import co.prisator.datalayer.common.LoadData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class NoOpFullTranscriptRepository : FullTranscriptRepository {
  override fun load(xid: VideoXid): Flow<LoadData<FullTranscript>> = flowOf(LoadData.Disabled)
}
