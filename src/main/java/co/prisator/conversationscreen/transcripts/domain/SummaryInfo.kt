/*
 * Each variant models one state of the transcript panel's summary. It builds its text from a
 * localized string resource given a Context, and reports whether a full transcript exists.
 */
package co.prisator.conversationscreen.transcripts.domain

import android.content.Context
import co.prisator.conversationscreen.R

interface SummaryInfo {
  fun content(context: Context): String
  val isTranscriptAvailable: Boolean

  data object NoInfoAvailable : SummaryInfo {
    override fun content(context: Context): String = context.getString(R.string.transcript_panel_summary_no_data)
    override val isTranscriptAvailable: Boolean = false
  }

  data class FromTranscript(val transcript: String) : SummaryInfo {
    override fun content(context: Context): String = context.getString(R.string.transcript_panel_summary_from_transcript, transcript)
    override val isTranscriptAvailable: Boolean = true
  }

  /**
   * This is the only variant whose transcript flag comes from the caller.
   */
  data class FromSummary(val summary: String, override val isTranscriptAvailable: Boolean) : SummaryInfo {
    override fun content(context: Context): String = context.getString(R.string.transcript_panel_summary, summary)
  }
}
