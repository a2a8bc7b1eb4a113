/*
 * A Throwable whose stack trace is one frame built from the given file, method and line.
 */
package co.prisator.hbmx.tasks;

public class NonFatalLogError extends Throwable {

    public NonFatalLogError(String message, String methodName, String fileName, int lineNumber) {
        super(message);
        StackTraceElement[] st = {new StackTraceElement(fileName, methodName, fileName, lineNumber)};
        setStackTrace(st);
    }
}
