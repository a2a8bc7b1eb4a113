/*
 * Five detector outcomes, TOO_SHORT through SIGNAL_FOUND, carried in SoundDetectorStats.
 */
package co.prisator.hbmx;

@SuppressWarnings("unused") public enum SoundDetectorResultType {
    TOO_SHORT,
    SILENCE,
    UNCERTAIN,
    NO_SIGNAL_FOUND,
    SIGNAL_FOUND
}
