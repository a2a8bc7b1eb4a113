/*
 * UserError subtype tagged video_record that can carry the Status it was built from.
 */
package co.prisator.marcopolo.errors;

import co.prisator.hbmx.Status;

public class VideoRecordError extends UserError {
    {
        _errorClass = "video_record";
    }

    private final Status _status;

    public VideoRecordError(Throwable throwable) {
        super(throwable);
        _status = null;
    }

    public VideoRecordError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        _status = null;
    }

    /**
     * Uses the status's specific error as the message. The other two constructors leave getStatus
     * returning null.
     */
    public VideoRecordError(Status status) {
        super(status.getSpecificError());
        _status = status;
    }

    public Status getStatus() {
        return _status;
    }
}
