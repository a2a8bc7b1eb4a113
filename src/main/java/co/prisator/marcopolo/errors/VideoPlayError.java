/*
 * UserError subtype tagged video_play, always built with both a message and a cause.
 */
package co.prisator.marcopolo.errors;

public class VideoPlayError extends UserError {
    {
        _errorClass = "video_play";
    }

    public VideoPlayError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
