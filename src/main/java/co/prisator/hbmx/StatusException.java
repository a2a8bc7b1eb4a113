/*
 * Exception that gathers error details and turns them into a Status through toStatus(). It is
 * built from a Status, from a code and specific name, or from a cause. With a cause, toStatus()
 * runs processCause(), which picks the code from the cause chain or the fallback and fills a
 * missing description from the first message it finds. Missing file details come from the
 * exception's own top stack frame.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class StatusException extends Exception {
    private ErrorCode _code;
    private String _specific;
    private String _specificDescription;
    private String _file;
    private int _line;
    private String _method;
    private HashMap<String, String> _info;
    /**
     * Set only by the cause constructor; when non-null it switches toStatus() to the cause-derived
     * code and specific name.
     */
    private Throwable _cause;
    private ErrorCode _fallbackErrorCode;
    private ErrorCode _explicitErrorCode;

    public StatusException(Throwable cause) {
        super(cause);
        _cause = cause;
        _fallbackErrorCode = ErrorCode.UNKNOWN_ERROR;
    }

    public StatusException(@NonNull Status status) {
        super(status.getSpecificError());
        _code = status.getCode();
        _specific = status.getSpecificError();
        _specificDescription = status.getSpecificErrorDescription();
        _file = status.getFile();
        _line = status.getLine();
        _method = status.getFunc();
        _info = status.getInfo();
    }

    public StatusException(ErrorCode code, String specific) {
        super();
        _code = code;
        _specific = specific;
    }

    /**
     * Holds whether or not a cause exists: processCause() keeps it over the fallback and over
     * the code it takes from the cause's type.
     */
    public StatusException setExplicitErrorCode(ErrorCode code) {
        _code = code;
        _explicitErrorCode = code;
        return this;
    }

    /**
     * Read only in processCause(), so it matters only when a cause is set; e.g. an
     * IllegalStateException cause with the default UNKNOWN_ERROR yields UNKNOWN_ERROR.
     */
    public StatusException setFallbackErrorCode(ErrorCode code) {
        _fallbackErrorCode = code;
        return this;
    }

    public StatusException setSpecificError(String specific) {
        _specific = specific;
        return this;
    }

    @NonNull
    public Status toStatus() {
        // Runs on every call and, unless an explicit code was set, resets the code from the
        // fallback before checking the cause.
        if (_cause != null) {
            processCause();
        }

        // The stack trace is captured when the exception is created, so frame 0 is where it was
        // constructed.
        StackTraceElement frame = this.getStackTrace()[0];
        String file = _file;
        int line = _line;
        String method = _method;

        // File, line and method are replaced together so they describe the same frame; getFileName
        // may still return null, which the next check handles.
        if (file == null) {
            file = frame.getFileName();
            line = frame.getLineNumber();
            method = frame.getMethodName();
        }

        if (file == null) {
            file = "Unknown";
        }

        String specific = _specific;
        if (_cause != null) {
            // With a cause, the cause's simple class name leads, e.g. a SocketTimeoutException
            // cause with _specific "upload" gives "SocketTimeoutException upload".
            specific = _cause.getClass().getSimpleName();
            if (_specific != null) {
                specific += " " + _specific;
            }
        }

        String specificDesc = _specificDescription;
        if (specificDesc == null) {
            specificDesc = "";
        }

        HashMap<String, String> info = _info;
        if (info == null) {
            info = new HashMap<>();
        }

        return new Status(_code, specific, specificDesc, file, line, method, info);
    }

    private void processCause() {
        boolean oom = false;
        Throwable throwable = _cause;

        // Searches the whole chain for OutOfMemoryError, while the network cases below test only
        // the direct cause; e.g. an IOException wrapping a SocketTimeoutException gets the
        // fallback, not TIMEOUT.
        while (throwable != null) {
            if (throwable instanceof OutOfMemoryError) {
                oom = true;
                break;
            } else {
                throwable = throwable.getCause();
            }
        }

        ErrorCode code = _fallbackErrorCode;

        if (oom) {
            code = ErrorCode.OUT_OF_MEMORY;
        } else if (_cause instanceof SocketTimeoutException) {
            code = ErrorCode.TIMEOUT;
        } else if (_cause instanceof ConnectException) {
            code = ErrorCode.FAILED_TO_CONNECT;
        } else if (_cause instanceof UnknownHostException) {
            code = ErrorCode.UNKNOWN_HOST;
        }
        _code = _explicitErrorCode != null ? _explicitErrorCode : code;

        // Fills only a description not yet set, and the result is stored, so later toStatus()
        // calls keep it; e.g. a cause with no message whose own cause says "disk full" yields
        // "disk full".
        if (_specificDescription == null) {
            throwable = _cause;
            while (null != throwable && null == throwable.getMessage()) {
                throwable = throwable.getCause();
            }

            if (null != throwable) {
                _specificDescription = throwable.getMessage();
            }
        }
    }
}
