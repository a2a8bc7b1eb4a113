package co.prisator.hbmx;

/**
 * %Error codes returned by the SDK API calls.
 */
public enum ErrorCode {
    /** Success. */
    NO_ERROR,
    /** Invalid parameter. */
    INVALID_PARAMETER,
    /** Returned data is in a format that was not expected. */
    INVALID_DATA_FORMAT,
    /** process interrupted */
    PROCESS_INTERRUPTED,

    /**
     * Constants are positional, so each ordinal() is its index: NO_ERROR is 0 and this one is 4.
     * Inserting or reordering entries shifts every later ordinal, so add new codes at the end. The
     * trailing comma after the last constant is legal.
     */
    FAILED_TO_CONNECT,
    /** connection to an unknown server */
    UNKNOWN_HOST,
    /** intermittent network outage */
    NETWORK_NOT_AVAILABLE,
    /** Generally an HTTP error. */
    NETWORK_ERROR,
    /** Generally a 500 error. */
    SERVER_FAILURE,
    /** Scalability: invalid response data as of right now. */
    REST_API_ERROR,
    /** eg HTTP response status not expected */
    PROTOCOL_ERROR,
    /** function is not implemented */
    NOT_IMPLEMENTED,
    /** memory errors */
    OUT_OF_MEMORY,
    /** some functions may timeout */
    TIMEOUT,
    /** Curl error */
    ERROR_STATEMENT,
    /** Error code returned when gif initialzation failed */
    GIF_INITIALIZATION_FAILED,
    /** File not found. */
    FILE_NOT_FOUND,
    /** request information is invalid. */
    INVALID_REQUEST,
    /** End of file reached. */
    END_OF_FILE,
    /** The specified file is too small (eg. valid containers require more than X bytes etc). */
    FILE_TOO_SMALL,
    /** Resource is temporarily unavailable, try again later. */
    TRY_AGAIN,
    /** Unspecified error. */
    UNKNOWN_ERROR,
    /** error occured in OpenGL */
    OPENGL_ERROR,
    /** error occured in AVStatus code */
    AVSTATUS_ERROR,
    /** error occured in SOX code */
    SOX_ERROR,
    /** VideoTrack related error */
    VIDEOTRACK_ERROR,
    /** AudioTrack related error */
    AUDIOTRACK_ERROR,
    /** The content is currently not available (eg. corrupted) and will not be available in the future. */
    CONTENT_UNAVAILABLE,
    /** Insufficient free space error. */
    INSUFFICIENT_FREE_SPACE,
    /** Check credentials or re-authenticate. */
    AUTHENTICATION_FAILED,
    /** local data was unable to pass validation */
    DATA_VALDATION_ERROR,
    /** file format is too new and cannot be decoded in this SDK version */
    FILE_FORMAT_TOO_NEW,
    /** Requested object has expired on the server and isn't available anymore. */
    HTTP_EXPIRED,
    /** A not found HTTP status code was returned. */
    HTTP_NOT_FOUND,
}
