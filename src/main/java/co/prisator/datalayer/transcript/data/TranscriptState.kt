/*
 * Lists the stages a full transcript row records in transcriptState.
 */
package co.prisator.datalayer.transcript.data

enum class TranscriptState {
    GENERATING,
    AVAILABLE_ON_SERVER,
    FETCHING,
    STORED,
    UNAVAILABLE,
    TRUNCATED
}
