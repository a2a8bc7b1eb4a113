package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Callback interface for base system initialization and logging. */
public interface BaseCallbackIntf {
    /**
     * Called when a simple message should be written to the log.
     * @param logLevel indicates the priority of the message, e.g., Debug, Info, Warn, etc
     * @param filename the name of the file where the log message originated
     * @param line the line where the log message originated
     * @param func the function name where the log message originated
     * @param msg the message to print
     */
    void logPrint(@NonNull LogLevel logLevel, @NonNull String filename, int line, @NonNull String func, @NonNull String msg);
    /**
     * Called when a non-fatal error occurs that should generate an assert in debug builds.
     *
     * @param err a status with details on the error
     * @param filename the name of the file where the log message originated
     * @param line the line where the log message originated
     * @param func the function name where the log message originated
     * @param msg the message to print
     */
    void logNonFatal(@Nullable Status err, @NonNull String filename, int line, @NonNull String func, @NonNull String msg);
}
