package co.prisator.hbmx.mp;

/**
 * Only NO_ERROR means success, and every other constant is a failure reason. Reordering the
 * constants changes their ordinal() values.
 */
public enum StartRegistrationStatus {
    /**
     * Registration started without error.
     *
     */
    NO_ERROR,
    /**
     * A network error happened.
     *
     */
    NETWORK_ERROR,
    /**
     * Some other error happened.
     *
     */
    UNKNOWN_ERROR,
    /**
     * The phone number is not valid.
     *
     */
    INVALID_PHONE_NUMBER,
    /**
     * The phone number does not exist.
     *
     */
    PHONE_NUMBER_DOES_NOT_EXIST,
    /**
     * The phone number is already taken.
     *
     */
    PHONE_NUMBER_TAKEN,
    /**
     * Too many codes have been generated.
     *
     */
    CODE_GENERATION_LIMIT_EXCEEDED,
}
