/*
 * Holds a transcript's text, its per-word entries and a truncation flag that defaults to false.
 */
package co.prisator.datalayer.transcript.domain

import co.prisator.datalayer.transcript.data.WordJson

public data class FullTranscript(
    public val content: String,
    public val ccWords: List<WordJson>,
    public val truncated: Boolean = false,
)
