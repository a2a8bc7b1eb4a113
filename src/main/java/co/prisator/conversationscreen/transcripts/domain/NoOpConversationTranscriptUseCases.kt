/*
 * Implements the transcript use cases with fixed placeholders: every flow emits one default value
 * and completes, and mode updates do nothing.
 */
package co.prisator.conversationscreen.transcripts.domain

import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode

import co.prisator.contracts.datalayer.data.MessageXid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class NoOpConversationTranscriptUseCases : ConversationTranscriptUseCases {
    override val selectedMode: Flow<TranscriptPanelSelectedMode> = flowOf(TranscriptPanelSelectedMode.NO_SELECTION)

    /**
     * Ignores the new mode and never calls onPreUpdate, so selectedMode stays at NO_SELECTION.
     */
    override suspend fun updateSelectedMode(newSelectedMode: TranscriptPanelSelectedMode, onPreUpdate: (Boolean) -> Unit) = Unit

    /**
     * Emits null for any message, the same answer loadTranscriptMode gives.
     */
    override fun loadTranscriptPanelInfo(xid: MessageXid): Flow<TranscriptPanelInfo?> {
        return flowOf(null)
    }

    override fun loadSummaryHeader(xid: MessageXid): Flow<TranscriptSummaryHeaderState> {
        return flowOf(TranscriptSummaryHeaderState.Unavailable)
    }

    override suspend fun loadTranscriptMode(xid: MessageXid): TranscriptMode? {
        return null
    }
}
