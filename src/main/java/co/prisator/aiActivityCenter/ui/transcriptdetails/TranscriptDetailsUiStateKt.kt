/*
 * Turns a transcript details state into plain text for sharing, with a header naming the sender
 * and send time, followed by summary and transcript sections that appear only when they hold text.
 */
package co.prisator.aiActivityCenter.ui.transcriptdetails

import co.prisator.common.utils.formatted

public fun TranscriptDetailsUiState.formatForSharing(): String =
    buildString {
        append("Polo from ${this@formatForSharing.senderName}")
        append("\n")
        // The pattern asks for the day, a short month name and a 12-hour clock time with an AM/PM
        // marker.
        append("Sent at ${this@formatForSharing.timestamp.formatted("dd LLL 'at' hh:mm a")}")
        append("\n\n")
        // Both null and empty summaries skip the whole section, so no bare heading is written.
        if (this@formatForSharing.summary.isNullOrEmpty().not()) {
            append("Summary:")
            append("\n")
            append(this@formatForSharing.summary)
            append("\n\n")
        }
        // The transcript ends with one newline because nothing follows it.
        if (this@formatForSharing.transcript.isNullOrEmpty().not()) {
            append("Transcript:")
            append("\n")
            append(this@formatForSharing.transcript)
            append("\n")
        }
    }
