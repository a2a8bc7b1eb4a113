// Stand-in for the Embrace SDK (io.embrace.android.embracesdk, not served by any registry). Nothing goes to the
// Embrace service; once started, messages are handed as OpenTelemetry log records (served SDK) to the exporters
// that the app added.
package io.embrace.android.embracesdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.common.AttributesBuilder;
import io.opentelemetry.api.logs.Logger;
import io.opentelemetry.sdk.logs.SdkLoggerProvider;
import io.opentelemetry.sdk.logs.SdkLoggerProviderBuilder;
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor;
import io.opentelemetry.sdk.logs.export.LogRecordExporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Embrace {
    private static final Embrace INSTANCE = new Embrace();

    private final List<LogRecordExporter> exporters = new ArrayList<>();
    @Nullable
    private volatile Logger logger;

    private Embrace() {
    }

    @NonNull
    public static Embrace getInstance() {
        return INSTANCE;
    }

    /** Exporters added after start are not used. */
    public synchronized void addLogRecordExporter(@NonNull LogRecordExporter exporter) {
        exporters.add(exporter);
    }

    /**
     * The context is never read in this stub, unlike the Embrace SDK, which needs it to start.
     */
    public synchronized void start(@NonNull Context context) {
        if (logger != null) {
            return;
        }
        SdkLoggerProviderBuilder builder = SdkLoggerProvider.builder();
        for (LogRecordExporter exporter : exporters) {
            builder.addLogRecordProcessor(BatchLogRecordProcessor.builder(exporter).build());
        }
        logger = builder.build().get("embrace");
    }

    public boolean isStarted() {
        return logger != null;
    }

    /** Dropped before start. */
    public void logMessage(@NonNull String message, @NonNull Severity severity, @Nullable Map<String, ?> properties) {
        Logger current = logger;
        if (current == null) {
            return;
        }
        AttributesBuilder attributes = Attributes.builder();
        if (properties != null) {
            for (Map.Entry<String, ?> entry : properties.entrySet()) {
                attributes.put(AttributeKey.stringKey(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        current.logRecordBuilder()
                .setSeverity(toOpenTelemetry(severity))
                .setSeverityText(severity.name())
                .setBody(message)
                .setAllAttributes(attributes.build())
                .emit();
    }

    private static io.opentelemetry.api.logs.Severity toOpenTelemetry(Severity severity) {
        switch (severity) {
            case ERROR:
                return io.opentelemetry.api.logs.Severity.ERROR;
            case WARNING:
                return io.opentelemetry.api.logs.Severity.WARN;
            default:
                return io.opentelemetry.api.logs.Severity.INFO;
        }
    }
}
