package co.prisator.marcopolo.logging.otel

import androidx.compose.runtime.internal.StabilityInferred
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.AppenderBase
import co.prisator.hbmx.mp.UserManagerIntf
import io.embrace.android.embracesdk.Embrace
import io.embrace.android.embracesdk.Severity

@StabilityInferred(parameters = 0)
open class OpenTelemetryAppender(private val userManager: UserManagerIntf) : AppenderBase<ILoggingEvent>() {
    override fun append(event: ILoggingEvent) {
        // Only send INFO level and higher to Embrace for structured logging
        if (event.level.isGreaterOrEqual(Level.INFO)) {
            // With no Embrace instance the event is dropped, with no fallback.
            val embrace = Embrace.getInstance()
            if (embrace != null) {
                val severity = when (event.level.toInt()) {
                    Level.ERROR.toInt() -> Severity.ERROR
                    // Embrace names this level WARNING rather than WARN.
                    Level.WARN.toInt() -> Severity.WARNING
                    else -> Severity.INFO
                }

                // Build the message with optional logger name prefix
                val messageText = buildString {
                    // Include logger name if available
                    event.loggerName?.let { loggerName ->
                        val shortName = loggerName.substringAfterLast('.')
                        append("[$shortName] ")
                    }
                    append(event.formattedMessage)
                }

                // Prepare properties map for Embrace
                val properties = mutableMapOf<String, String>()

                // Extract caller data if available
                event.callerData?.firstOrNull()?.let { caller ->
                    properties["location"] = "${caller.fileName}:${caller.lineNumber}"
                    // Location here always comes from caller data. MDC keys are not filtered, so
                    // hbmx.* entries arrive as custom.hbmx.*.
                    properties["function"] = caller.methodName
                }

                // Add user context
                userManager.userID?.let { userId ->
                    properties["user.id"] = userId
                }

                // Add MDC properties
                event.mdcPropertyMap?.forEach { (key, value) ->
                    properties["custom.$key"] = value
                }

                // Send the log message to Embrace
                embrace.logMessage(messageText, severity, properties)
            }
        }
    }
}
