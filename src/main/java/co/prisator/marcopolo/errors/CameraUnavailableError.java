/*
 * UserError subtype whose instance initializer tags it camera_unavailable, built from a message or
 * a wrapped cause.
 */
package co.prisator.marcopolo.errors;

public class CameraUnavailableError extends UserError {
    {
        _errorClass = "camera_unavailable";
    }

    public CameraUnavailableError(String detailMessage) {
        super(detailMessage);
    }

    public CameraUnavailableError(Throwable throwable) {
        super(throwable);
    }
}
