package co.prisator.hbmx.mp;

/**
 * Result codes of converting a three-track input to SVP.
 *
 */
public enum ThreeTrackToSvpResultCode {
    /**
     * Only SUCCESS means the conversion finished. Order fixes the ordinal() values.
     */
    SUCCESS,
    MISSING_INPUT_FILE,
    OUTPUT_FILE_ALREADY_EXISTS,
    INVALID_THREE_TRACK_INPUT,
    ERROR_OPENING_FILE,
}
