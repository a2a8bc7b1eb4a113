/*
 * Wraps an OTLP/HTTP log exporter so that each batch it receives is sent on with a fixed service
 * resource and per-device attributes. export builds the resource and attributes once per call,
 * wraps every record in ProcessedLogRecord, and hands the wrapped list to the inner exporter;
 * flush and shutdown delegate to it directly. ProcessedLogRecord takes every field from the
 * original record except the resource and attributes, where three emb. keys are dropped and the
 * added ones are merged in.
 */
package co.prisator.marcopolo.logging.otel

import android.os.Build

import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.Environment

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.logs.Severity
import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.exporter.otlp.http.logs.OtlpHttpLogRecordExporter
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.common.InstrumentationScopeInfo
import io.opentelemetry.sdk.logs.data.Body
import io.opentelemetry.sdk.logs.data.LogRecordData
import io.opentelemetry.sdk.logs.export.LogRecordExporter
import io.opentelemetry.sdk.resources.Resource

import java.util.concurrent.TimeUnit

@Suppress("TooManyFunctions")
class OpenTelemetryLogExporter(
    private val environment: Environment,
    private val userManager: UserManagerIntf
) : LogRecordExporter {
    /**
     * The endpoint is the host with /v1/logs appended, and the token goes in a bearer
     * Authorization header; requests time out after 30 seconds.
     */
    private val otlpExporter: OtlpHttpLogRecordExporter = OtlpHttpLogRecordExporter.builder()
        .setEndpoint("${environment.openTelemetryHost}/v1/logs")
        .addHeader("Authorization", "Bearer ${environment.openTelemetryToken}")
        .setTimeout(30L, TimeUnit.SECONDS)
        .build()

    override fun export(logs: Collection<LogRecordData>): CompletableResultCode {
        // Rebuilt on each call, so session and device values are read at the time of this batch,
        // and all records in the batch share the same two objects.
        val resource = createResourceWithOverrides()
        val attributes = createLogRecordAttributes()

        // Wrap each record so it carries our resource and extra attributes
        val newRecords: List<ProcessedLogRecord> = logs.map { original ->
            ProcessedLogRecord(original, resource, attributes)
        }

        // The returned result is the inner exporter's own, so callers see the outcome of sending
        // the wrapped batch.
        return otlpExporter.export(newRecords)
    }

    override fun flush(): CompletableResultCode {
        return otlpExporter.flush()
    }

    override fun shutdown(): CompletableResultCode {
        return otlpExporter.shutdown()
    }

    private fun createResourceWithOverrides(): Resource {
        // Any flavor whose name is not exactly DEV reports prod.
        val deploymentEnv = if (environment.buildFlavor.name == "DEV") {
            "dev"
        } else {
            "prod"
        }

        return Resource.create(
            Attributes.builder()
                .put(AttributeKey.stringKey("service.name"), "Marco Polo Android")
                .put(AttributeKey.stringKey("service.version"), "0.582.0")
                .put(AttributeKey.stringKey("deployment.environment"), deploymentEnv)
                .build()
        )
    }

    private fun createLogRecordAttributes(): Attributes {
        return Attributes.builder()
            .put(AttributeKey.stringKey("session.id"), environment.sessionID)
            .put(AttributeKey.stringKey("device.id"), userManager.getDeviceID())
            .put(AttributeKey.stringKey("os.version"), Build.VERSION.RELEASE)
            .build()
    }

    /**
     * Delegating view over one record: nothing is copied at construction, and getAttributes builds
     * a fresh Attributes on every call.
     */
    class ProcessedLogRecord(
        private val original: LogRecordData,
        private val resource: Resource,
        private val additionalAttributes: Attributes
    ) : LogRecordData {

        override fun getResource(): Resource = resource
        override fun getInstrumentationScopeInfo(): InstrumentationScopeInfo =
            original.instrumentationScopeInfo
        override fun getTimestampEpochNanos(): Long = original.timestampEpochNanos
        override fun getObservedTimestampEpochNanos(): Long = original.observedTimestampEpochNanos
        override fun getSpanContext(): SpanContext = original.spanContext
        override fun getSeverity(): Severity = original.severity
        override fun getSeverityText(): String? = original.severityText
        override fun getBody(): Body = original.body
        override fun getTotalAttributeCount(): Int = original.totalAttributeCount + additionalAttributes.size()

        /**
         * Example: original {emb.type, level} plus added {session.id, device.id, os.version} gives
         * {level, session.id, device.id, os.version}; a key present in both ends up with the added
         * value.
         */
        override fun getAttributes(): Attributes {
            val builder = original.attributes.toBuilder()

            // Drop Embrace-internal attributes, then add our own
            builder.removeIf { attributeKey -> shouldFilterAttribute(attributeKey.key) }
            builder.putAll(additionalAttributes)

            return builder.build()
        }

        /**
         * Matching is by exact name, so other emb.-prefixed keys pass through.
         */
        private fun shouldFilterAttribute(keyName: String): Boolean {
            return keyName in listOf(
                "emb.type",
                "emb.state",
                "emb.stacktrace"
            )
        }
    }
}
