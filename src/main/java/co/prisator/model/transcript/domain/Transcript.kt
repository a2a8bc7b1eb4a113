package co.prisator.model.transcript.domain

import co.prisator.model.transcript.data.WordJson

/**
 * Transcript data returned by TranscriptRepository.
 */
data class Transcript(val full: String, val summary: String, val ccWords: List<WordJson>)
