/*
 * Adapts the transcript data layer's TranscriptMetricsRecorder to OpenTelemetryMetrics by
 * forwarding each fetch event (initiated, success, error) unchanged to the matching transcript
 * method, keeping no state of its own.
 */
package co.prisator.marcopolo.logging.otel

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.datalayer.transcript.domain.TranscriptMetricsErrorType
import co.prisator.datalayer.transcript.domain.TranscriptMetricsRecorder
import co.prisator.datalayer.transcript.domain.TranscriptMetricsSource

@StabilityInferred(parameters = 0)
class AppTranscriptMetricsRecorder(
    private val metrics: OpenTelemetryMetrics
) : TranscriptMetricsRecorder {

    override fun recordFetchInitiated(source: TranscriptMetricsSource) {
        metrics.recordTranscriptFetchInitiated(source)
    }

    override fun recordFetchSuccess(source: TranscriptMetricsSource) {
        metrics.recordTranscriptFetchSuccess(source)
    }

    override fun recordFetchError(
        source: TranscriptMetricsSource,
        errorType: TranscriptMetricsErrorType,
        httpStatus: Int?
    ) {
        // httpStatus is passed on as given, null included, with no filtering or mapping here.
        metrics.recordTranscriptFetchError(source, errorType, httpStatus)
    }
}
