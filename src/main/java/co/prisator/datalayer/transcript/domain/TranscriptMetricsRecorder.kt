/*
 * Declares callbacks that count transcript fetch attempts, successes and failures, each tagged
 * with its source.
 */
package co.prisator.datalayer.transcript.domain

interface TranscriptMetricsRecorder {
    fun recordFetchInitiated(source: TranscriptMetricsSource)
    fun recordFetchSuccess(source: TranscriptMetricsSource)
    fun recordFetchError(
        source: TranscriptMetricsSource,
        errorType: TranscriptMetricsErrorType,
        httpStatus: Int? = null,
    )
}
