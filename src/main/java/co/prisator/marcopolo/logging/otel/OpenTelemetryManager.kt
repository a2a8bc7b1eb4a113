/*
 * Routes logback events to an OpenTelemetry collector along one of two paths, chosen by the
 * supplied flags when initializeLogging runs. The Embrace path registers an
 * OpenTelemetryLogExporter with the SDK and attaches an OpenTelemetryAppender to the root logger.
 * The direct path attaches a DirectOtelLogAppender feeding an SdkLoggerProvider whose batch
 * processor writes records to files under otel-logs, while a daemon thread reads those files and
 * sends them over OTLP/HTTP. The volatile fields are set only by the direct path, and flush uses
 * them to push pending records along.
 */
package co.prisator.marcopolo.logging.otel

import android.content.Context

import ch.qos.logback.classic.LoggerContext

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.Environment

import io.embrace.android.embracesdk.Embrace
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.contrib.disk.buffering.exporters.LogRecordToDiskExporter
import io.opentelemetry.contrib.disk.buffering.storage.impl.FileLogRecordStorage
import io.opentelemetry.exporter.otlp.http.logs.OtlpHttpLogRecordExporter
import io.opentelemetry.sdk.logs.SdkLoggerProvider
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor
import io.opentelemetry.sdk.resources.Resource

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import org.slf4j.LoggerFactory

class OpenTelemetryManager(
    private val metrics: OpenTelemetryMetrics,
    private val isLoggingEnabled: () -> Boolean,
    private val isDirectLoggingEnabled: () -> Boolean
) : LogProducer {

    /**
     * Null until the direct path sets them; flush queues a disk read only when storage, exporter
     * and scheduler are all non-null.
     */
    @Volatile private var loggerProvider: SdkLoggerProvider? = null
    @Volatile private var logStorage: FileLogRecordStorage? = null
    @Volatile private var networkExporter: OtlpHttpLogRecordExporter? = null
    @Volatile private var diskReadScheduler: ScheduledExecutorService? = null
    /**
     * Held for the whole of each exportFromDisk run, so no two runs iterate the storage at once.
     */
    private val diskReadLock = Any()

    fun initializeLogging(context: Context, environment: Environment, userManager: UserManagerIntf) {
        if (!isLoggingEnabled()) {
            return
        }

        if (isDirectLoggingEnabled()) {
            initializeDirectLogging(context, environment, userManager)
        } else {
            initializeEmbraceLogging(context, environment, userManager)
        }
    }

    private fun initializeEmbraceLogging(context: Context, environment: Environment, userManager: UserManagerIntf) {
        try {
            val exporter = OpenTelemetryLogExporter(environment, userManager)
            Embrace.getInstance().addLogRecordExporter(exporter)
            Embrace.getInstance().start(context)

            val appender = OpenTelemetryAppender(userManager)
            // The logback context is set before start(), and attaching to ROOT lets the appender
            // receive events from every logger that inherits root appenders.
            appender.context = LoggerFactory.getILoggerFactory() as LoggerContext
            appender.start()

            val rootLogger = (LoggerFactory.getILoggerFactory() as LoggerContext).getLogger("ROOT")
            rootLogger.addAppender(appender)
        } catch (e: Exception) {
            // The failure is logged and swallowed, so the app runs without remote logs; steps
            // finished before the exception stay in effect.
            log.error("Failed to initialize OpenTelemetry Embrace logging", e)
        }
    }

    private fun initializeDirectLogging(context: Context, environment: Environment, userManager: UserManagerIntf) {
        try {
            val resource = buildLoggingResource(environment)

            networkExporter = OtlpHttpLogRecordExporter.builder()
                .setEndpoint("${environment.openTelemetryHost}/v1/logs")
                .addHeader("Authorization", "Bearer ${environment.openTelemetryToken}")
                .setTimeout(30L, TimeUnit.SECONDS)
                .build()

            // Files in the app's private directory persist across restarts, so records not yet
            // sent remain there.
            val buffersDir = File(context.filesDir, "otel-logs")
            buffersDir.mkdirs()

            // Records are first buffered to disk, then sent over the network by the disk reader
            logStorage = FileLogRecordStorage.create(buffersDir)
            val diskExporter = LogRecordToDiskExporter.builder(logStorage).build()

            // Up to 2048 records queue in memory and are written to disk in batches of at most 512
            // every 5 seconds; when the queue is full, new records are dropped.
            val processor = BatchLogRecordProcessor.builder(diskExporter)
                .setMaxExportBatchSize(512)
                .setMaxQueueSize(2048)
                .setScheduleDelay(5L, TimeUnit.SECONDS)
                .build()

            loggerProvider = SdkLoggerProvider.builder()
                .setResource(resource)
                .addLogRecordProcessor(processor)
                .build()

            val appender = DirectOtelLogAppender(loggerProvider!!, userManager, environment)
            appender.context = LoggerFactory.getILoggerFactory() as LoggerContext
            appender.start()

            val rootLogger = (LoggerFactory.getILoggerFactory() as LoggerContext)
                .getLogger("ROOT")
            rootLogger.addAppender(appender)

            // Daemon thread, so it does not keep the process alive. The first read runs after 10
            // seconds, and each later one 10 seconds after the previous run ends, so a slow export
            // delays the next run instead of overlapping it.
            diskReadScheduler = Executors.newSingleThreadScheduledExecutor { runnable: Runnable ->
                Thread(runnable, "otel-log-disk-reader").apply { isDaemon = true }
            }.apply {
                scheduleWithFixedDelay(
                    { exportFromDisk(logStorage!!, networkExporter!!) },
                    10L,
                    10L,
                    TimeUnit.SECONDS
                )
            }
        } catch (e: Exception) {
            log.error("Failed to initialize direct OTel logging", e)
        }
    }

    @JvmOverloads
    fun flush(includeMetrics: Boolean = true) {
        // Neither the disk write started here nor the network send queued below is awaited; flush
        // returns at once.
        loggerProvider?.forceFlush()

        val storage = logStorage
        val exporter = networkExporter
        val scheduler = diskReadScheduler
        if (storage != null && exporter != null && scheduler != null) {
            scheduler.submit { exportFromDisk(storage, exporter) }
        }

        if (includeMetrics) {
            metrics.flush()
        }
    }

    private fun buildLoggingResource(environment: Environment): Resource {
        val deploymentEnv = if (environment.buildFlavor.name == "DEV") "dev" else "prod"
        return Resource.create(
            Attributes.builder()
                .put(AttributeKey.stringKey("service.name"), "Marco Polo Android")
                .put(AttributeKey.stringKey("service.version"), "0.582.0")
                .put(AttributeKey.stringKey("deployment.environment"), deploymentEnv)
                .build()
        )
    }

    // Sends buffered batches until one fails, so the rest stay on disk for a later attempt
    private fun exportFromDisk(storage: FileLogRecordStorage, exporter: OtlpHttpLogRecordExporter) {
        synchronized(diskReadLock) {
            try {
                for (batch in storage) {
                    val result = exporter.export(batch)
                    // If the result is still pending after 30 seconds, isSuccess is false and the
                    // loop stops just as for a failed send.
                    result.join(30L, TimeUnit.SECONDS)
                    if (!result.isSuccess) {
                        break
                    }
                }
            } catch (e: Exception) {
                // Logged rather than rethrown, because an exception escaping the task would cancel
                // all later runs of scheduleWithFixedDelay.
                log.warn("Failed to export buffered logs from disk", e)
            }
        }
    }

}
