package co.prisator.marcopolo.logging.otel

import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.AppenderBase
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.Environment
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.logs.Logger
import io.opentelemetry.api.logs.Severity
import io.opentelemetry.sdk.logs.SdkLoggerProvider

/**
 * Logback appender that emits logs directly through the OpenTelemetry SDK's LoggerProvider.
 */
@StabilityInferred(parameters = 0)
class DirectOtelLogAppender(
    private val loggerProvider: SdkLoggerProvider,
    private val userManager: UserManagerIntf,
    private val environment: Environment
) : AppenderBase<ILoggingEvent>() {

    // Get the OTEL Logger with instrumentation scope metadata
    private val otelLogger by lazy { loggerProvider.loggerBuilder("co.prisator.marcopolo")
        .setInstrumentationVersion("0.582.0")
        .build() }

    /**
     * Appends a log event as a plain text OpenTelemetry log record.
     *
     * Context is attached as separate attributes:
     * - System attributes: user.id, session.id, device.id, os.version, location, function
     * - MDC attributes: custom.* key-value pairs
     */
    override fun append(event: ILoggingEvent) {
        // Filter by log level - only INFO and above are emitted
        if (!event.level.isGreaterOrEqual(Level.INFO)) return

        // Levels are compared by int value. Because of the INFO filter above, only INFO, WARN and
        // ERROR reach here, and anything other than WARN or ERROR becomes INFO.
        val severity = when (event.level.toInt()) {
            Level.ERROR.toInt() -> Severity.ERROR
            Level.WARN.toInt() -> Severity.WARN
            else -> Severity.INFO
        }

        // Build the log message as plain text with optional context
        val messageText = buildString {
            // Include logger name prefix if available
            event.loggerName?.let { loggerName ->
                val shortName = loggerName.substringAfterLast('.')
                // Only the last segment of the logger name is kept. For example,
                // "co.prisator.marcopolo.Foo" with "hi" gives "[Foo] hi". A name without dots is
                // used whole.
                append("[$shortName] ")
            }
            // Add the actual log message
            append(event.formattedMessage)
        }

        val attributesBuilder = Attributes.builder()

        // Collect MDC attributes
        val allAttributes = event.mdcPropertyMap ?: emptyMap()

        // Extract location from hbmx.location MDC, or fall back to caller data
        val hbmxLocation = allAttributes["hbmx.location"]
        val hbmxFunction = allAttributes["hbmx.function"]

        // An MDC location takes precedence over caller data. In that case function comes only from
        // hbmx.function and is omitted if that key is absent.
        if (hbmxLocation != null) {
            attributesBuilder.put(AttributeKey.stringKey("location"), hbmxLocation)
            hbmxFunction?.let { attributesBuilder.put(AttributeKey.stringKey("function"), it) }
        } else {
            // callerData may be empty. The first frame is the call site of the log statement.
            event.callerData?.firstOrNull()?.let { caller ->
                attributesBuilder.put(AttributeKey.stringKey("location"), "${caller.fileName}:${caller.lineNumber}")
                attributesBuilder.put(AttributeKey.stringKey("function"), caller.methodName)
            }
        }

        // User context
        userManager.userID?.let { userId ->
            attributesBuilder.put(AttributeKey.stringKey("user.id"), userId)
        }
        // session.id and device.id are set on every record, while user.id is set only when userID
        // is non-null.
        attributesBuilder.put(AttributeKey.stringKey("session.id"), environment.sessionID)

        // Other app context
        attributesBuilder.put(AttributeKey.stringKey("device.id"), userManager.deviceID)
        attributesBuilder.put(AttributeKey.stringKey("os.version"), Build.VERSION.RELEASE)

        // Add custom MDC attributes with custom.* prefix (excluding hbmx.* which have been mapped)
        for ((key, value) in allAttributes) {
            // Every hbmx.* key is skipped, even ones not mapped above. Other keys get a prefix, so
            // "screen" becomes "custom.screen".
            if (!key.startsWith("hbmx.")) {
                attributesBuilder.put(AttributeKey.stringKey("custom.$key"), value)
            }
        }

        // Build and emit the log record directly via OTEL SDK
        otelLogger.logRecordBuilder()
            .setBody(messageText)
            .setSeverity(severity)
            .setAllAttributes(attributesBuilder.build())
            .emit()
    }
}
