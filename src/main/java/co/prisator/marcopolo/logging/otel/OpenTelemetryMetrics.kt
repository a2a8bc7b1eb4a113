package co.prisator.marcopolo.logging.otel

import android.os.Build
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.transcript.domain.TranscriptMetricsErrorType
import co.prisator.datalayer.transcript.domain.TranscriptMetricsSource
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.Environment
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.exporter.otlp.http.metrics.OtlpHttpMetricExporter
import io.opentelemetry.sdk.metrics.SdkMeterProvider
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader
import io.opentelemetry.sdk.resources.Resource
import java.time.Duration

/**
 * OpenTelemetry Metrics client for Android
 *
 * Provides transcript fetch metrics that are sent to the OTel endpoint
 * using the OTLP HTTP exporter.
 *
 * Metrics exported (every 60 seconds):
 * - transcript.fetch.initiated: counter incremented when transcript fetch starts
 * - transcript.fetch.success: counter incremented when transcript fetch succeeds
 * - transcript.fetch.error: counter incremented when transcript fetch fails (includes error_type)
 *
 * Clock skew detection:
 * - Reads SERVER_TIME_OFFSET from Preferences on meterProvider init
 * - Logs a warning if the device clock is more than 1 hour off from the server
 * - Does not block metrics
 */
class OpenTelemetryMetrics(
    private val environment: Environment,
    private val userManager: UserManagerIntf,
    private val isEnabled: () -> Boolean
) : LogProducer {
    companion object {
        private const val METER_NAME = "transcript-metrics"
        private const val JOB_NAME = "Marco Polo Android"

    }

    // Built on first use
    private val meterProvider by lazy { buildMeterProvider() }
    /**
     * Lazy chain: the provider, exporter and clock check are built only on first counter use. The
     * record methods return before touching a counter while isEnabled() is false, so a disabled
     * client builds nothing.
     */
    private val meter by lazy {
        meterProvider.get(METER_NAME)
    }

    // Metrics
    private val transcriptFetchInitiated by lazy {
        meter.counterBuilder("transcript.fetch.initiated")
            .setDescription("Number of transcript fetch requests initiated")
            .build()
    }

    private val transcriptFetchSuccess by lazy {
        meter.counterBuilder("transcript.fetch.success")
            .setDescription("Number of successful transcript fetches")
            .build()
    }

    private val transcriptFetchError by lazy {
        meter.counterBuilder("transcript.fetch.error")
            .setDescription("Number of failed transcript fetches")
            .build()
    }

    /**
     * Checks if the device clock is significantly skewed from the server clock.
     */
    private fun checkClockSkew() {
        val serverTimeOffset = Preferences.getInstance().getLong("SERVER_TIME_OFFSET", 0L)
        // The offset is in milliseconds and truncated to whole seconds, e.g. 3,600,999 ms gives
        // 3600 s, which does not exceed 3600 and so logs no warning.
        val skewSeconds = kotlin.math.abs(serverTimeOffset) / 1000

        // If offset is more than 1 hour, the device clock is likely wrong
        if (skewSeconds > 3600) {
            // A positive offset is reported as the device being behind the server.
            val skewType = if (serverTimeOffset > 0) "behind" else "ahead of"
            log.warn(
                "[TranscriptMetrics] Clock skew detected: device is ${skewSeconds}s $skewType server. " +
                    "OTel metrics may appear at unexpected times."
            )
        }
    }

    private fun buildMeterProvider(): SdkMeterProvider {
        // Runs once per instance, since buildMeterProvider is only reached through the lazy
        // meterProvider.
        checkClockSkew()

        val endpoint = "${environment.openTelemetryHost}/v1/metrics"

        // Each export may take up to 30 s, half of the 60 s read interval.
        val exporter = OtlpHttpMetricExporter.builder()
            .setEndpoint(endpoint)
            .addHeader("Authorization", "Bearer ${environment.openTelemetryToken}")
            .setTimeout(Duration.ofSeconds(30))
            .build()

        val metricReader = PeriodicMetricReader.builder(exporter)
            .setInterval(Duration.ofSeconds(60))
            .build()

        // These attributes go on every exported metric. Only a build flavor named DEV maps to
        // "dev"; every other flavor reports "prod".
        val resource = Resource.create(
            Attributes.builder()
                .put(AttributeKey.stringKey("service.name"), JOB_NAME)
                .put(AttributeKey.stringKey("service.version"), "0.582.0")
                .put(AttributeKey.stringKey("os.version"), Build.VERSION.RELEASE)
                .put(
                    AttributeKey.stringKey("deployment.environment"),
                    if (environment.buildFlavor.name == "DEV") "dev" else "prod"
                )
                .put(AttributeKey.stringKey("device.id"), userManager.deviceID)
                .build()
        )

        return SdkMeterProvider.builder()
            .setResource(resource)
            .registerMetricReader(metricReader)
            .build()
    }

    /**
     * Record transcript fetch initiated
     */
    fun recordTranscriptFetchInitiated(source: TranscriptMetricsSource) {
        // Checked on every call, so toggling isEnabled affects the next record without rebuilding
        // anything.
        if (!this.isEnabled()) return

        transcriptFetchInitiated.add(1, Attributes.of(AttributeKey.stringKey("source"), source.value))
    }

    /**
     * Record transcript fetch success
     */
    fun recordTranscriptFetchSuccess(source: TranscriptMetricsSource) {
        if (!this.isEnabled()) return

        transcriptFetchSuccess.add(1, Attributes.of(AttributeKey.stringKey("source"), source.value))
    }

    /**
     * Record transcript fetch error
     */
    fun recordTranscriptFetchError(
        source: TranscriptMetricsSource,
        errorType: TranscriptMetricsErrorType,
        httpStatus: Int? = null
    ) {
        if (!this.isEnabled()) return

        val statusInfo = httpStatus?.let { " http_status=$it" } ?: ""

        val attrBuilder = Attributes.builder()
            .put("source", source.value)
            .put("error_type", errorType.value)

        // Added only when a status is given, as a long attribute, so error counts split per status
        // code.
        httpStatus?.let { attrBuilder.put("http_status", it.toLong()) }

        transcriptFetchError.add(1, attrBuilder.build())
    }

    /**
     * Force flush pending data
     */
    fun flush() {
        // If enabled but nothing has been recorded yet, this builds the provider just to flush it.
        if (!this.isEnabled()) return

        val result = meterProvider.forceFlush()
        result.whenComplete {
            result.isSuccess
        }
    }

    /**
     * Shutdown the meter provider
     */
    fun shutdown() {
        if (!this.isEnabled()) return

        meterProvider.shutdown()
    }
}
