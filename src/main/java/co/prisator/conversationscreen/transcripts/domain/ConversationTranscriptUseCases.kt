/*
 * Declares the transcript panel operations: an observable selected mode with a suspending update,
 * per-message flows of panel info (possibly null) and summary header state, and a one-shot
 * suspending lookup of transcript mode.
 */
package co.prisator.conversationscreen.transcripts.domain

import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode

import co.prisator.contracts.datalayer.data.MessageXid
import kotlinx.coroutines.flow.Flow

interface ConversationTranscriptUseCases {
    val selectedMode: Flow<TranscriptPanelSelectedMode>

    suspend fun updateSelectedMode(newSelectedMode: TranscriptPanelSelectedMode, onPreUpdate: (Boolean) -> Unit = {})

    fun loadTranscriptPanelInfo(xid: MessageXid): Flow<TranscriptPanelInfo?>
    fun loadSummaryHeader(xid: MessageXid): Flow<TranscriptSummaryHeaderState>

    suspend fun loadTranscriptMode(xid: MessageXid): TranscriptMode?
}
